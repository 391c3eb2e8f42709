/*
 * Turns gestures reported by SwipeTouchListener into fragment actions: horizontal swipes cycle the
 * fragment's page index and pass it to the service, an upward swipe fires the action listener, and
 * a tap copies the two label texts to the clipboard. It works directly on MainFragment's
 * package-private fields.
 */
package fragments;

import android.content.ClipData;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.jalvazo.simplynorth.R;
import swipe.SwipeCallback;

final class SwipeHandler implements SwipeCallback {
	final MainFragment fragment;

	SwipeHandler(MainFragment main) {
		fragment = main;
	}

	public final void onSwipePrevious() {
		if (fragment.pageIndex > 0) {
			fragment.pageIndex--;
		} else {
			// Wraps around: previous from page 0 goes to 3, and next from 3 goes to 0.
			fragment.pageIndex = 3;
		}

		// Clearing first lets the fade restart even if one is still running; both labels share one
		// loaded animation.
		fragment.northText.clearAnimation();
		fragment.westText.clearAnimation();
		Animation fadeInAnim = AnimationUtils.loadAnimation(fragment.context,
				R.animator.fade_in);
		fragment.northText.startAnimation(fadeInAnim);
		fragment.westText.startAnimation(fadeInAnim);
		// With no service set, only the index and animation change.
		if (fragment.service != null) {
			fragment.service.setFormat(fragment.pageIndex);
		}
	}

	public final void onSwipeNext() {

		if (fragment.pageIndex < 3) {
			fragment.pageIndex++;
		} else {
			fragment.pageIndex = 0;
		}

		fragment.northText.clearAnimation();
		fragment.westText.clearAnimation();
		Animation fadeInAnim = AnimationUtils.loadAnimation(fragment.context,
				R.animator.fade_in);
		fragment.northText.startAnimation(fadeInAnim);
		fragment.westText.startAnimation(fadeInAnim);
		if (fragment.service != null) {
			fragment.service.setFormat(fragment.pageIndex);
		}
	}

	public final void onSwipeUp() {

		if (fragment.listener != null) {
			fragment.listener.onAction();
		}

	}
	
	public final void onTap() {
		
		// Joins the labels as the north text, a newline, then the west text.
		String copyText = (new StringBuilder()).append(fragment.northText.getText())
				.append("\n").append(fragment.westText.getText()).toString();
		Toast toast = Toast.makeText(fragment.getActivity(),
				"copied to clipboard", Toast.LENGTH_SHORT);
		toast.show();

		// Below Honeycomb the text is set directly; otherwise it goes in as a plain-text ClipData.
		if (fragment.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
			fragment.clipboard.setText(copyText);
		} else {
			ClipData clip = ClipData
					.newPlainText("text label", copyText);
			fragment.clipboard.setPrimaryClip(clip);
		}
		
	}
}
