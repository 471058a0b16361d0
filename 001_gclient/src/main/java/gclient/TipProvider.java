package gclient;

public interface TipProvider {
	TipSource getTarget();
	void refresh();
	boolean isActive();
    boolean isVisible();
}
