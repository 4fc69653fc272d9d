/*
 * Stand-in for the Apptentive SDK class com.apptentive.android.sdk.Apptentive. Session tracking
 * does nothing; the message center is a plain dialog.
 */
package com.apptentive.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class Apptentive {

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void showMessageCenter(Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Message Center")
				.setMessage("No messages yet.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
