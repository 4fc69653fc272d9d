/*
 * Stand-in for the Facebook Android SDK 3 enum com.facebook.SessionState: the states the stand-in
 * Session reaches.
 */
package com.facebook;

/**
 * The SDK also has CREATED, OPENING, CLOSED and more.
 */
public enum SessionState {
	OPENED,
	CLOSED_LOGIN_FAILED
}
