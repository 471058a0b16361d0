package gclient;

class OwnerRunnable2 implements Runnable
{
	final ListPanel owner;

	public void run()
	{
		ListPanel.refresh(owner);
	}

	OwnerRunnable2(ListPanel listpanel)
	{
		owner = listpanel;
	}
}
