/*
 * Offers four ways to invite others: an SMS composer, an email chooser with the app icon attached,
 * a Facebook story post and a placeholder tweet option. One click handler routes each view to its
 * action, and the active Facebook SDK session receives activity results. As in the other screens,
 * a state saved by the system flags the instance so a recreation restarts the home screen in a
 * fresh task.
 */
package com.meltenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.Session;
import com.meltenor.R;
import com.meltenor.util.Constants;
import com.meltenor.util.Log;
import com.meltenor.util.ShareWithSocialMedia;

public class InviteFriendsActivity extends MyActivity implements
		View.OnClickListener {

	/**
	 * Shown when a Facebook post is started and hidden again on a timer, not when the post
	 * finishes.
	 */
	private ProgressBar mProgressBar;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invitefriends);

		// A recreation after saved state goes home in a cleared task and leaves the click
		// listeners unset.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		} else {

			mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
			findViewById(R.id.iv_navicon).setOnClickListener(this);
			findViewById(R.id.etd_via_sms).setOnClickListener(this);
			findViewById(R.id.edt_via_email).setOnClickListener(this);
			findViewById(R.id.edt_via_facebook).setOnClickListener(this);
			findViewById(R.id.edt_via_tweet).setOnClickListener(this);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_navicon:
			finish();
			break;
		case R.id.etd_via_sms:

			sendSms();

			break;
		case R.id.edt_via_email:

			sendEmail();
			break;
		case R.id.edt_via_facebook:

			// The progress bar stays visible for two seconds on a background thread, then is
			// hidden on the UI thread; the post below starts at once and does not wait for it.
			mProgressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(2000);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mProgressBar.setVisibility(View.GONE);
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

			// The story uses the app icon bitmap and the fixed invite message from Constants.
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.app_icon);
			ShareWithSocialMedia.publishStory(InviteFriendsActivity.this, "",
					bm, Constants.inviteByFbMsg, true);
			break;
		case R.id.edt_via_tweet:

			Toast.makeText(InviteFriendsActivity.this, Constants.COMINGSOON,
					Toast.LENGTH_SHORT).show();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Reports SMS as available only when the SIM state is READY; every other state, including any
	 * not listed in the switch, leaves the result false.
	 */
	public boolean hasSmsService(Context context) {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		boolean result = false;
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			result = false; // no SIM card
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			result = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			result = false;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			result = false;
			break;
		case TelephonyManager.SIM_STATE_READY:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			result = false;
			break;
		}
		return result;
	}

	private void sendSms() {

		if (hasSmsService(getApplicationContext())) {

			// Opens the platform SMS composer through its MIME type with the invite text
			// prefilled; without a ready SIM a toast says SMS is unavailable instead.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body",
					"Check out www.stylenook.example - From Style Nook");
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
		} else {
			Toast.makeText(getApplicationContext(),
					"Your device does not have facility to send SMS.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void sendEmail() {

		// The icon is addressed as an android.resource URI and read permission is granted with it,
		// so the chosen mail app can attach it.
		Uri iconURI = Uri.parse("android.resource://" + getPackageName()
				+ "/drawable/app_icon");

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check it out - Style Nook!!!");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Constants.inviteByEmailMsg);
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		emailIntent.putExtra(Intent.EXTRA_STREAM, iconURI);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent, "Send email using"));

	}

	/**
	 * Forwards every result to the active Facebook session after logging the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "=" + requestCode);
		Session.getActiveSession()
				.onActivityResult(this, requestCode, resultCode, data);
	}

}
