/*
 * Robolectric tests that start MainActivity, feed it simulated GPS fixes and check the text of its
 * two labels, then swipe to move through the label formats. Other tests call LocationFormatter
 * directly, check which units the first start picks for a locale, and check the toasts shown when
 * the GPS provider is off or switched on. The default Locale is set before starting because the
 * formatted text and the first-start units depend on it. Each fix comes from one helper with
 * altitude 100 m and speed 10.5 m/s, so the altitude and speed page always has known values.
 */
package com.jalvazo.simplynorth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(100);
		location.setSpeed(10.5f);
		return location;
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private static String labels(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.fragmentMain_textView_N)).getText() + " | "
				+ ((TextView) activity.findViewById(R.id.fragmentMain_textView_W)).getText();
	}

	@Test
	public void fixShowsInLabelsAndSwipesStepThroughFormats() {
		Locale.setDefault(Locale.US);
		MainActivity activity = Host.start().get();
		shadowOf(locationManager()).simulateLocation(fix(52.52, 13.405));
		// Runs the main looper's queued work so the simulated fix reaches the activity before the
		// labels are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("N 52.52° | E 13.405°", labels(activity));

		View swipeArea = activity.findViewById(R.id.fragmentMain_linearylayout_swipe);
		// A swipe right from the first page wraps to the altitude and speed page.
		Host.touch(swipeArea, 100, 10, 400, 10);
		// 100 m is about 328.08 ft and 10.5 m/s is about 23.49 mph, so the US locale leaves the
		// units imperial.
		assertEquals("328 ft | 23.5 mph", labels(activity));
		assertNotNull(activity.findViewById(R.id.fragmentMain_textView_N).getAnimation());
		// A swipe left from the wrapped page returns to the first format.
		Host.touch(swipeArea, 400, 10, 100, 10);
		assertEquals("N 52.52° | E 13.405°", labels(activity));
		Host.touch(swipeArea, 400, 10, 100, 10);
		// 0.52° × 60 = 31.2' and 0.405° × 60 = 24.3', so minutes appear with one decimal here.
		assertEquals("N 52° 31.2' | E 13° 24.3'", labels(activity));
		Host.touch(swipeArea, 400, 10, 100, 10);
		// 0.2' × 60 = 12 and 0.3' × 60 = 18 seconds, whole numbers with no unit sign.
		assertEquals("N 52° 31' 12 | E 13° 24' 18", labels(activity));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void swipeOnDenseScreenNeedsOnlyThePagingSlop() {
		Locale.setDefault(Locale.US);
		MainActivity activity = Host.start().get();
		shadowOf(locationManager()).simulateLocation(fix(52.52, 13.405));
		shadowOf(Looper.getMainLooper()).idle();
		// 100 px is past the paging slop here, 64 px at density 2, and short of it scaled twice.
		Host.touch(activity.findViewById(R.id.fragmentMain_linearylayout_swipe), 200, 10, 100, 10);
		assertEquals("N 52° 31.2' | E 13° 24.3'", labels(activity));
	}

	@Test
	public void formatterRules() {
		// Negative values choose S and W and lose their minus sign.
		Location south = fix(-33.8688, -151.2093);
		assertEquals("S 33.8688°", LocationFormatter.formatCoordinate(south, LocationFormatter.LATITUDE, 0));
		assertEquals("W 151.2093°", LocationFormatter.formatCoordinate(south, LocationFormatter.LONGITUDE, 0));
		Location berlin = fix(52.520008, 13.404954);
		// 0.520008 × 60 = 31.20048 minutes, written as 31.200.
		assertEquals("N 52° 31.200'", LocationFormatter.formatCoordinate(berlin, LocationFormatter.LATITUDE, 1));
		// 0.404954 × 60 = 24.29724', then 0.29724 × 60 = 17.8344 seconds.
		assertEquals("E 13° 24' 17.8344", LocationFormatter.formatCoordinate(berlin, LocationFormatter.LONGITUDE, 2));
		assertEquals("100 m", LocationFormatter.formatAltitude(berlin, "metric"));
		assertEquals("328 ft", LocationFormatter.formatAltitude(berlin, "imperial"));
		// 10.5 m/s × 3.6 = 37.8 km/h.
		assertEquals("37.8 km/h", LocationFormatter.formatSpeed(berlin, "km/h"));
		assertEquals("23.5 mph", LocationFormatter.formatSpeed(berlin, "mph"));
	}

	/** Starts the app for the first time in the locale and returns its settings, first start cleared. */
	private static SettingsManager firstStartIn(Locale locale) {
		Locale.setDefault(locale);
		SettingsManager settings = Host.start().get().settings;
		// Starting once must already have cleared the first-start flag.
		assertFalse(settings.isFirstStart());
		return settings;
	}

	@Test
	public void firstStartOutsideListedCountriesPicksMetric() {
		assertTrue(firstStartIn(Locale.GERMANY).isMetric());
	}

	@Test
	public void firstStartInListedCountryKeepsImperial() {
		assertFalse(firstStartIn(Locale.UK).isMetric());
	}

	@Test
	public void gpsOffShowsToastAndSwitchingItOnIsAnnounced() {
		// Disabled before start, so the activity finds GPS off while it starts.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Host.start();
		assertEquals("GPS is disabled", ShadowToast.getTextOfLatestToast());

		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Lets the provider change reach the app before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Provider enabeld: gps", ShadowToast.getTextOfLatestToast());
	}
}
