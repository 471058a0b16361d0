/*
 * Receiver of entries made of a title, an icon and a name.
 */
package gclient;

import javax.swing.ImageIcon;

public interface IconEntrySink
{
    public void addEntry(String title, ImageIcon icon, String name);
}
