/*
 * Third of the ten style screens: one of three options is saved as "0", "1" or "2" in style slot 2
 * of MyPreference, and a heart indicator marks it. A pick blinks its heart for a second and then
 * always opens StyleActivityFour, whether or not the user came from login. The Done button appears
 * only in the login flow and opens that screen at once. Reopening the page redraws the saved pick
 * without moving on.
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

public class StyleActivityThree extends MyActivity implements
		OnClickListener
{
	/**
	 * ivheart marks choice "2", and ivheart1 and ivheart2 mark "0" and "1".
	 */
	private ImageView ivheart, ivheart1, ivheart2;
	private Typeface typeface, handSean, mavenBlack;
	private Button nextButton;
	private MyPreference myPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_style_three);
		handSean = Typeface.createFromAsset(getAssets(),
				"fonts/handsean.ttf");
		mavenBlack = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Black.ttf");
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Regular.ttf");
		((RelativeLayout) findViewById(R.id.rl_one))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_h2_two)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_select_both)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_page_count)).setText("3 of 10");
		((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_both)).setTypeface(handSean);
		((TextView) findViewById(R.id.iv_LineView)).setTypeface(handSean);
		((TextView) findViewById(R.id.tv_nameone)).setTypeface(mavenBlack);
		((TextView) findViewById(R.id.tv_namtwo)).setTypeface(mavenBlack);
		ivheart = (ImageView) findViewById(R.id.iv_heart);
		ivheart1 = (ImageView) findViewById(R.id.iv_section_indicator1);
		ivheart2 = (ImageView) findViewById(R.id.iv_section_indicator2);
		myPreference = new MyPreference(getApplicationContext());
		nextButton = (Button) findViewById(R.id.btn_done);
		// Restores slot 2 with the steady heart. trim lets a padded value still match, and an
		// unknown or unset value marks nothing.
		if (myPreference.getStylePrefValue(2).trim().equals("0")) {
			ivheart1.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart1);
		} else if (myPreference.getStylePrefValue(2).trim().equals("1")) {
			ivheart2.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart2);
		} else if (myPreference.getStylePrefValue(2).trim().equals("2")) {
			heartBlinkWithoutNext(ivheart);
		}
		// The login flag is read through a second MyPreference built on this activity.
		if (new MyPreference(this).getIsFromLogin()) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
		nextButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.btn_done:
			Intent second = new Intent(StyleActivityThree.this,
					StyleActivityFour.class);
			// Only NEW_TASK is set and this page is not finished, so it stays below page four.
			second.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(second);
			break;
		// Saves the pick first, then dims the centre heart and shows only indicator 1 before
		// blinking it.
		case R.id.rl_one:
			myPreference.setStylePrefValue(2, "0");
			
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.VISIBLE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart1);
			break;

		case R.id.rl_h2_two:
			myPreference.setStylePrefValue(2, "1");
			
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.VISIBLE);
			heartBlink(ivheart2);
			break;

		// The centre heart blinks for "2", so it is not dimmed here.
		case R.id.rl_select_both:
			myPreference.setStylePrefValue(2, "2");
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart);
			break;

		
		default:

			break;
		}
	}

	/**
	 * Starts the heart_blink frames, then after 1000 ms stops them, leaves the heart in its active
	 * state and opens page four. Each tap posts its own delayed runnable.
	 */
	public void heartBlink(final ImageView ivheart)
	{
		ivheart.setBackgroundResource(R.drawable.heart_blink);
		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		final AnimationDrawable frameAnimation = (AnimationDrawable) ivheart
				.getBackground();
		frameAnimation.start();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				frameAnimation.stop();
				heartBlinkWithoutNext(ivheart);
				Intent second = new Intent(StyleActivityThree.this,
						StyleActivityFour.class);
				second.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(second);

			}
		}, 1000);
	}

	/**
	 * Sets the steady active heart for a restored or finished pick.
	 */
	private void heartBlinkWithoutNext(ImageView ivheart)
	{
		ivheart.setBackgroundResource(R.drawable.heartactive);

	}

}
