/*
 * Robolectric tests of the compass. Raw accelerometer and magnetometer readings are pushed to the
 * registered listeners, the sensor's looper thread runs for a sampling period, and the heading is
 * checked in the degree text, the needle rotation and the eight-sector direction. Also covers a
 * reading taken while tilted, the arrow colour toggle, and copying the coordinate labels with a
 * tap.
 */
package com.jalvazo.simplynorth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	/**
	 * Delivers one reading to the listeners registered for the default sensor of that type, which
	 * Host added.
	 */
	private static void send(int type, float... values) {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager.getDefaultSensor(type);
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
	}

	/** Lets the looper thread sample for 600 ms, then delivers its updates on the main thread. */
	private static void sample(CompassSensor sensor) {
		shadowOf(sensor.looperThread.handler.getLooper()).idleFor(Duration.ofMillis(600));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void headingReachesNeedleAndDegreesText() {
		MainActivity activity = Host.start().get();
		// Lying flat and facing east: magnetic north is to the device's left.
		send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
		send(Sensor.TYPE_MAGNETIC_FIELD, -22f, 0f, -40f);
		sample(activity.compassSensor);

		// A heading of 90 shows as 90° E while the needle turns the other way, to -90, within half
		// a degree.
		assertEquals("90° E", ((TextView) activity.findViewById(R.id.fragmentMain_textView_Grad)).getText().toString());
		assertEquals(-90f, activity.findViewById(R.id.fragmentMain_relativeLayout_kompass_needel).getRotation(), 0.5f);
	}

	@Test
	public void tiltedReadingLeavesHeadingAlone() {
		MainActivity activity = Host.start().get();
		// The flat, east-facing reading comes first and sets the heading to 90.
		send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
		send(Sensor.TYPE_MAGNETIC_FIELD, -22f, 0f, -40f);
		// Pitched by about 1.2 rad, facing north.
		send(Sensor.TYPE_ACCELEROMETER, 0f, 9.2f, 3.5f);
		send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 22f, -40f);
		// No sampling runs, so the field is read straight after the tilted reading and still holds
		// the first reading's -90.
		assertEquals(-90f, activity.compassSensor.previousAzimuth, 0.1f);
	}

	@Test
	public void eightSectorsWrapAt360() {
		CompassSensor sensor = Host.start().get().compassSensor;
		// Headings on each side of the sector borders at 22.5, 67.5 and onward: 22 stays N and 23
		// becomes NE. 359.6 is shown as 0 and falls in N.
		float[] headings = { 0, 22, 23, 67, 68, 112, 113, 157, 158, 202, 203, 247, 248, 292, 293, 337, 338, 359.6f };
		String[] expected = { "0 N", "22 N", "23 NE", "67 NE", "68 E", "112 E", "113 SE", "157 SE", "158 S",
				"202 S", "203 SW", "247 SW", "248 W", "292 W", "293 NW", "337 NW", "338 N", "0 N" };
		// The first reading starts the sampling.
		send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
		send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 22f, -40f);
		for (int i = 0; i < headings.length; i++) {
			// The field holds the negated heading, as the needle rotation does. Sampling then sets
			// the index and direction from it.
			sensor.previousAzimuth = -headings[i];
			sample(sensor);
			assertEquals(expected[i], sensor.directionIndex + " " + sensor.direction);
		}
	}

	@Test
	public void arrowTapTogglesColours() {
		MainActivity activity = Host.start().get();
		activity.findViewById(R.id.fragmentMain_imageView_MagneticArrow).performClick();
		assertEquals(R.drawable.north_arrow_blue_android, Host.drawableId(activity, R.id.fragmentMain_imageView_CompassArrow));
		assertEquals(R.drawable.north_arrow_blue, Host.drawableId(activity, R.id.fragmentMain_imageView_MagneticArrow));
		// The first tap also shows a toast.
		assertEquals("This feature is coming soon", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.fragmentMain_imageView_MagneticArrow).performClick();
		// A second tap brings back the red arrow set.
		assertEquals(R.drawable.north_arrow_red_android, Host.drawableId(activity, R.id.fragmentMain_imageView_CompassArrow));
		assertEquals(R.drawable.north_arrow_red, Host.drawableId(activity, R.id.fragmentMain_imageView_MagneticArrow));
	}

	@Test
	public void tapCopiesBothLabels() {
		MainActivity activity = Host.start().get();
		activity.onResult("N 52.52°", "E 13.405°");
		// Down and up at the same point count as a tap, not a swipe, and copy both labels joined
		// by a newline.
		Host.touch(activity.findViewById(R.id.fragmentMain_linearylayout_swipe), 100, 10, 100, 10);

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("N 52.52°\nE 13.405°", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());
	}
}
