/*
 * Opens the about screen's second social page in a viewer when its button is clicked.
 */
package fragments;

import android.view.View;

final class TwitterButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	TwitterButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openTwitter();
	}
}
