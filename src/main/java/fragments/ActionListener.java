/*
 * Single no-argument callback fired by logo taps and upward swipes.
 */
package fragments;

public interface ActionListener {

	void onAction();

}
