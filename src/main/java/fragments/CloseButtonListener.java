/*
 * Forwards a close-button click to the about screen's callback; with no callback set, the click
 * does nothing.
 */
package fragments;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	CloseButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		if(fragment.callback != null){
			fragment.callback.onClose();
		}
	}
}
