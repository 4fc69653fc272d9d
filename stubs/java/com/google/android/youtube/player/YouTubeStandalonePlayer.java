// Stands in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry serves.
package com.google.android.youtube.player;

import android.content.Intent;

/**
 * The standalone player's result reader; the stand-in's player returns no error extra, so any
 * returned result reads as an unknown error.
 */
public final class YouTubeStandalonePlayer {

	private YouTubeStandalonePlayer() {
	}

	public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
		return YouTubeInitializationResult.UNKNOWN_ERROR;
	}
}
