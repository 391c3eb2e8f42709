package com.jalvazo.simplynorth;

public final class ServiceUpdateListener implements CompassCallback {
	
	final MainActivity activity;
	
	public ServiceUpdateListener(MainActivity p_Parent){
		this.activity = p_Parent;
	}

	/**
	 * Pushes each compass update to the display, setting the degrees text before the needle
	 * rotation.
	 */
	@Override
	public final void onHeadingChanged(float heading, int directionIndex, String direction) {
		activity.mainFragment.setDegrees(directionIndex, direction);
		activity.mainFragment.setNeedleRotation(heading);
	}

	
		
	
}
