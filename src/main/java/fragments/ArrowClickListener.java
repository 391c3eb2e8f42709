/*
 * Forwards clicks on the magnetic arrow image to the fragment's arrow colour toggle.
 */
package fragments;

import android.view.View;

final class ArrowClickListener implements View.OnClickListener {
	final MainFragment fragment;

	ArrowClickListener(MainFragment main) {
		fragment = main;
	}

	public final void onClick(View view) {
		fragment.toggleArrowColors();
	}

}
