/*
 * Shows the compass screen: it inflates the layout, sizes the dial from the screen width, and
 * wires the arrow, logo and swipe area to helper listeners that read and change its
 * package-private fields. Callers push readings in through setNeedleRotation, setDegrees and
 * setLabels, and inject the service, settings and action listener through setters.
 * setThemeSettings must be called before the view is created, since onCreateView runs applyTheme,
 * which reads the settings at once and uses the context and typeface loaded in onCreate. The
 * arrowToggled flag is shared by toggleArrowColors and applyTheme, so a theme change keeps the
 * chosen arrow colours.
 */
package fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.simplynorth.R;
import com.jalvazo.simplynorth.SettingsManager;
import com.jalvazo.simplynorth.SimplyNorthService;
import swipe.SwipeTouchListener;

public final class MainFragment extends Fragment {

	/**
	 * Set in onCreate from the activity; used for toasts, text appearances and by SwipeHandler to
	 * load the fade animation.
	 */
	Context context;
	/**
	 * Written by SwipeHandler.onTap when the labels are copied.
	 */
	ClipboardManager clipboard;
	TextView northText;
	TextView westText;
	private SettingsManager themeSettings;
	private TextView degreesText;
	private RelativeLayout needleLayout;
	/**
	 * May stay null; SwipeHandler checks it before passing the page index on.
	 */
	SimplyNorthService service;
	/**
	 * Page shown by the labels, kept in the range 0 to 3 by SwipeHandler, which wraps it at both
	 * ends.
	 */
	int pageIndex = 0;
	private Typeface typeface;
	/**
	 * May be null; both LogoClickListener and SwipeHandler check before calling it.
	 */
	ActionListener listener;
	/**
	 * Read by SwipeHandler to choose between the old and ClipData clipboard calls.
	 */
	int sdkVersion = android.os.Build.VERSION.SDK_INT;
	private View rootView;
	/**
	 * True only while applyTheme is running; setNeedleRotation drops rotations during that time.
	 */
	private boolean isLayoutUpdating = false;
	/**
	 * False shows the red/gold magnetic arrow set, true the blue/red-gold set; applyTheme reads it
	 * too.
	 */
	private boolean arrowToggled = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_main, container,
				false);
		degreesText = ((TextView) fragment
				.findViewById(R.id.fragmentMain_textView_Grad));
		northText = (TextView) fragment
				.findViewById(R.id.fragmentMain_textView_N);
		westText = (TextView) fragment
				.findViewById(R.id.fragmentMain_textView_W);
		needleLayout = ((RelativeLayout) fragment
				.findViewById(R.id.fragmentMain_relativeLayout_kompass_needel));
		RelativeLayout kompassLayout = ((RelativeLayout) fragment
				.findViewById(R.id.fragmentMain_relativeLayout_kompass));
		ImageView magneticArrow = ((ImageView) fragment
				.findViewById(R.id.fragmentMain_imageView_MagneticArrow));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Side padding is 5% of the screen width on each side, e.g. 1080 px wide gives (1080 ×
		// 0.1) / 2 = 54 px.
		int padding = (int) ((dm.widthPixels * 0.1) / 2);
		kompassLayout.setPadding(padding, 0, padding, 0);
		ViewGroup.LayoutParams layoutParams = kompassLayout.getLayoutParams();
		// Height equals the width left between the paddings, making the dial square: 1080 − 108 =
		// 972 px.
		layoutParams.height = dm.widthPixels - (2 * padding);
		// Pushes the magnetic arrow down by 11% of the dial height, e.g. (int)(972 × 0.11) = 106
		// px.
		magneticArrow.setPadding(0, (int) (layoutParams.height * 0.11), 0, 0);
		magneticArrow.setOnClickListener(new ArrowClickListener(this));
		((LinearLayout) fragment
				.findViewById(R.id.fragmentMain_linearylayout_swipe))
				.setOnTouchListener(new SwipeTouchListener(new SwipeHandler(
						this)));
		((ImageView) fragment
				.findViewById(R.id.fragmentMain_imageView_Logo))
				.setOnClickListener(new LogoClickListener(this));
		// Kept before applyTheme runs, because applyTheme and toggleArrowColors look up their
		// views through it.
		this.rootView = fragment; 
		this.applyTheme();
		return fragment;
	}

	/**
	 * Ignored while applyTheme swaps images, so a rotation arriving mid-update is dropped rather
	 * than queued.
	 */
	public final void setNeedleRotation(float rotation) {
		if (!isLayoutUpdating ) {
			needleLayout.setRotation(rotation);
		}
	}

	/**
	 * Formats the reading as number, degree sign, space and direction, e.g. 45 and "NE" give "45°
	 * NE".
	 */
	public final void setDegrees(int degrees, String direction) {
		degreesText.setText(new StringBuilder(String.valueOf(degrees)).append(
				"\u00B0 ").append(direction).toString());
	}

	@Override
	public final void onCreate(Bundle bundle) {
		context = getActivity();
		clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Loaded once here; applyTheme reapplies it to the three text views on every call.
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Thin.ttf");
		super.onCreate(bundle);
	}

	public final void setService(SimplyNorthService service) {
		this.service = service;
	}

	public final void setThemeSettings(SettingsManager settings) {
		themeSettings = settings;
	}

	public final void setListener(ActionListener actionListener) {
		listener = actionListener;
	}

	/**
	 * Needs the view to exist; SwipeHandler.onTap later copies these two texts to the clipboard.
	 */
	public final void setLabels(String northString, String westString) {
		northText.setText(northString);
		westText.setText(westString);
	}

	/**
	 * Looks both arrows up through rootView on each call, so it works only after onCreateView.
	 */
	public final void toggleArrowColors() {
		ImageView compassArrow = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_CompassArrow));
		ImageView magneticArrow = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_MagneticArrow));

		// Switches to the alternate set; the magnetic arrow image depends on the dark style as in
		// applyTheme.
		if (!arrowToggled) {
			compassArrow.setImageResource(R.drawable.north_arrow_blue_android);
			if (themeSettings.isStyleDark()) {
				magneticArrow.setImageResource(R.drawable.north_arrow_red_gold);
			} else {
				magneticArrow.setImageResource(R.drawable.north_arrow_blue);
			}
			arrowToggled = true;
			Toast toast = Toast.makeText(context,
					"This feature is coming soon", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// Restores the default set, matching what applyTheme picks when the flag is false.
			compassArrow.setImageResource(R.drawable.north_arrow_red_android);
			if (themeSettings.isStyleDark()) {
				magneticArrow.setImageResource(R.drawable.north_arrow_gold);
			} else {
				magneticArrow.setImageResource(R.drawable.north_arrow_red);
			}
			arrowToggled = false;
		}
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	}

	public final void applyTheme() {

		// Raised for the whole image swap so setNeedleRotation leaves the needle alone meanwhile.
		isLayoutUpdating = true;

		RelativeLayout bgRelativeLayout = ((RelativeLayout) rootView
				.findViewById(R.id.fragmentMain_RelativeLayout_bg));

		ImageView bigArrowImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_BigArrow));

		ImageView kompassBackgroundImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_KompassBackground));

		ImageView arrowImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_Arrow));

		ImageView magneticArrowImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_MagneticArrow));

		ImageView glassImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_Glass));

		ImageView logoImage = ((ImageView) rootView
				.findViewById(R.id.fragmentMain_imageView_Logo));

		// Chooses between the dark and light image sets and text styles; both branches touch the
		// same views.
		if (themeSettings.isStyleDark()) {
			bgRelativeLayout
					.setBackgroundResource(R.drawable.main_bgi_phone_black);
			bigArrowImage.setImageResource(R.drawable.big_arrow_black);
			kompassBackgroundImage
					.setImageResource(R.drawable.compass_main_iphone_black);
			arrowImage
					.setImageResource(R.drawable.compass_windhose_iphone_black);
			glassImage.setImageResource(R.drawable.compass_glass_iphone_black);
			logoImage.setImageResource(R.drawable.jalvazo_logo_black);
			// Follows arrowToggled so a theme change keeps the arrow colour chosen by
			// toggleArrowColors.
			if (!arrowToggled) {
				magneticArrowImage.setImageResource(R.drawable.north_arrow_gold);
			} else {
				magneticArrowImage.setImageResource(R.drawable.north_arrow_red_gold);
			}
			degreesText.setTextAppearance(context,
					R.style.styleMainTvBlackSkin);
			northText.setTextAppearance(context,
					R.style.styleMainTvBlackSkin);
			westText.setTextAppearance(context,
					R.style.styleMainTvBlackSkin);
		} else {
			bgRelativeLayout.setBackgroundResource(R.drawable.main_bg);
			bigArrowImage.setImageResource(R.drawable.big_arrow);
			kompassBackgroundImage
					.setImageResource(R.drawable.compass_main_iphone);
			arrowImage.setImageResource(R.drawable.compass_windhose_iphone);
			glassImage.setImageResource(R.drawable.compass_glass_iphone);
			logoImage.setImageResource(R.drawable.jalvazo_logo);
			
			// Light-theme counterpart of the toggle-aware choice above.
			if (!arrowToggled) {
				magneticArrowImage.setImageResource(R.drawable.north_arrow_red);
			} else {
				magneticArrowImage.setImageResource(R.drawable.north_arrow_blue);
			}
			degreesText.setTextAppearance(context,
					R.style.styleMainTvWhiteSkin);
			northText.setTextAppearance(context,
					R.style.styleMainTvWhiteSkin);
			westText.setTextAppearance(context,
					R.style.styleMainTvWhiteSkin);
		}
		// Set after the text appearances, because a style applied by setTextAppearance can change
		// the typeface.
		degreesText.setTypeface(typeface);
		northText.setTypeface(typeface);
		westText.setTypeface(typeface);

		// Needle rotations are accepted again from here on.
		isLayoutUpdating = false;
	}

}
