package com.jalvazo.simplynorth;

public final class ServiceUpdateListener implements UpdateListener {
	
	final MainActivity activity;
	
	public ServiceUpdateListener(MainActivity p_Parent){
		this.activity = p_Parent;
	}

	/**
	 * Pushes each service update to the display, setting needle strength and text before the
	 * result value.
	 */
	@Override
	public final void onUpdate(float result, int seekBarNeedleStrength, String seekBarNeedleText) {
		activity.display.setNeedleStrength(seekBarNeedleStrength, seekBarNeedleText);
		activity.display.setResult(result);
	}

	
		
	
}
