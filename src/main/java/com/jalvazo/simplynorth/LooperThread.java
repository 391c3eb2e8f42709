/*
 * Background thread whose looper drives LooperHandler; handler stays null until run has prepared
 * the looper.
 */
package com.jalvazo.simplynorth;

import android.os.Handler;
import android.os.Looper;

final class LooperThread extends Thread {
	LooperThread(CompassSensor compassSensor) {
		sensor = compassSensor;
	}

	@Override
	public final void run() {
		Looper.prepare();
        handler = new LooperHandler(this);
		Looper.loop();
	}
	
	final CompassSensor sensor;
	public Handler handler;	
}
