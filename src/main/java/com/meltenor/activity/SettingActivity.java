/*
 * Shows one of two settings panels, chosen by the boolean "for" extra of the launching intent. The
 * Facebook panel has two toggles that read and write posting flags in MyPreference. The email
 * panel shows the passed "email" extra and can request a password reset through ServerConnection.
 * sendComplete parses a response string into a GeneralModel, then either shows a blocking success
 * dialog that closes the activity or shows the server message in a toast.
 */
package com.meltenor.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.model.GeneralModel;
import com.meltenor.parser.GeneralParser;
import com.meltenor.util.Constants;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Loaded once in onCreate and applied in bold to the title and the reset button.
	 */
	private Typeface mavenRegularTf;
	private MyPreference myPreference;
	private LinearLayout emailLayout, fbLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		emailLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		fbLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		mavenRegularTf = Typeface.createFromAsset(getAssets(),"fonts/MavenPro_Regular.ttf");
		myPreference = new MyPreference(
				getApplicationContext());
		((TextView) findViewById(R.id.tv_appTitle)).setTypeface(mavenRegularTf, Typeface.BOLD);
		((Button) findViewById(R.id.button1)).setTypeface(mavenRegularTf, Typeface.BOLD);
		// The intent must carry extras. True selects the Facebook panel and seeds both toggles
		// from the stored flags; false, or a missing key, selects the email panel.
		if (getIntent().getExtras().getBoolean("for")) {
			emailLayout.setVisibility(View.GONE);
			fbLayout.setVisibility(View.VISIBLE);
			((ToggleButton) findViewById(R.id.toggleButton1))
					.setChecked(myPreference.getPostFavLooks());
			((ToggleButton) findViewById(R.id.toggleButton2))
					.setChecked(myPreference.getPostWantList());
		} else {
			emailLayout.setVisibility(View.VISIBLE);
			fbLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.textView2)).setText(getIntent()
					.getExtras().getString("email"));
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
	}

	/**
	 * Stores the changed toggle's new checked state under the matching preference, so the Facebook
	 * panel shows the same state when opened again; other view ids are ignored.
	 */
	public void onToggleClicked(View view) {
		boolean on = ((ToggleButton) view).isChecked();
		switch (view.getId()) {
		case R.id.toggleButton1:
			Log.e("check:Fav", "=" + on);
			myPreference.setPostFavLooks(on);
			break;
		case R.id.toggleButton2:
			Log.e("check:Want", "=" + on);
			myPreference.setPostWantList(on);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Sends the email shown in the email panel, which is the "email" extra set in
			// onCreate.
			resendPassword(((TextView) findViewById(R.id.textView2)).getText().toString());
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void resendPassword(String email) {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("email", email);
		JSONObject obj = new JSONObject(fields);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", obj.toString());
		new ServerConnection().hitServer(SettingActivity.this, Constants.LOOKFEEDBACK, "https://www.shop.example/api/resetpassword",params, true);
	}
	
	public void sendComplete(String response) {
		GeneralModel mGeneralModel=(GeneralModel)JsonHelper.getParsedData(response, new GeneralParser());
		// A status equal to Constants.ERRORCODE records a "forgot-password" analytics event
		// labelled with the shown email and opens the success dialog; any other status toasts the
		// model's message.
		if (mGeneralModel.getStatus() == Constants.ERRORCODE) {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder
				      .createEvent("General",     // Event category (required)
				                   "forgot-password",  // Event action (required)
				                   ((TextView)findViewById(R.id.textView2)).getText().toString(),   // Event label
				                   null)            // Event value
				      .build());
			showSuccessDialog().show();	
		}else{
			Toast.makeText(SettingActivity.this, mGeneralModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	

	/**
	 * Builds the dialog without showing it, untitled and with a transparent window background. It
	 * is not cancelable, so its button is the only way out, and that button also finishes the
	 * activity.
	 */
	private Dialog showSuccessDialog() {
		final Dialog dialog = new Dialog(SettingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdailog);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		Button button = (Button) dialog.findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		return dialog;
	}
}
