// Stands in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry serves.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that plays a video: here a black 16:9 area. initialize hands its listener a player at
 * once; the player plays nothing but records the video it was given, which getLoadedVideoId (the
 * stand-in's own, for tests) returns.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	private String loadedVideoId;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		// No check that the context is a YouTubeBaseActivity, which the YouTube API's constructor
		// enforces with an IllegalStateException.
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void loadVideo(String videoId) {
				loadedVideoId = videoId;
			}
		}, false);
	}

	public String getLoadedVideoId() {
		return loadedVideoId;
	}
}
