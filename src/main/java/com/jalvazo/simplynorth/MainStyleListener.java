/*
 * Reapplies the main screen's theme whenever the settings report a change of style.
 */
package com.jalvazo.simplynorth;

final class MainStyleListener implements StyleChangeListener {

	final MainActivity activity;

	MainStyleListener(MainActivity p_Parent){
		this.activity = p_Parent;
	}


	@Override
	public final void onStyleChanged() {
		this.activity.mainFragment.applyTheme();
	}

}
