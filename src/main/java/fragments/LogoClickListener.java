/*
 * Runs the fragment's action listener on a logo click, doing nothing while none is set.
 */
package fragments;

import android.view.View;

final class LogoClickListener implements View.OnClickListener {
	final MainFragment fragment;

	LogoClickListener(MainFragment main) {
		fragment = main;
	}

	public final void onClick(View view) {
		if (fragment.listener != null) {
			fragment.listener.onAction();
		}
	}
}
