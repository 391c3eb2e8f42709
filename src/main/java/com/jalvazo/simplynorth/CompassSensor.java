/*
 * Turns accelerometer and magnetometer events into compass updates across three threads. Each
 * event goes to OrientationTask, which keeps the latest accepted azimuth in previousAzimuth. The
 * LooperThread handler samples that value every 25 ms, averages it, and writes heading,
 * directionIndex and direction. It then posts the notifier to uiHandler, which calls the listener.
 * Events flow only between registerSensors and unregisterSensors.
 */
package com.jalvazo.simplynorth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.ArrayList;

public final class CompassSensor implements SensorEventListener{

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	
	float heading;
	int directionIndex;
	String direction;
	
	CompassCallback listener;
	
	/**
	 * π/180, used to turn degree samples into radians for the sine/cosine averaging.
	 */
	double degreesToRadians = 0.017453292519943295;
	/**
	 * Latest azimuth in degrees, written by OrientationTask and read by the looper thread on each
	 * 25 ms tick.
	 */
	Float previousAzimuth = 0.0f;
	ArrayList<Float> azimuthHistory = new ArrayList<Float>();
	ArrayList<Float> headingHistory = new ArrayList<Float>();
    float initialHeading;
	float lastHeading;	
	/**
	 * When true, the looper shifts the average using lastHeading and initialHeading instead of
	 * using it directly.
	 */
	boolean hasOffset = false;
	
	/**
	 * Guards the single message that starts the looper's 25 ms polling cycle.
	 */
	boolean orientationSent = false;
	
	float[] gravity;
	float[] geomagnetic;
	
	/**
	 * A no-argument Handler binds to the looper of the thread running this constructor, so the
	 * notifier and listener run there.
	 */
	Handler uiHandler = new Handler();
	Runnable notifier = new CompassNotifier(this);
	
	LooperThread looperThread = new LooperThread(this);
	
	public CompassSensor(Context context) {
		// Started first so its handler can exist before sensor events need it.
		looperThread.start();
		orientationTask = new OrientationTask(this);
				
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }
	
	public final void registerSensors() {
		if (sensorManager != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
	}
	
	public final void setListener(CompassCallback listener) {
		this.listener = listener;
	}
	
	public final void unregisterSensors() {
		if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	@Override
	public final void onSensorChanged(SensorEvent event) {
		orientationTask.computeOrientation(event);
	}
	
	
	private OrientationTask orientationTask;
}
