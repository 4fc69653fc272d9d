/*
 * Welcome screen that greets the user by the stored name, shows the circular profile picture, and
 * applies the Maven Pro font to its texts. On every creation it records isFromLogin in
 * preferences. Its buttons open GetStyleActivity (with fromStyle true and StyleProfile false),
 * StyleProfileActivity, or the slide-out MenuActivity. The back key shows an exit confirmation
 * dialog instead of closing the screen.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.styleprofile.StyleProfileActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

public class WelcomeProfileActivity extends MyActivity {

	private String TAG = this.getClass().getSimpleName();
	private Button styleprofile;
	private TextView username, welcomeText, tv_take_me, cheat_sheeets, tittle;
	private Typeface mavenRegular;
	private MyPreference myPreference;
	private ImageView ivnavicon, userpix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome_profile);

		mavenRegular = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		myPreference = new MyPreference(this);
		styleprofile = (Button) findViewById(R.id.btn_stylepro);
		ivnavicon = (ImageView) findViewById(R.id.iv_navicon);
		userpix = (ImageView) findViewById(R.id.iv_userpix);
		userpix.setImageBitmap(Util.getCircularImageBitmap(this));
		username = (TextView) findViewById(R.id.tv_hi);
		cheat_sheeets = (TextView) findViewById(R.id.tv_cheet);
		tv_take_me = (TextView) findViewById(R.id.tv_take_me);
		welcomeText = (TextView) findViewById(R.id.text_stylepro);
		tittle = (TextView) findViewById(R.id.userpicxOnSetting);

		cheat_sheeets.setTypeface(mavenRegular);
		username.setTypeface(mavenRegular);
		tv_take_me.setTypeface(mavenRegular);
		welcomeText.setTypeface(mavenRegular);
		styleprofile.setTypeface(mavenRegular);
		tittle.setTypeface(mavenRegular);

		username.setText("Hi, " + myPreference.getName());
		// Set on every onCreate, so each time this screen is built the preference reads as coming
		// from login.
		myPreference.setIsFromLogin(true);
		styleprofile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent take_me_to_questions = new Intent(WelcomeProfileActivity.this, GetStyleActivity.class);
				take_me_to_questions.putExtra("fromStyle", true);
				take_me_to_questions.putExtra("StyleProfile", false);
				startActivity(take_me_to_questions);

			}
		});

		cheat_sheeets.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent StyleProfile = new Intent(WelcomeProfileActivity.this, StyleProfileActivity.class);
				startActivity(StyleProfile);
			}
		});

		ivnavicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "Menu button clicked");
				try {
					// 100 dp converted to pixels for the current screen; at density 2.0 this gives
					// 200 px.
					int menuWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
							.getDisplayMetrics());
					// The slide-out is prepared on this screen's root layout before MenuActivity
					// starts, with "from" set to 1 and no transition animation.
					SlideoutHelper.prepare(WelcomeProfileActivity.this, R.id.rl_welcome, menuWidth);
					Intent to_navigation = new Intent(WelcomeProfileActivity.this, MenuActivity.class);
					to_navigation.putExtra("from", 1);
					startActivity(to_navigation);
					overridePendingTransition(0, 0);
				} catch (Exception e) {
					Log.e(TAG, e);
				} catch (Error e) {
					Log.e(TAG, e);
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity; it only shows the dialog built by Util.showDialog
		// with the exit message.
		Util.showDialog(Constants.EXITMESSAGE, this).show();
	}
}
