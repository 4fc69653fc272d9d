// Stands in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which no registry serves.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for a video's thumbnail. initialize hands its listener a loader at once; the
 * loader shows a plain grey placeholder, the size of a thumbnail, for any video.
 */
public class YouTubeThumbnailView extends ImageView {

	public interface OnInitializedListener {
		void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

		void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
	}

	public YouTubeThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String developerKey, OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {
			@Override
			public void setVideo(String videoId) {
				GradientDrawable placeholder = new GradientDrawable();
				placeholder.setColor(Color.LTGRAY);
				placeholder.setSize(480, 360);
				setImageDrawable(placeholder);
			}

			// Does nothing in this stub, so the loader stays usable; the YouTube API's release
			// frees it, and later calls throw IllegalStateException.
			@Override
			public void release() {
			}
		});
	}
}
