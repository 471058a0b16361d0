/*
 * Handles activated links in a host view when the host is enabled. The trimmed description is
 * opened as a URL if it starts with a prefix built at class load. Otherwise it is formatted and
 * appended as text under the host panel's key. When TipSource.singleMatch is set, a URL is both
 * opened and appended.
 */
package gclient;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler implements HyperlinkListener {
    final CopyOwner host;
    /**
     * Prefix compared against the lowercased description, built once by XOR-ing each literal
     * character with a five-value key that cycles by position.
     */
    private static final String linkPrefix;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 83;
                            break;
                        case 1:
                            key = 68;
                            break;
                        case 2:
                            key = 20;
                            break;
                        case 3:
                            key = 35;
                            break;
                        default:
                            key = 67;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                linkPrefix = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    HyperlinkHandler(CopyOwner owner) { this.host = owner; }

    public void hyperlinkUpdate(HyperlinkEvent event) {
        // A disabled host ignores every link event, not only activation.
        if (!this.host.isEnabled()) {
            return;
        }
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            String raw = event.getDescription();
            // Links without a description are skipped.
            if (raw == null) return;
            String trimmed = raw.trim();
            // Only the test uses the lowercased text; the URL that is opened keeps its original
            // case.
            if (trimmed.toLowerCase().startsWith(linkPrefix)) {
                AppContext.openUrl(trimmed);
                if (!TipSource.singleMatch) return;
            }
            // The description is formatted with a null second argument and false, then appended
            // under the host panel's key.
            AppContext.appendText(Formatter.format(trimmed, null, false), this.host.getPanel().getKey());
        }
    }
}
