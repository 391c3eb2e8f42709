/*
 * Opens a video channel page through openUrl, which ignores any failure to start a viewer.
 */
package fragments;

import android.view.View;

final class YouTubeButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	YouTubeButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.openUrl("http://www.youtube.com/exampledev");
	}
}
