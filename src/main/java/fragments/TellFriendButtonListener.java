/*
 * Starts the about screen's feedback e-mail flow when the button is clicked.
 */
package fragments;

import android.view.View;

final class TellFriendButtonListener implements View.OnClickListener {

	final FragmentAbout fragment;
	
	TellFriendButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.sendFeedbackEmail();
	}	
}
