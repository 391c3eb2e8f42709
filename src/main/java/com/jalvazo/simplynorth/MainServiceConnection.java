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
	 * Wires the service into the activity in order: activity and callback first, then the display,
	 * then the update source gets its listener before it starts, so the first update already
	 * reaches the display.
	 */
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The service runs in this process, so its binder can be cast
		// to the concrete class and the service accessed directly.
		this.activity.service = ((ServiceBinder) service).getService();

		this.activity.service.setActivity(this.activity);
		this.activity.service.setCallback(this.activity.serviceCallback);

		this.activity.display.setService(this.activity.service);

		this.activity.updateSource = this.activity.service.getUpdateSource();
		this.activity.updateSource.setUpdateListener(new ServiceUpdateListener(this.activity));

		if(this.activity.updateSource != null){
			this.activity.updateSource.start();
		}

		// Set last, so serviceBound is true only after every field above is filled.
		this.activity.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// The connection to the service was lost.
		this.activity.serviceBound = false;
	}
}
