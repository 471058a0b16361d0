package gclient;

public interface TipProvider {
	TipSource getTarget();
	void refresh2();
	boolean isActive();
    boolean isVisible2();
}
