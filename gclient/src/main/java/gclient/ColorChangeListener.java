/*
 * Action listener that, when fired, sets the target swatch's chooser back to the swatch's default
 * color.
 */
package gclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorChangeListener
implements ActionListener
{
    final ColorSwatchChooser target;
    final ColorChooser      palette;

    ColorChangeListener(ColorSwatchChooser target, ColorChooser chooser)
    {
        this.target     = target;
        this.palette    = chooser;
    }

    public void	 actionPerformed(ActionEvent e)
    {
        // Does nothing while the swatch has no chooser attached.
        if (target.chooser != null)
            target.chooser.setColor(target.defaultColor);
    }

}
