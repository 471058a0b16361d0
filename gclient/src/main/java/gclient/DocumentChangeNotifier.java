/*
 * Turns every document edit (insert, remove or attribute change) into a stateChanged call on the
 * panel's change listener, passing the panel's change event. All three callbacks share this
 * behavior.
 */
package gclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeNotifier implements DocumentListener {
    final AudioFilePanel owner;

    DocumentChangeNotifier(AudioFilePanel owner) {
        this.owner = owner;
    }

    public void changedUpdate(DocumentEvent e) {
        // The listener may be absent; each callback checks for null and does nothing in that case.
        if (AudioFilePanel.getChangeListener(this.owner) != null) {
            AudioFilePanel.getChangeListener(this.owner).stateChanged(AudioFilePanel.getChangeEvent(this.owner));
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (AudioFilePanel.getChangeListener(this.owner) != null) {
            AudioFilePanel.getChangeListener(this.owner).stateChanged(AudioFilePanel.getChangeEvent(this.owner));
        }
    }

    public void insertUpdate(DocumentEvent e) {
        if (AudioFilePanel.getChangeListener(this.owner) != null) {
            AudioFilePanel.getChangeListener(this.owner).stateChanged(AudioFilePanel.getChangeEvent(this.owner));
        }
    }
}
