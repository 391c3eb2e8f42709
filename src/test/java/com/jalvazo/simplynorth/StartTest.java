/*
 * Checks the state right after launch: the main fragment is visible and the about fragment hidden,
 * the service is bound, and the compass comes from that service with a ServiceUpdateListener as
 * its listener.
 */
package com.jalvazo.simplynorth;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsCompassWithServiceBound() {
		MainActivity activity = Host.start().get();

		assertTrue(activity.mainFragment.isVisible());
		assertTrue(activity.aboutFragment.isHidden());
		assertTrue(activity.bound);
		// assertSame compares identity, so the activity must hold the same service instance that
		// Host holds.
		assertSame(Host.service.get(), activity.service);
		assertSame(activity.service.getCompass(), activity.compassSensor);
		assertTrue(activity.compassSensor.listener instanceof ServiceUpdateListener);
	}
}
