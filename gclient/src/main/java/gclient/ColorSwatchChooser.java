/*
 * Small swatch bar for a color chooser. It listens to the chooser's selection model and paints the
 * chooser's live color next to a saved color, with revert and reset buttons placed to one side.
 * Each button's listener gets this component and the owning ColorChooser. setSavedColor repaints
 * at once, while setDefaultColor only stores its value, because the default color is not painted.
 * The fixed 300x30 size serves as both the preferred and the minimum size.
 */
package gclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the chooser's current color beside the saved one, next to two buttons.
 */
class ColorSwatchChooser extends JComponent implements ChangeListener {
    Dimension preferredSize = new Dimension(300, 30);
    JColorChooser chooser = null;
    JPanel buttonPanel = new JPanel();
    JButton revertButton;
    JButton resetButton;
    Color currentColor;
    Color savedColor;
    Color defaultColor;
    final ColorChooser owner;
    /**
     * Built once when the class loads. Entries 0 and 3 serve as BorderLayout constraints, and
     * entries 1 and 2 serve as button labels.
     */
    private static final String[] strings = {decode(""), decode(""), decode(""), decode("")};

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with one of five keys, chosen by its index modulo 5. The result
        // is interned, so equal results share one instance.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    ColorSwatchChooser(ColorChooser owner, JColorChooser chooser) {
        super();
        this.revertButton = new JButton(strings[2]);
        this.resetButton = new JButton(strings[1]);
        // All three colors start as black until the chooser fires a change or the owner calls the
        // setters.
        this.currentColor = Color.black;
        this.savedColor = Color.black;
        this.defaultColor = Color.black;
        this.owner = owner;
        // The 8-pixel bottom border is part of the insets that paintComponent subtracts, so the
        // swatch stops above it.
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        this.chooser = chooser;
        // Registering on the selection model means stateChanged runs on every color change in the
        // chooser, keeping the left half current.
        chooser.getSelectionModel().addChangeListener(this);
        this.setLayout(new BorderLayout());
        this.buttonPanel.setLayout(new BorderLayout(2, 0));
        this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.buttonPanel.add(this.revertButton, strings[0]);
        this.buttonPanel.add(this.resetButton, strings[3]);
        this.revertButton.addActionListener(new RevertColorListener(this, owner));
        this.resetButton.addActionListener(new ColorChangeListener(this, owner));
        this.add(this.buttonPanel, strings[3]);
    }

    public void setSavedColor(Color color) {
        this.savedColor = color;
        this.repaint();
    }

    public void setDefaultColor(Color color) {
        this.defaultColor = color;
    }

    public Color getSavedColor() {
        return this.savedColor;
    }

    @Override
    public Dimension getPreferredSize() {
        return this.preferredSize;
    }

    @Override
    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    @Override
    public void paintComponent(Graphics graphics) {
        Insets insets = this.getInsets();
        // Swatch width is what remains after the insets, the button panel and a 5-pixel gap. For
        // example, a 300-pixel component with zero side insets and a 120-pixel button panel gives
        // 175, split into two halves of 87.
        int width = this.getWidth() - insets.left - insets.right - this.buttonPanel.getWidth() - 5;
        int height = this.getHeight() - insets.top - insets.bottom;
        graphics.setColor(this.currentColor);
        graphics.fillRect(insets.left, insets.top, width / 2, height);
        graphics.setColor(this.savedColor);
        graphics.fillRect(insets.left + width / 2, insets.top, width / 2, height);
        graphics.setColor(Color.black);
        // The outline spans the full computed width, so it frames both halves together.
        graphics.drawRect(insets.left, insets.top, width - 1, height - 1);
    }

    public void stateChanged(ChangeEvent event) {
        this.currentColor = this.chooser.getColor();
        this.repaint();
    }
}
