/*
 * Builds the about screen. It inflates the layout, sizes the hint icons, turns one hint's text
 * into a link without underline, labels the skin and unit buttons from the settings and attaches a
 * click listener to each button. The listeners call back into this fragment to open web pages,
 * app-store pages or a feedback e-mail, to toggle settings, or to ask the host through
 * AboutCallback to close the screen. setSettings must be called before the view is created, since
 * onCreateView reads the style and unit flags.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.jalvazo.simplynorth.R;
import com.jalvazo.simplynorth.SettingsManager;

public final class FragmentAbout extends Fragment{

	/**
	 * Set by the host; may stay null, in which case the close button does nothing.
	 */
	AboutCallback callback;
	SettingsManager settings;

	private Button facebookButton;
	private Button twitterButton;
	private Button tellFriendButton;
	/**
	 * Package-visible, like skinButton, so their click listeners can relabel them after toggling a
	 * setting.
	 */
	Button unitButton;
	private Button closeButton;
	Button skinButton;
	
	private Button tipSkipButton;
	private Button muteByLocationButton;
	private Button simplyNorthButton;
	
	private Button youTubeButton;
	
	private Activity activity;
	/**
	 * Shown as the version when the package lookup fails.
	 */
	private String versionName = "error";

	/**
	 * Swaps each URL span for one that draws without underline, keeping its start, end and target,
	 * then sets the text back on the view. The view's text must already be a Spannable or the cast
	 * fails.
	 */
	private void stripUnderlineFromLinks(TextView textView) {
		Spannable spannable = (Spannable) textView.getText();
		URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = spannable.getSpanStart(span);
			int end = spannable.getSpanEnd(span);
			spannable.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			spannable.setSpan(span, start, end, 0);
		}
		textView.setText(spannable);
	}

	/**
	 * Keeps URLSpan's click handling and only turns off the underline after the normal link
	 * styling is applied.
	 */
	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String p_Url) {
			super(p_Url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	public final void openFacebook() {
		String facebookUrl = "https://www.facebook.com/examplepage";

		openUrl(facebookUrl);
	}

	/**
	 * Any exception from starting the viewer, such as no app able to handle the address, is
	 * swallowed, so the click has no visible effect.
	 */
	void openUrl(String p_Url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(p_Url));
			startActivity(intent);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Builds an app-store details URI from the given package name; unlike openUrl, no exception is
	 * caught here.
	 */
	void openMarket(String p_Parameter) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + p_Parameter));
		startActivity(intent);
	}

	public final void openTwitter() {
		String twitterUrl = "https://twitter.com/ExampleDev";

		openUrl(twitterUrl);
	}

	public final void sendFeedbackEmail() {

		final String feedbackAddress = "feedback@app.example";
		String appName = "SimplyNorth";

		Spanned messageObject = Html.fromHtml("<html>" + "<head></head>");

		// A failure to start the send activity is logged and reported with a long toast instead of
		// being thrown.
		try {
			final String[] addresses = new String[] { feedbackAddress };
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, addresses);
			intent.putExtra(Intent.EXTRA_SUBJECT, appName);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_TEXT, messageObject);

			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					activity.getApplicationContext(),
					"Open e-mail application faild.\n\n"
							+ "Reason could be that no Mail program is installed.",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The host activity is kept for later use by sendFeedbackEmail and onCreateView.
		activity = getActivity();
		super.onCreate(savedInstanceState);		
	}
	
	public final void setSettings(SettingsManager p_Settings){
		this.settings = p_Settings;
	}
	
	public final void setCallback(AboutCallback p_Callback){
		this.callback = p_Callback;
	}
	
	@Override
	public final View onCreateView(LayoutInflater p_Inflater, ViewGroup p_Container, Bundle p_SavedInstanceState) {
		View rootLayout = p_Inflater.inflate(R.layout.fragment_about, p_Container, false);

		facebookButton = (Button) rootLayout.findViewById(R.id.about_Button_Facebook);
		twitterButton = (Button) rootLayout.findViewById(R.id.about_Button_Twitter);
		tellFriendButton = (Button) rootLayout.findViewById(R.id.about_Button_TellFriend);
		unitButton = (Button) rootLayout.findViewById(R.id.about_button_Unit);
		closeButton = (Button) rootLayout.findViewById(R.id.about_button_close);
		skinButton = (Button) rootLayout.findViewById(R.id.about_button_skin);
		
		tipSkipButton = (Button) rootLayout.findViewById(R.id.about_Button_showTipSkip);
		muteByLocationButton = (Button) rootLayout.findViewById(R.id.about_Button_showMuteByLocation);
		simplyNorthButton = (Button) rootLayout.findViewById(R.id.about_Button_showSimplyNorth);
		
		youTubeButton = (Button) rootLayout.findViewById(R.id.about_Button_YouTube);
		
		TextView northSign = (TextView) rootLayout.findViewById(R.id.about_textView_NorthIcon);
		TextView handTapSign = (TextView) rootLayout.findViewById(R.id.about_textView_HandTab);
		TextView swipeRightSign = (TextView) rootLayout.findViewById(R.id.about_textView_swipe_right);
		TextView swipeDownSign = (TextView) rootLayout.findViewById(R.id.about_textView_swipe_down);
		TextView versionTextView = (TextView) rootLayout.findViewById(R.id.about_textView_Version);

		Drawable img = getResources().getDrawable(R.drawable.north_arrow_red);
		// Each icon is drawn at 0.6 of its intrinsic size, truncated to int: a 100 by 80 pixel
		// image gets bounds of 60 by 48.
		double scale = (float) 0.6;
		img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * scale), (int) (img.getIntrinsicHeight() * scale));
		// setCompoundDrawables uses the bounds set above, so they must be set first.
		northSign.setCompoundDrawables(img, null, null, null);
		northSign.setCompoundDrawablePadding(35);

		img = getResources().getDrawable(R.drawable.tap_hand);
		img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * scale), (int) (img.getIntrinsicHeight() * scale));
		handTapSign.setCompoundDrawables(img, null, null, null);
		handTapSign.setCompoundDrawablePadding(35);

		img = getResources().getDrawable(R.drawable.swipe_right);
		img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * scale), (int) (img.getIntrinsicHeight() * scale));
		swipeRightSign.setCompoundDrawables(img, null, null, null);
		swipeRightSign.setCompoundDrawablePadding(35);

		img = getResources().getDrawable(R.drawable.swipe_down);
		img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * scale), (int) (img.getIntrinsicHeight() * scale));
		swipeDownSign.setCompoundDrawables(img, null, null, null);
		swipeDownSign.setCompoundDrawablePadding(35);

		// Set before the text so the view keeps its text as a Spannable, which both link clicks
		// and the cast in stripUnderlineFromLinks need.
		swipeRightSign.setMovementMethod(LinkMovementMethod.getInstance());
		// The existing label text is put in front of an anchor, and the whole string is parsed as
		// HTML, giving a URL span over the anchor text.
		swipeRightSign.setText(Html
				.fromHtml(swipeRightSign.getText()
						+ " <a href=\"http://en.wikipedia.org/wiki/Geographic_coordinate_conversion#Basic_forms\">(Details on Wiki. - Link)</a> "));
		stripUnderlineFromLinks(swipeRightSign);

		facebookButton.setOnClickListener(new FacebookButtonListener(this));
		twitterButton.setOnClickListener(new TwitterButtonListener(this));
		tellFriendButton.setOnClickListener(new TellFriendButtonListener(this));
		
		// The button names the current style; SkinButtonListener flips the label along with the
		// setting.
		if(this.settings.isStyleDark()){
			skinButton.setText("Black skin");
		} else {
			skinButton.setText("White skin");
		}
		skinButton.setOnClickListener(new SkinButtonListener(this));
		
		closeButton.setOnClickListener(new CloseButtonListener(this));
		
		// Same pattern for units: the label names the current system, and UnitButtonListener keeps
		// it in step on each click.
		if(this.settings.isMetric()){
			unitButton.setText("Metric");
		} else {
			unitButton.setText("Imperial");
		}
		unitButton.setOnClickListener(new UnitButtonListener(this));
		
		tipSkipButton.setOnClickListener(new TipSkipButtonListener(this));
		muteByLocationButton.setOnClickListener(new MuteByLocationButtonListener(this));
		simplyNorthButton.setOnClickListener(new SimplyNorthButtonListener(this));
		
		youTubeButton.setOnClickListener(new YouTubeButtonListener(this));

		// If the package lookup fails, versionName keeps its default and is still appended after a
		// space.
		try {
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		versionTextView.setText(versionTextView.getText() + " " + versionName);

		return rootLayout;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	}
}
