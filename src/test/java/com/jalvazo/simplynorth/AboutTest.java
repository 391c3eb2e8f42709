/*
 * Robolectric tests of the About screen: opening and closing it from the main screen, the skin and
 * unit toggles and what they change on the compass screen, the outbound link and mail buttons, and
 * the version text, hint icons, font and link style. Each test starts a fresh MainActivity through
 * Host, and every click drains the main looper so posted UI work has run before the assertions.
 */
package com.jalvazo.simplynorth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private static MainActivity start() {
		// Fixes the locale so decimal output such as 37.8 uses a point.
		Locale.setDefault(Locale.US);
		return Host.start().get();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void logoAndSwipeDownOpenCloseButtonCloses() {
		MainActivity activity = start();
		click(activity, R.id.fragmentMain_imageView_Logo);
		assertTrue(activity.aboutFragment.isVisible());
		click(activity, R.id.about_button_close);
		assertTrue(activity.aboutFragment.isHidden());

		// A downward drag at the same x, from y 10 to y 300, on the swipe area opens the About
		// screen again.
		Host.touch(activity.findViewById(R.id.fragmentMain_linearylayout_swipe), 10, 10, 10, 300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.aboutFragment.isVisible());
	}

	@Test
	public void skinButtonRethemesCompassScreen() {
		MainActivity activity = start();
		// Tapping the arrow first switches it to the blue set, so the light skin is expected to
		// show the blue arrow at the end.
		click(activity, R.id.fragmentMain_imageView_MagneticArrow);
		assertEquals("White skin", text(activity, R.id.about_button_skin));
		// The label names the skin in use: White skin before, Black skin once the dark style is
		// on.
		click(activity, R.id.about_button_skin);

		assertEquals("Black skin", text(activity, R.id.about_button_skin));
		assertTrue(activity.settings.isStyleDark());
		assertEquals(R.drawable.compass_main_iphone_black, Host.drawableId(activity, R.id.fragmentMain_imageView_KompassBackground));
		assertEquals(R.drawable.north_arrow_red_gold, Host.drawableId(activity, R.id.fragmentMain_imageView_MagneticArrow));
		// On the dark skin the degree text turns white.
		assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.fragmentMain_textView_Grad)).getCurrentTextColor());

		click(activity, R.id.about_button_skin);
		assertEquals("White skin", text(activity, R.id.about_button_skin));
		assertEquals(R.drawable.compass_main_iphone, Host.drawableId(activity, R.id.fragmentMain_imageView_KompassBackground));
		assertEquals(R.drawable.north_arrow_blue, Host.drawableId(activity, R.id.fragmentMain_imageView_MagneticArrow));
	}

	@Test
	public void unitButtonSwitchesAltitudeAndSpeedUnits() {
		MainActivity activity = start();
		// Altitude is 100 m and speed 10.5 m/s. The metric display shows the speed as 10.5 × 3.6 =
		// 37.8 km/h.
		Location fix = new Location("gps");
		fix.setAltitude(100);
		fix.setSpeed(10.5f);
		activity.service.onLocationChanged(fix);
		// Selects the format that shows altitude in the N label and speed in the W label.
		activity.service.setFormat(LocationFormatter.FORMAT_ALTITUDE);
		assertEquals("Imperial", text(activity, R.id.about_button_Unit));

		click(activity, R.id.about_button_Unit);
		assertEquals("Metric", text(activity, R.id.about_button_Unit));
		// Applied again after the switch, and the labels then read in metric units.
		activity.service.setFormat(LocationFormatter.FORMAT_ALTITUDE);
		assertEquals("100 m", text(activity, R.id.fragmentMain_textView_N));
		assertEquals("37.8 km/h", text(activity, R.id.fragmentMain_textView_W));
	}

	@Test
	public void linkButtonsStartTheirIntents() {
		MainActivity activity = start();
		int[] buttons = { R.id.about_Button_Facebook, R.id.about_Button_Twitter, R.id.about_Button_YouTube,
				R.id.about_Button_showTipSkip, R.id.about_Button_showMuteByLocation, R.id.about_Button_showSimplyNorth };
		String[] addresses = { "https://www.facebook.com/examplepage", "https://twitter.com/ExampleDev",
				"http://www.youtube.com/exampledev", "market://details?id=com.example.tipSkip&feature",
				"market://details?id=com.example.mutebylocation", "market://details?id=com.example.simplynorth" };
		// Each button must start an ACTION_VIEW intent carrying its own address.
		// getNextStartedActivity hands out started intents in order, so each step sees the intent
		// from its own click.
		for (int i = 0; i < buttons.length; i++) {
			click(activity, buttons[i]);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(addresses[i], intent.getDataString());
		}

		// The tell-a-friend button sends mail: ACTION_SEND with one recipient and a subject that
		// is not empty.
		click(activity, R.id.about_Button_TellFriend);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@app.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
	}

	@Test
	public void versionHintsAndFont() {
		MainActivity activity = start();
		assertEquals("Version 1.0", text(activity, R.id.about_textView_Version));
		for (int id : new int[] { R.id.about_textView_NorthIcon, R.id.about_textView_HandTab,
				R.id.about_textView_swipe_right, R.id.about_textView_swipe_down }) {
			TextView hint = (TextView) activity.findViewById(id);
			// Element 0 of getCompoundDrawables is the left drawable, so each hint must carry an
			// icon on its left.
			assertNotNull(hint.getCompoundDrawables()[0]);
			assertTrue(hint instanceof TypefacedTextView);
			// The font family is read through Robolectric's shadow of the typeface.
			assertEquals("Roboto-Thin.ttf", shadowOf(hint.getTypeface()).getFontDescription().getFamilyName());
		}

		Spanned swipeRight = (Spanned) ((TextView) activity.findViewById(R.id.about_textView_swipe_right)).getText();
		URLSpan[] links = swipeRight.getSpans(0, swipeRight.length(), URLSpan.class);
		assertEquals("http://en.wikipedia.org/wiki/Geographic_coordinate_conversion#Basic_forms", links[0].getURL());
		// Applying the span's draw state to a fresh paint shows that the link is drawn without an
		// underline.
		TextPaint paint = new TextPaint();
		links[0].updateDrawState(paint);
		assertFalse(paint.isUnderlineText());
	}
}
