/*
 * Registers one receiver on an activity for the "inbox", "look" and "feed" actions, and removes it
 * again.
 */
package com.meltenor.util;

import android.app.Activity;
import android.content.IntentFilter;

public class RegisterBroadCast {
	private Activity activity;
	private MyBrodCastClass myBroadCast=new MyBrodCastClass();

	
	public RegisterBroadCast(Activity activity) {
		this.activity=activity;
	}
	
	public void registerMyBroadcast() {
		activity.registerReceiver(myBroadCast, new IntentFilter("inbox"));
		activity.registerReceiver(myBroadCast, new IntentFilter("look"));
		activity.registerReceiver(myBroadCast, new IntentFilter("feed"));
	}
	
	public void unRegisterMyBroadcast() {
		// One unregister call drops all three registrations; calling it without a prior
		// registerMyBroadcast throws IllegalArgumentException.
		activity.unregisterReceiver(myBroadCast);
	}
}
