/*
 * Gathers LinkItem providers from matching output nodes, and opens a link when a draggable toolbar
 * item is pressed with the left button.
 */
package gclient;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

public class MouseSelectHandler extends LinkPanel {
    MouseSelectHandler(String prefix, String action) {
        super(prefix, action);
    }

    @Override
    protected LinkedList collectLinks(String id) {
        boolean debug = LinkPanel.debugFlag;
        LinkedList list = new LinkedList();
        // Searches OutputNode instances for the id followed by '*', keeping those whose tip
        // provider is a LinkItem; while LinkPanel.debugFlag is set the loop stops after the first
        // node.
        Iterator iterator = TextUtil.findAll(new StringBuffer().append(id).append("*").toString(), OutputNode.class).iterator();
        while (iterator.hasNext()) {
            TipProvider provider = ((TipSource) iterator.next()).getTipProvider();
            if (provider != null && (provider instanceof LinkItem)) {
                LinkItem button = (LinkItem) provider;
                list.add(button);
            }
            if (debug) {
                break;
            }
        }
        return list;
    }

    public void mousePressed(MouseEvent evt) {
        if (isActive() && SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() >= ClickSettings.getClickCount()) {
            Object source = evt.getSource();
            if ((source instanceof Toolbar) && (source instanceof LinkItem)) {
                LinkItem button = (LinkItem) source;
                if (button.isDraggable()) {
                    // The path loses as many leading characters as the prefix has: with prefix
                    // "/m/" and path "/m/a/b", the text "a/b" is encoded and opened in
                    // getTarget().
                    AppContext.open(encode(button.getNode().getPath().substring(getPrefix().length())), getTarget());
                }
            }
        }
    }
}
