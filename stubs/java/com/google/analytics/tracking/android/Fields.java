/*
 * Stand-in for Google Analytics v3 class com.google.analytics.tracking.android.Fields.
 */
package com.google.analytics.tracking.android;

public class Fields {

	public static final String SCREEN_NAME = "&cd";
}
