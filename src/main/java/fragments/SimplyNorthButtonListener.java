/*
 * Opens the app-store details page for this app's package through openMarket when clicked.
 */
package fragments;

import android.view.View;

final class SimplyNorthButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	SimplyNorthButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openMarket("com.example.simplynorth");
	}
}
