/*
 * Stand-in for the Facebook Android SDK 3 class com.facebook.FacebookRequestError. Requests of the
 * stand-in always succeed, so none is ever made.
 */
package com.facebook;

public final class FacebookRequestError {

	private FacebookRequestError() {
	}
}
