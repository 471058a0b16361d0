/*
 * List whose constructor installs a DefaultListModel, so the cast in getListModel holds unless
 * another model type is set later.
 */
package gclient;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class ModelList extends JList {
    final ListPanel owner;

    ModelList(ListPanel owner) {
        super(new DefaultListModel());
        this.owner = owner;
    }

    DefaultListModel getListModel() {
        return (DefaultListModel) this.getModel();
    }
}
