package gclient;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class InternalFrameCloseListener
extends InternalFrameAdapter
{
	final InternalFrame frame;

	InternalFrameCloseListener(InternalFrame frame)
	{
		super();
		this.frame = frame;
	}
	
	public void internalFrameClosing(InternalFrameEvent evt)
	{
		InternalFrame.onClosing(frame);
	}

}
