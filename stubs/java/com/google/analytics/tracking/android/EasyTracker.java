/*
 * Stand-in for Google Analytics v3 class com.google.analytics.tracking.android.EasyTracker: one
 * tracker that accepts every call and does nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker implements Tracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	@Override
	public void set(String key, String value) {
	}

	@Override
	public void send(Map<String, String> params) {
	}
}
