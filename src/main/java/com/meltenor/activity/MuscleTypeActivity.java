/*
 * Muscle-type choice screen. onCreate wires the three choice views, marks whichever index matches
 * the type already stored in MyPreference, and lets Done proceed only once a type is selected.
 * Each tap stores the tapped index as a string immediately, so leaving with back still keeps the
 * choice. choiceIds and markerIds are parallel arrays, so a choice's index is both its stored code
 * and its marker.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.style.StyleActivityOne;
import com.meltenor.util.MyPreference;

/**
 * Setup step after the body type: the user taps a muscle type, which is stored at once, and Done
 * opens the style quiz.
 */
public class MuscleTypeActivity extends MyActivity implements View.OnClickListener {
	/*Muscle type codes: 0- Lean, 1- Toned, 2- Muscular (the index in these arrays)*/
	private int[] choiceIds = {R.id.tv_lean, R.id.tv_toned, R.id.tv_muscular};
	private int[] markerIds = {R.id.iv_lean_me, R.id.iv_toned_me, R.id.iv_muscular_me};
	private MyPreference myPreference;
	/**
	 * Set once a stored type matched or a choice was tapped; Done only moves on while it is true.
	 */
	private boolean selected = false;

	/**
	 * As on the body type screen, a recreated instance restarts at HomeActivity.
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
		setContentView(R.layout.activity_muscletype);
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			myPreference = new MyPreference(MuscleTypeActivity.this);
			// Worked example: a stored type of "1" matches at i=1, so Toned's marker shows and the
			// other two are hidden. A value outside "0" to "2" matches nothing, leaving the
			// markers as the layout set them and Done blocked.
			for (int i = 0; i < choiceIds.length; i++) {
				findViewById(choiceIds[i]).setOnClickListener(this);
				// The stored type, e.g. from the login answer, counts as chosen.
				if (myPreference.getMuscleType().equals(String.valueOf(i))) {
					selected = true;
					showMarker(i);
				}
			}
			((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"));
			findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (selected) {
						Intent intent = new Intent(MuscleTypeActivity.this, StyleActivityOne.class);
						// The quiz opens on top without finishing this screen, so back from it
						// returns here.
						startActivity(intent);
					} else {
						Toast.makeText(MuscleTypeActivity.this, "Please Select One", Toast.LENGTH_SHORT).show();
					}
				}
			});
			findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Scans every choice without breaking; the ids are distinct, so at most one index is
		// written per tap.
		for (int i = 0; i < choiceIds.length; i++) {
			if (v.getId() == choiceIds[i]) {
				selected = true;
				myPreference.setMuscleType(String.valueOf(i));
				showMarker(i);
			}
		}
	}

	/** Shows only the marker of the chosen type. */
	private void showMarker(int index) {
		for (int i = 0; i < markerIds.length; i++) {
			findViewById(markerIds[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}
}
