package swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Implementation of a generic touch listener that can report on the left/right
 * and up/down swipes so they can be translated into scrolling events.
 */
public final class SwipeTouchListener implements View.OnTouchListener {

	private float upX;
	private float upY;
	private float downX;
	private float downY;
	private int touchSlop;
	private ViewConfiguration viewConfig;
	private SwipeCallback callback;

	/**
	 * Construct touch listener.
	 * 
	 * @param callbackObject
	 *            Callback object to process the swipes.
	 */
	public SwipeTouchListener(SwipeCallback callbackObject) {
		this.callback = callbackObject;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,android.view
	 * .MotionEvent)
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean eventProcessed = false;

		// Slop is read once, on the first touch, because a view context is needed to get it.
		if (this.viewConfig == null) {
			this.viewConfig = ViewConfiguration.get(view.getContext());
			this.touchSlop = this.viewConfig.getScaledTouchSlop();
			// Replaces the touch slop read just above with the paging slop, already scaled by
			// density, e.g. 16 dp × 2.0 = 32 px.
			touchSlop = this.viewConfig.getScaledPagingTouchSlop();
		}

		switch (event.getAction()) {
		// Returning true on down is what makes the matching up event arrive.
		case MotionEvent.ACTION_DOWN: {
			this.downX = event.getX();
			this.downY = event.getY();
			eventProcessed = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			this.upX = event.getX();
			this.upY = event.getY();

			// A positive deltaX means the finger moved left, which is reported as next.
			float deltaX = this.downX - this.upX;
			float deltaY = this.downY - this.upY;

			// horizontal swipe
			if (Math.abs(deltaX) > this.touchSlop) {

				// left/right swipes are previous/next respectively
				if (deltaX < 0 && this.callback != null) {
					this.callback.onSwipePrevious();
					eventProcessed = true;
					break;
				}
				if (deltaX > 0 && this.callback != null) {
					this.callback.onSwipeNext();
					eventProcessed = true;
					break;
				}
			}

			// vertical swipe
			if (Math.abs(deltaY) > this.touchSlop) {

				// A negative deltaY means the finger moved down the screen.
				if (deltaY < 0 && this.callback != null) {
					this.callback.onSwipeUp();
					eventProcessed = true;
					break;
				}
				// the other vertical direction is consumed without an action
				if (deltaY > 0 && this.callback != null) {
					eventProcessed = true;
					break;
				}
			}

			// Tap
			if (this.callback != null) {
				this.callback.onTap();
			}

			// Taps are also reported as clicks, so click handlers and accessibility still work.
			view.performClick();

			break;
		}
		}
		return eventProcessed;
	}
}
