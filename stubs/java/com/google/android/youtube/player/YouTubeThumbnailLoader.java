// Stands in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry serves.
package com.google.android.youtube.player;

/**
 * Loads a video's thumbnail into the YouTubeThumbnailView it was handed out for.
 */
public interface YouTubeThumbnailLoader {

	void setVideo(String videoId);

	void release();
}
