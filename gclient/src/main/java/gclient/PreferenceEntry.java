/*
 * Tree setting node that edits one string preference through an AudioFilePanel, which also serves
 * as its view. It keeps a default value, a saved value (the stored config value, or the default
 * when none is stored) and a current value that the panel updates through its change listener and
 * setCurrentValue. onShow discards unsaved edits by resetting current to saved. onHide writes
 * current back to AppContext when it differs from saved. Here isActive means there is an unsaved
 * change.
 */
package gclient;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Tree item that edits a single string setting.
 */
class PreferenceEntry extends SettingNode {
    private AudioFilePanel panel = new AudioFilePanel();
    private String prefKey;
    private String defaultValue;
    private String savedValue;
    private String currentValue;
    ChangeListener changeListener = new ChangeSyncListener(this);
    private static final String propertyName = decode("");

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates the entry and loads its stored value.
     *
     * @param category the node category
     * @param label    the label for this configuration
     * @param detail   the details of this configuration
     * @param key      the configuration key
     * @param def      the default configuration
     */
    PreferenceEntry(int category,  String key, String label, String detail, String def) {
        super(category, label, detail);
        this.prefKey = key;
        // The same StringUtil.replaceAll substitution, using the system property named by
        // propertyName, is applied to the default here and to the loaded value two lines below.
        this.defaultValue = StringUtil.replaceAll(def, "", System.getProperty(propertyName));
        // A value already in the config takes precedence over the default.
        this.savedValue = AppContext.hasConfigValue(this.prefKey) ? AppContext.getConfigValue(this.prefKey) : this.defaultValue;
        this.savedValue = StringUtil.replaceAll(this.savedValue, "", System.getProperty(propertyName));
        this.currentValue = this.savedValue;
        this.panel.setPath(this.currentValue);
        // Panel edits reach currentValue through this listener. onHide then compares currentValue
        // with savedValue.
        this.panel.setChangeListener(this.changeListener);
    }

    @Override
    public JComponent createView() {
        return this.panel;
    }

    @Override
    public void update() {
    }

    @Override
    public void onShow() {
        this.currentValue = this.savedValue;
        this.panel.setPath(this.currentValue);
    }

    @Override
    public void setActive(boolean enable) {
        this.panel.setEnabled(enable);
    }

    @Override
    public boolean isActive() {
        // This is a null-safe comparison: when both values are null, no change is reported.
        if (this.savedValue == null) {
            return this.currentValue != null;
        } else {
            return !this.savedValue.equals(this.currentValue);
        }
    }

    public Object getValue() {
        return this.currentValue;
    }

    @Override
    public void onHide() {
        if (!this.isActive()) {
            return;
        }

        // The write is skipped only when the key has no stored value and the current value equals
        // a non-null default, so an untouched default is never written.
        if (AppContext.hasConfigValue(this.prefKey) || this.defaultValue == null || !this.defaultValue.equals(this.currentValue)) {
            AppContext.setConfigValue(this.prefKey, this.currentValue);
        }

        // savedValue is updated even when the write is skipped, so isActive returns false until
        // the next edit.
        this.savedValue = this.currentValue;
    }

    /**
     * Returns the value it assigns, for callers that hold only the entry.
     */
    static String setCurrentValue(PreferenceEntry entry, String value) {
        return entry.currentValue = value;
    }

    static AudioFilePanel getPanel(PreferenceEntry entry) {
        return entry.panel;
    }
}
