/*
 * Posted to the UI handler, it passes the sensor's latest heading fields to the listener when one
 * is set.
 */
package com.jalvazo.simplynorth;

final class CompassNotifier implements Runnable {
	CompassNotifier(CompassSensor compassSensor) {
		sensor = compassSensor;
	}

	@Override
	public final void run() {
		if (sensor.listener != null)
			sensor.listener.onHeadingChanged(sensor.heading, sensor.directionIndex, sensor.direction);
	}
	
	final CompassSensor sensor;
}
