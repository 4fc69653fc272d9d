// Stands in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry serves.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a YouTube player or thumbnail could not start. The stand-in never fails on its own, so only
 * a returned result from the standalone player can carry an error.
 */
public enum YouTubeInitializationResult {
	SUCCESS,
	UNKNOWN_ERROR;

	public boolean isUserRecoverableError() {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		// A plain alert naming the constant, unlike the YouTube API's prompt to install or update
		// the app.
		return new AlertDialog.Builder(activity).setMessage(toString()).create();
	}
}
