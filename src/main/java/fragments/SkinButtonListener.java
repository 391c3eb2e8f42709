/*
 * Flips the stored dark-style flag on click and relabels the button for the new style.
 */
package fragments;

import android.view.View;

final class SkinButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	SkinButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		// The label and the stored value both follow this old value; the new label names the style
		// being switched to.
		boolean styleDark = fragment.settings.isStyleDark();

		if(styleDark){
			fragment.skinButton.setText("White skin");
		} else {
			fragment.skinButton.setText("Black skin");
		}
		
		fragment.settings.setStyleDark(!styleDark);
	}
}
