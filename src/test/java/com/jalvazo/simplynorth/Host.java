package com.jalvazo.simplynorth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part of the app's start under Robolectric: what Android does around the app.
 */
final class Host {

	static ServiceController<SimplyNorthService> service;

	/** Grants location, adds the two sensors, creates the service and starts MainActivity bound to it. */
	static ActivityController<MainActivity> start() {
		Application app = RuntimeEnvironment.getApplication();
		// Location permission is granted before the activity starts, so its checks see it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registers both sensors so getDefaultSensor returns them to the app and to the tests'
		// send helpers.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		// The service is only created here. Binding happens when the activity connects to it.
		service = Robolectric.buildService(SimplyNorthService.class).create();
		// As Android's bindService would, hand the service's binder to the activity's connection.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, SimplyNorthService.class), service.get().onBind(null));
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs the work that activity setup posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A finger put down at one point of the view and lifted at another. */
	static void touch(View view, float fromX, float fromY, float toX, float toY) {
		// Only a down and an up event are sent, both at time 0, with no moves in between.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** The drawable resource an ImageView shows. */
	static int drawableId(MainActivity activity, int viewId) {
		// getCreatedFromResId gives the resource id the drawable was loaded from.
		return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}
}
