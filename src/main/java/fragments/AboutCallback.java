/*
 * Lets the about screen ask its host to close it.
 */
package fragments;

public interface AboutCallback {
	public abstract void onClose();
}
