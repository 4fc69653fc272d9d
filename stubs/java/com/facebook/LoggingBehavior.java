/*
 * Stand-in for the Facebook Android SDK 3 enum com.facebook.LoggingBehavior.
 */
package com.facebook;

/**
 * Only REQUESTS, of the SDK's several.
 */
public enum LoggingBehavior {
	REQUESTS
}
