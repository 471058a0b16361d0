package gclient;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeSyncListener implements ChangeListener {
    final SettingEditor editor;
    ChangeSyncListener(SettingEditor editor) {
      this.editor = editor;
    }
    public void stateChanged(final ChangeEvent e) {
      SettingEditor.setValue(editor, SettingEditor.getControl(editor).getValue());
      TreeBrowser.getInstance().addDrops(editor);
    }
  }
