/*
 * Internal-frame listener that reacts only to closing, handing its frame to DockedFrame.onClosing;
 * other frame events fall to the adapter's empty methods.
 */
package gclient;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class InternalFrameCloseListener
extends InternalFrameAdapter
{
	final DockedFrame frame;

	InternalFrameCloseListener(DockedFrame frame)
	{
		super();
		this.frame = frame;
	}
	
	public void internalFrameClosing(InternalFrameEvent evt)
	{
		DockedFrame.onClosing(frame);
	}

}
