/*
 * Drop target adapter that rejects every drop it receives and keeps the owner and listener it was
 * built with.
 */
package gclient;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

class RejectDropAdapter extends DropTargetAdapter
{
    final Owner owner;
    final Listener listener;

    RejectDropAdapter(Owner owner, Listener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public void drop(DropTargetDropEvent e)
    {
        e.rejectDrop();
    }
}
