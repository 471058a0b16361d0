/*
 * Presents an integer preference as a check box: a stored value of 2 shows it checked and 1 shows
 * it unchecked. The constructor loads and clamps the stored value and attaches a
 * ModeToggleListener to the box. savedValue holds the value captured at construction or at onShow.
 * isActive reports whether the current value differs from it, and onHide uses that test to decide
 * whether to write savedValue back under prefKey.
 */
package gclient;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CheckBoxOption extends SettingNode
{
  private static final String textPrefix = decode("");

  String prefKey;
  int value;
  int savedValue;
  JCheckBox checkBox;

  CheckBoxOption(int group, String key, String title, String caption, String checkText)
  {
    super(group, title, caption);
    this.checkBox = new JCheckBox();
    this.prefKey = key;

    this.value = AppContext.getIntValue(this.prefKey);
    // Stored values below 1 become 1 and values above 2 become 2, so 0 shows unchecked and 7 shows
    // checked.
    if (this.value < 1) this.value = 1;
    if (this.value > 2) this.value = 2;
    this.savedValue = this.value;

    this.checkBox.setSelected(this.value == 2);
    this.checkBox.setText(textPrefix + checkText);
    this.checkBox.addActionListener(new ModeToggleListener(this));

    if (this.groupIndex == -1) this.checkBox.setToolTipText(caption);
  }

  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 24;
        break;
      case 1:
        key = 124;
        break;
      case 2:
        key = 80;
        break;
      case 3:
        key = 40;
        break;
      default:
        key = 108;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  @Override
  public JComponent createView()
  {
    return this.checkBox;
  }

  @Override
  public void update()
  {
  }

  @Override
  public boolean isActive()
  {
    // True only after value has moved away from the snapshot taken at construction or at the last
    // onShow.
    return this.value != this.savedValue;
  }

  @Override
  public void setActive(boolean active)
  {
    this.checkBox.setEnabled(active);
  }

  @Override
  public void onShow()
  {
    this.savedValue = this.value;
    this.checkBox.setSelected(this.value == 2);
  }

  @Override
  public void onHide()
  {
    if (!isActive())
    {
      return;
    }

    // The preference and the in-memory value are both set to savedValue, so isActive is false
    // afterwards.
    AppContext.setIntValue(this.prefKey, this.savedValue);
    this.value = this.savedValue;
  }
}
