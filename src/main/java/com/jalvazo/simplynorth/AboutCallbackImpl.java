package com.jalvazo.simplynorth;

final class AboutCallbackImpl implements fragments.AboutCallback {

	final MainActivity activity;
	
	AboutCallbackImpl(MainActivity p_Parent) {
		this.activity = p_Parent;
	}

	@Override
	public final void onClose() {
		// Closing hides the about screen, which is shown at this point.
		MainActivity.toggleFragment(this.activity, this.activity.aboutFragment);
	}

	

}
