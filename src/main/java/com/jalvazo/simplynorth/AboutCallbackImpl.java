package com.jalvazo.simplynorth;

final class AboutCallbackImpl implements fragments.AboutCallback {

	final MainActivity activity;
	
	AboutCallbackImpl(MainActivity p_Parent) {
		this.activity = p_Parent;
	}

	@Override
	public final void onClose() {
		// Closing the about screen dismisses the activity's current dialog fragment.
		this.activity.dismissDialogFragment(this.activity.currentFragment);
	}

	

}
