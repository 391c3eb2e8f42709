/*
 * Robolectric tests of the activity lifecycle with the bound service. Pausing removes the compass
 * listener and keeps new fixes off the screen, and resuming restores both. Recreation brings back
 * the fragments and the binding, and finishing unbinds and stops the service.
 */
package com.jalvazo.simplynorth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	/**
	 * Feeds a GPS fix with only a latitude set, then drains the main looper so the update reaches
	 * the labels.
	 */
	private static void simulateFix(double latitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String north(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.fragmentMain_textView_N)).getText().toString();
	}

	@Test
	public void pauseDetachesAndResumeAttachesAgain() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		simulateFix(10);

		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(activity.compassSensor));
		// A fix sent while paused does not change the label.
		simulateFix(20);
		assertEquals("N 10°", north(activity));

		// Both labels are blanked, so the text after resume has to be written again. It comes back
		// as 10°, the last fix before the pause, not the 20° sent during it.
		activity.onResult("", "");
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(activity.compassSensor));
		assertEquals("N 10°", north(activity));
		simulateFix(30);
		assertEquals("N 30°", north(activity));
	}

	@Test
	public void recreationTakesBackFragmentsAndJoinsThemAgain() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity before = controller.get();
		// Opens About before recreation so its restored visibility can be checked.
		before.findViewById(R.id.fragmentMain_imageView_Logo).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity after = controller.get();
		assertNotSame(before, after);
		// Both fragments come back in the new activity, and its fields point at the restored
		// instances.
		assertEquals(2, after.getSupportFragmentManager().getFragments().size());
		assertSame(after.getSupportFragmentManager().getFragments().get(0), after.mainFragment);
		assertTrue(after.aboutFragment.isVisible());
		assertTrue(after.bound);
		// Recreation sends no stop request to the service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());

		// A fix, a close click and a skin change afterwards show the new activity is connected to
		// the service, the About fragment and the settings.
		simulateFix(10);
		assertEquals("N 10°", north(after));
		after.findViewById(R.id.about_button_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(after.aboutFragment.isHidden());
		after.settings.setStyleDark(true);
		assertEquals(R.drawable.compass_main_iphone_black, Host.drawableId(after, R.id.fragmentMain_imageView_KompassBackground));
	}

	@Test
	public void finishingUnbindsAndStopsService() {
		ActivityController<MainActivity> controller = Host.start();
		MainActivity activity = controller.get();
		// finish() before the lifecycle runs down marks the activity as finishing. After destroy
		// it is unbound, with one connection unbound and a stop request for the service.
		activity.finish();
		controller.pause().stop().destroy();

		assertFalse(activity.bound);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		assertEquals(SimplyNorthService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
