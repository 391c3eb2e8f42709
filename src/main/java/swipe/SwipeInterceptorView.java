package swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Linear layout that passes its touch events to a swipe touch listener before
 * handling them itself.
 */
public class SwipeInterceptorView extends LinearLayout {

	/**
	 * Stays null in the code shown here, so touches go only to the normal LinearLayout handling.
	 */
	private SwipeTouchListener touchListener = null;

	/**
	 * Construct view.
	 * 
	 * @param context
	 *            Calling context for view.
	 * @param attrs
	 *            View set attributes.
	 */
	public SwipeInterceptorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Construct view.
	 * 
	 * @param context
	 *            Calling context for view.
	 * @param attrs
	 *            View set attributes.
	 * @param defStyle
	 *            Style representation of view.
	 */
	public SwipeInterceptorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The listener runs before the superclass handler, and the event counts as handled if
		// either of them consumes it.
		boolean touchHandled = false;

		if (this.touchListener != null) {
			touchHandled = this.touchListener.onTouch(this, ev);
		}

		boolean superHandled = super.onTouchEvent(ev);
		// Both handlers are always called; the result does not stop the second one.
		return (touchHandled || superHandled);
	}
}
