/*
 * Whenever the editor's panel reports a change, copies the panel's path into the editor's current
 * value, then marks that editor as changed in the TreeBrowser instance.
 */
package gclient;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeSyncListener implements ChangeListener {
    final PreferenceEntry editor;
    ChangeSyncListener(PreferenceEntry editor) {
      this.editor = editor;
    }
    public void stateChanged(final ChangeEvent e) {
      PreferenceEntry.setCurrentValue(editor, PreferenceEntry.getPanel(editor).getPath());
      TreeBrowser.getInstance().markChanged(editor);
    }
  }
