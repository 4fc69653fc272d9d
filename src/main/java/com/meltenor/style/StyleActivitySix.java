/*
 * Sixth of ten style screens: the user picks the first option, the second, or both, and the pick
 * is saved as "0", "1" or "2" in style slot 5 through MyPreference. onCreate restores the saved
 * pick as an active heart. onClick saves a new pick and calls heartBlink, which blinks that heart
 * for one second and then opens StyleActivitySeven. The done button, shown only in the login flow,
 * opens StyleActivitySeven without changing the pick.
 */
package com.meltenor.style;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.MyActivity;
import com.meltenor.util.MyPreference;

/**
 * This activity through style can be set
 */
public class StyleActivitySix extends MyActivity implements
		OnClickListener {
	private Typeface typeface, handSean, mavenBlack;
	/**
	 * Heart indicators of the options
	 */
	private ImageView ivheart, ivheart1, ivheart2;
	private MyPreference myPreference;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * Hide the title bar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, because window features cannot be
		// requested once content has been added. In this layout ll_both must be a RelativeLayout,
		// since it is cast as one below, or that cast throws ClassCastException.
		setContentView(R.layout.activity_style_six);
		/**
		 * Find view of the screen only
		 */
		((RelativeLayout) findViewById(R.id.rl_one))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_h2_two))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.ll_both))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_page_count)).setText("6 of 10");
		/**
		 * type face hand sean
		 */
		handSean = Typeface.createFromAsset(getAssets(),
				"fonts/handsean.ttf");
		/**
		 * typeface mavenBlack
		 */
		mavenBlack = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Black.ttf");
		/**
		 * typeface regular
		 */
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Regular.ttf");
		/**
		 * Choose your type
		 */
		((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(typeface);
		/**
		 * Both
		 */
		((TextView) findViewById(R.id.tv_both)).setTypeface(handSean);
		/**
		 * Line view
		 */
		((TextView) findViewById(R.id.iv_LineView)).setTypeface(handSean);
		/**
		 * Name of the style
		 */
		((TextView) findViewById(R.id.tv_nameone))
				.setTypeface(mavenBlack);
		((TextView) findViewById(R.id.tv_namtwo))
				.setTypeface(mavenBlack);
		/**
		 * image
		 */
		ivheart = (ImageView) findViewById(R.id.iv_heart);
		ivheart1 = (ImageView) findViewById(R.id.iv_section_indicator1);
		ivheart2 = (ImageView) findViewById(R.id.iv_section_indicator2);
		/**
		 * myPreference
		 */
		myPreference = new MyPreference ( getApplicationContext() );
		/**
		 * Next button for the moving nextscreen
		 */
		nextButton = (Button) findViewById(R.id.btn_done);

		/**
		 * Based on selection wise image will be set for the user selected
		 * option
		 */
		if (myPreference.getStylePrefValue(5).trim().equals("0")) {
			// A saved "0" activates the first option, "1" the second and "2" the combined heart;
			// any other value leaves the hearts as the layout has them. Each test trims slot 5, so
			// a null value would throw.
			ivheart1.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart1);
		} else if (myPreference.getStylePrefValue(5).trim().equals("1")) {
			ivheart2.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart2);
		} else if (myPreference.getStylePrefValue(5).trim().equals("2")) {
			heartBlinkWithoutNext(ivheart);

		}
		// check next button shown only at the time of login process
		// second time no need
		if (new MyPreference (this).getIsFromLogin()) {
			// The login flag is read through a second MyPreference on the activity context. When
			// it is false, only option taps move the user to the next screen.
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}

		/**
		 * Done Button
		 */
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_done:
			Intent intent = new Intent(StyleActivitySix.this,
					StyleActivitySeven.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.rl_one:
			myPreference.setStylePrefValue(5, "0");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.VISIBLE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart1);
			break;
		case R.id.rl_h2_two:
			myPreference.setStylePrefValue(5, "1");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.VISIBLE);
			heartBlink(ivheart2);

			break;
		case R.id.ll_both:
			// Example: this tap writes "2" to slot 5, so the next onCreate takes the third branch
			// and shows only ivheart active. Both side indicators are hidden rather than reset.
			myPreference.setStylePrefValue(5, "2");
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart);
			break;
		}

	}

	/**
	 * To set the animation
	 */
	public void heartBlink(final ImageView ivheart) {
		ivheart.setBackgroundResource(R.drawable.heart_blink);
		// heart_blink must be an animation list, or this cast throws ClassCastException.
		final AnimationDrawable frameAnimation = (AnimationDrawable) ivheart
				.getBackground();
		frameAnimation.start();

		Handler handler = new Handler();
		// Runs on the main thread after 1000 ms. Each call posts its own Runnable and none is
		// removed, so two taps within a second open StyleActivitySeven twice.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.stop();
				// Leaves the static active heart in place, which matches what onCreate would show
				// for the saved pick.
				heartBlinkWithoutNext(ivheart);
				Intent intent = new Intent(StyleActivitySix.this,
						StyleActivitySeven.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}, 1000);
	}

	/**
	 * Shows the heart as active
	 */
	private void heartBlinkWithoutNext(final ImageView ivheart) {
		ivheart.setBackgroundResource(R.drawable.heartactive);
	}

}
