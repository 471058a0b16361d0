/*
 * Builds a Swing color chooser that drops its first built-in panel and uses a ColorSwatchChooser,
 * which holds a saved and a default color, as its preview area. Selection changes are routed to a
 * ChangeForwarder built with this chooser. setColors loads all three colors and a listener. The
 * sync methods copy the saved color into the selection or the selection into the saved color.
 */
package gclient;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeListener;

public class ColorChooser extends JColorChooser
{
  ColorSwatchChooser previewPanel;
  /**
   * Holds the listener last passed to setColors and stays null until then.
   */
  ChangeListener changeListener;

  public ColorChooser()
  {
    setDoubleBuffered(true);

    AbstractColorChooserPanel[] panels = getChooserPanels();

    // The length check avoids indexing into an empty panel array.
    if (panels.length > 0) {
      removeChooserPanel(panels[0]);
    }

    this.previewPanel = new ColorSwatchChooser(this, this);
    setPreviewPanel(this.previewPanel);
    getSelectionModel().addChangeListener(new ChangeForwarder(
      this));
  }

  public void setColors(Color defaultColor, Color savedColor, Color activeColor, ChangeListener listener)
  {
    this.changeListener = listener;

    this.previewPanel.setSavedColor(savedColor);

    this.previewPanel.setDefaultColor(defaultColor);

    // The active color is applied last, so the listener and preview colors are already stored when
    // the selection model fires.
    setColor(activeColor);
  }

  public void syncFromPreview() {
    setColor(this.previewPanel.getSavedColor());
  }

  public void syncToPreview() {
    this.previewPanel.setSavedColor(getColor());
  }
}
