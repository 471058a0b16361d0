/*
 * An element that reads a title and a link from its property map and trims the link. On openLink
 * it appends a formatted entry, built from the link, the element path and the title, to the
 * application text.
 */
package gclient;

import java.util.TreeMap;

import javax.swing.JComponent;

class LinkElement extends TipSource {
  protected LinkElement(String name, ParentNode parent) {
    super(name, parent);
  }

  @Override
  protected JComponent createComponent() {
    return new ElementView(this);
  }

  private String title = "";
  private String link = "";

  @Override
  protected void loadProperties(TreeMap source) {
    // Parent properties load first. Title and link are overwritten only when their keys are
    // present, so a missing key keeps the earlier value, which starts empty.
    super.loadProperties(source);
    if (source.containsKey(strings[1])) {
      title = ((String)source.get(strings[1])).trim();
    }
    if (source.containsKey(strings[0])) {
      link = ((String)source.get(strings[0])).trim();
      // A link that is empty after trimming stops processing here, and isLinkValid and openLink
      // then treat the element as having no link.
      if (link.equals(""))
        return;
      trimEnd: {
        if (!link.endsWith("")) {
          link += "";
          if (!singleMatch)
            break trimEnd;
        }
        link = link.substring(0, link.length()-1).trim();
        if (!link.endsWith(""))
          link += "";
      }
      if (!link.startsWith("")) {
        link = "" + link;
      }
    }
  }

  /** @return whether the element has a link to add to its command */
  boolean isLinkValid() {
    return !link.equals("");
  }
  String getLinkSuffix() {
    return link;
  }

  void openLink() {
    if (link.equals("")) {
      return;
    }
    // The link text and the link built from path and title form one formatted entry, which is
    // appended under this element's path.
    AppContext.appendText(
        Formatter.format(link + LinkPanel.buildLink(getPath(), title) + "", null, false), getPath()
        );
  }

  @Override
  protected String getTitle () {
    return strings[2];
  }

  private static final String[] strings;
  static {
    String[] values = new String[] {
        "".intern(),
        "".intern(),
        "".intern(),
    };
    strings = values;
  }
}
