/*
 * Each screen built on this class creates a new RegisterBroadCast in onResume and unregisters it
 * in onPause, so the receiver is live only between those two callbacks.
 */
package com.meltenor.activity;

import android.app.Activity;

import com.meltenor.util.RegisterBroadCast;

/**
 * Base of the app's screens. While a screen is in front it listens for the pushes that arrive
 * with the app open, so they are shown on whatever screen the user is on.
 */
public class MyActivity extends Activity {

	private RegisterBroadCast registerBroadCast;

	@Override
	protected void onResume() {
		super.onResume();
		registerBroadCast = new RegisterBroadCast(this);
		registerBroadCast.registerMyBroadcast();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the receiver made by the most recent onResume.
		registerBroadCast.unRegisterMyBroadcast();
	}

	/**
	 * Receives the response of ServerConnection.hitServerForRegistration; screens that use it override this.
	 */
	public void registrationDone(String url, String response) {
	}
}
