/*
 * Each call checks BuildConfig.DEBUG, so release builds print nothing; the Throwable form logs the
 * exception's toString and its stack trace.
 */
package com.meltenor.util;

import com.meltenor.BuildConfig;

/**
 * Logging that writes through android.util.Log in debug builds only.
 */
public class Log {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String tag, Throwable t) {
		if (BuildConfig.DEBUG) {
			android.util.Log.e(tag, "" + t, t);
		}
	}
}
