/*
 * A Runnable that calls ListPanel.refresh on the list panel it was built with.
 */
package gclient;

class SuggestionRefresh implements Runnable
{
	final ListPanel owner;

	public void run()
	{
		ListPanel.refresh(owner);
	}

	SuggestionRefresh(ListPanel listpanel)
	{
		owner = listpanel;
	}
}
