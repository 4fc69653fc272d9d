/*
 * Stand-in for the Facebook Android SDK 3 class com.facebook.Settings: the stand-in logs nothing.
 */
package com.facebook;

public final class Settings {

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
