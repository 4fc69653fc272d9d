/*
 * Stand-in for Google Analytics v3 (libGoogleAnalyticsServices) interface
 * com.google.analytics.tracking.android.Tracker. Nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import java.util.Map;

public interface Tracker {

	void set(String key, String value);

	void send(Map<String, String> params);
}
