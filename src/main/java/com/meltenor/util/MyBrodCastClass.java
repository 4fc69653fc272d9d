/*
 * Turns a broadcast into an alert with View and Later buttons. The action picks which screen to
 * open, and the extras are copied onto the Intent for that screen. Nothing starts until View is
 * pressed; Later only dismisses the alert.
 */
package com.meltenor.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltenor.R;
import com.meltenor.activity.FeedActivity;
import com.meltenor.activity.InboxDetailsActivity;
import com.meltenor.activity.TodaysActivity;

/**
 * Receives the pushes GcmIntentService broadcasts while the app is in front ("inbox", "look",
 * "feed") and shows the message in an alert on the screen that registered it. "View" opens the
 * same screen the notification would open in the background.
 */
public class MyBrodCastClass extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		final Intent openIntent;
		// Any action other than "inbox" or "look", "feed" included, opens the feed; a null action
		// throws NullPointerException here.
		if (action.equals("inbox")) {
			openIntent = new Intent(context, InboxDetailsActivity.class);
			openIntent.putExtra("messageid", intent.getStringExtra("messageid"));
		} else if (action.equals("look")) {
			openIntent = new Intent(context, TodaysActivity.class);
			openIntent.putExtra("openlooktab", true);
		} else {
			openIntent = new Intent(context, FeedActivity.class);
			openIntent.putExtra("pushcomes", true);
		}
		// CLEAR_TASK together with NEW_TASK replaces the whole current task, so the opened screen
		// is the only one left when the user presses back.
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		openIntent.putExtra("eid", intent.getStringExtra("eid"));
		openIntent.putExtra("msg", intent.getStringExtra("msg"));

		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(intent.getStringExtra("msg"))
				.setPositiveButton("View", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(openIntent);
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}
}
