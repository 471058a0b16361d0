/*
 * Contract for a collection of Clickable items with start and stop hooks and a busy check.
 */
package gclient;

public interface ItemCollection
{
    public void onStart();
    public void onStop();

    public boolean isBusy();

    public void addItem(Clickable item);
    public void removeItem(Clickable item);

    public boolean containsItem(Clickable item);
}
