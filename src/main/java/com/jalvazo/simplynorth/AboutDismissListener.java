package com.jalvazo.simplynorth;

final class AboutDismissListener implements fragments.ActionListener {

	final MainActivity activity;
	
	AboutDismissListener(MainActivity p_Parent) {
		this.activity = p_Parent;		
	}

	@Override
	public final void onAction() {
		// Dismisses whatever dialog fragment the activity currently holds when the action fires.
		this.activity.dismissDialogFragment(this.activity.currentFragment);
	}

}
