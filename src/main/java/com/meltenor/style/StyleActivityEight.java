/*
 * Shows page eight of a ten-step style flow, where the user picks the first option, the second
 * option or both. The choice is saved as "0", "1" or "2" in style preference slot 7. onCreate
 * restores a saved choice by showing the matching indicator in its active state. A tap on an
 * option saves it, plays a one-second blink on the chosen heart and then opens StyleActivityNine.
 * The Done button opens the next page without waiting and is shown only when the login flag in
 * MyPreference is set.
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

public class StyleActivityEight extends MyActivity implements OnClickListener {

	private MyPreference myPreference;
	private Typeface handSean;
	private Typeface mavenBlack;
	private Typeface typeface;
	private ImageView ivheart;
	private ImageView ivheart1, ivheart2;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_style_eight);
		((RelativeLayout) findViewById(R.id.rl_one)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_h2_two)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_select_both)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_page_count)).setText("8 of 10");
		myPreference = new MyPreference(getApplicationContext());
		this.handSean = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		this.mavenBlack = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
		this.typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(this.typeface);

		((TextView) findViewById(R.id.tv_both)).setTypeface(this.handSean);
		((TextView) findViewById(R.id.iv_LineView)).setTypeface(this.handSean);
		((TextView) findViewById(R.id.tv_nameone)).setTypeface(this.mavenBlack);
		((TextView) findViewById(R.id.tv_namtwo)).setTypeface(this.mavenBlack);
		ivheart = ((ImageView) findViewById(R.id.iv_heart));
		ivheart1 = ((ImageView) findViewById(R.id.iv_section_indicator1));
		ivheart2 = ((ImageView) findViewById(R.id.iv_section_indicator2));
		nextButton = (Button) findViewById(R.id.btn_done);

		// Slot 7 is this page's number counted from zero, so page 8 of 10 reads and writes slot 7.
		// A stored value other than "0", "1" or "2" leaves all three hearts as the layout defines
		// them.
		if (myPreference.getStylePrefValue(7).trim().equals("0")) {
			ivheart1.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart1);
		} else if (myPreference.getStylePrefValue(7).trim().equals("1")) {
			ivheart2.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart2);
		} else if (myPreference.getStylePrefValue(7).trim().equals("2")) {
			heartBlinkWithoutNext(ivheart);
		}
		if (new MyPreference(StyleActivityEight.this).getIsFromLogin())
			nextButton.setVisibility(View.VISIBLE);
		else
			nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.btn_done:
			Intent intent = new Intent(StyleActivityEight.this, StyleActivityNine.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.rl_one:
			// Choosing a single option resets the combined heart to inactive and hides the other
			// indicator before blinking, so only one selection looks active.
			myPreference.setStylePrefValue(7, "0");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.VISIBLE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart1);
			break;

		case R.id.rl_h2_two:
			myPreference.setStylePrefValue(7, "1");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.VISIBLE);
			heartBlink(ivheart2);
			break;
		case R.id.rl_select_both:
			// For both, the side indicators are hidden and the combined heart itself is blinked,
			// which is why it is not reset to inactive first.
			myPreference.setStylePrefValue(7, "2");
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart);
			break;
		}
	}

	public void heartBlink(final ImageView ivheart) {
		// The cast below needs heart_blink to be a frame animation drawable; any other drawable
		// type makes it throw ClassCastException.
		ivheart.setBackgroundResource(R.drawable.heart_blink);

		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		final AnimationDrawable frameAnimation = (AnimationDrawable) ivheart.getBackground();

		// Start the animation.
		frameAnimation.start();
		// Stop the animation after a second and move on to the next page
		Handler mHandler = new Handler();
		// The no-argument Handler is bound to the calling UI thread, so this runnable runs there
		// after 1000 ms. It leaves the heart in the active resource and then launches the next
		// page.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				frameAnimation.stop();
				heartBlinkWithoutNext(ivheart);
				Intent intent = new Intent(StyleActivityEight.this, StyleActivityNine.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}, 1000);
	}

	/**
	 * Sets the heart to its active resource.
	 * 
	 * @param ivheart the heart view to update
	 */
	private void heartBlinkWithoutNext(final ImageView ivheart) {
		ivheart.setBackgroundResource(R.drawable.heartactive);
	}

}
