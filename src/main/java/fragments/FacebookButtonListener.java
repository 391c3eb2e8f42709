/*
 * Opens the about screen's first social page in a viewer when its button is clicked.
 */
package fragments;

import android.view.View;

final class FacebookButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	FacebookButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openFacebook();
	}
}
