package com.jalvazo.simplynorth;

final class AboutDismissListener implements fragments.ActionListener {

	final MainActivity activity;
	
	AboutDismissListener(MainActivity p_Parent) {
		this.activity = p_Parent;		
	}

	@Override
	public final void onAction() {
		// Shows the about screen, or hides it again if it is shown.
		MainActivity.toggleFragment(this.activity, this.activity.aboutFragment);
	}

}
