/*
 * Stand-in for Google Analytics v3 class com.google.analytics.tracking.android.MapBuilder: builds
 * the (here empty) hit maps the stand-in tracker ignores.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	public static MapBuilder createAppView() {
		return new MapBuilder();
	}

	/**
	 * Ignores all four arguments, unlike Google Analytics, which stores them as event fields in
	 * the hit.
	 */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder();
	}

	public Map<String, String> build() {
		return new HashMap<String, String>();
	}
}
