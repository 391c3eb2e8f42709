/*
 * Toggles the stored unit system on click and relabels the button with the newly chosen system.
 */
package fragments;

import android.view.View;

final class UnitButtonListener implements View.OnClickListener {
	
	final FragmentAbout fragment;
	
	UnitButtonListener(FragmentAbout p_Parent) {
		fragment = p_Parent;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The label is set from the branch, not from isMetric, whose cached value changes only
		// once the preference callback runs.
		if(fragment.settings.isMetric()){
			fragment.settings.setMetric(false);
			fragment.unitButton.setText("Imperial");
		} else {
			fragment.settings.setMetric(true);
			fragment.unitButton.setText("Metric");
		}
	}
}
