/*
 * Interface for tip providers: each reports its TipSource target, accepts node-change notices and
 * answers whether it is active and visible.
 */
package gclient;

public interface TipProvider {
	TipSource getTarget();
	void nodeChanged();
	boolean isActive();
    boolean isVisible2();
}
