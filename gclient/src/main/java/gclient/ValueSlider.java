package gclient;

import javax.swing.JSlider;

/** A slider whose value a DelayedValueSetter sets once the typed value stops changing. */
class ValueSlider extends JSlider {
}
