/*
 * Shows a static screen describing five body shapes, all in one bundled font, whose only actions
 * lead back to the body type screen. Any state saved by the system marks the instance with a kill
 * flag, so a recreated instance starts the home screen in a fresh task instead of rebuilding this
 * one.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenor.R;

public class InfoBodyTypeActivity extends MyActivity {

	private ImageView back;
	private Typeface typeface;

	/**
	 * Always stores the kill flag; onCreate reads it to tell a recreation by the system from a
	 * normal launch.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bodytype_info);

		// Only a recreation reaches this branch, since a first launch gets a null bundle; clearing
		// the task drops this instance and anything under it, and none of the views below are
		// wired up.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		} else {

			back = (ImageView) findViewById(R.id.iv_back);

			// One typeface loaded from assets serves all ten shape title and description views.
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");
			((TextView) findViewById(R.id.tv_triangleshape))
					.setTypeface(typeface);
			((TextView) findViewById(R.id.tv_triangleshape_info))
					.setTypeface(typeface);
			((TextView) findViewById(R.id.tv_hourshape)).setTypeface(typeface);
			((TextView) findViewById(R.id.tv_hourshape_info))
					.setTypeface(typeface);
			((TextView) findViewById(R.id.tv_pearshape)).setTypeface(typeface);
			((TextView) findViewById(R.id.tv_pearshape_info))
					.setTypeface(typeface);
			((TextView) findViewById(R.id.tv_appleshape)).setTypeface(typeface);
			((TextView) findViewById(R.id.tv_appleshape_info))
					.setTypeface(typeface);
			((TextView) findViewById(R.id.tv_sportyshape)).setTypeface(typeface);
			((TextView) findViewById(R.id.tv_sportyshape_info))
					.setTypeface(typeface);

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(InfoBodyTypeActivity.this,
							BodyTypeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);

				}
			});
		}

	}

	/**
	 * Back does not pop this screen; it starts the body type screen in a cleared task, the same as
	 * the back icon.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(InfoBodyTypeActivity.this,
				BodyTypeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

}
