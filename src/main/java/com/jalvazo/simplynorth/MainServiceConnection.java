package com.jalvazo.simplynorth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Handles the connection of the MainActivity to the SimplyNorthService.
 */
final class MainServiceConnection implements ServiceConnection {

	/**
	 * Back reference used to fill the activity's service fields once the connection is made.
	 */
	final MainActivity activity;

	MainServiceConnection(MainActivity p_Parent) {
		this.activity = p_Parent;
		
	}
	

	/**
	 * Wires the service into the activity in order: settings and callback first, then the display,
	 * then the compass gets its listener before its sensors start, so the first update already
	 * reaches the display.
	 */
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The service runs in this process, so its binder can be cast
		// to the concrete class and the service accessed directly.
		this.activity.service = ((ServiceBinder) service).getService();

		this.activity.service.setSettings(this.activity.settings);
		this.activity.service.attachCallback(this.activity);

		this.activity.mainFragment.setService(this.activity.service);

		this.activity.compassSensor = this.activity.service.getCompass();
		this.activity.compassSensor.setListener(new ServiceUpdateListener(this.activity));

		if(this.activity.compassSensor != null){
			this.activity.compassSensor.registerSensors();
		}

		// Set last, so bound is true only after every field above is filled.
		this.activity.bound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// The connection to the service was lost.
		this.activity.bound = false;
	}
}
