package swipe;

/**
 * Interface for all swipeable pages for handling view changes.
 */
public interface SwipeCallback {

	/**
	 * Method to be called when swiping to previous view.
	 */
	public abstract void onSwipePrevious();

	/**
	 * Method to be called when swiping to next view.
	 */
	public abstract void onSwipeNext();

	/**
	 * Method to be called when swiping to a view above.
	 */
	public abstract void onSwipeUp();

	/**
	 * Method to be called on a touch that is not a swipe.
	 */
	public abstract void onTap();
}
