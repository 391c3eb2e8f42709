/*
 * Opens an app-store details page on click; the ampersand in the argument starts a second query
 * parameter.
 */
package fragments;

import android.view.View;

final class TipSkipButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	TipSkipButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openMarket("com.example.tipSkip&feature");		
	}
}
