/*
 * Builds and rebinds one feed row for a video from the FeedVideoModel it was given, and reuses row
 * views through a ViewHolder kept in the row's tag. For a new row, the video id goes into the
 * thumbnail view's tag and the YouTube initialization starts. The shared static listener later
 * registers the loader in FeedActivity.thumbnailViewToLoaderMap and loads that id. A recycled row
 * either hands the id to its registered loader or replaces the tag if initialization has not
 * finished. Like, thumbnail and comment taps all need a logged-in preference, otherwise the login
 * page opens.
 */
package com.meltenor.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.meltenor.R;
import com.meltenor.activity.FeedActivity;
import com.meltenor.activity.PlayVideoActivity;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.FeedVideoModel;
import com.meltenor.util.FeedType;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;

/**
 * One feed row for a video, bound from a single FeedVideoModel: its YouTube thumbnail, title,
 * like heart and count, and comment count. The thumbnail opens PlayVideoActivity to watch, the
 * comment label opens it ready for a comment.
 */
public class VideoView implements TodayItem {
	private Activity mActivity;
	private FeedVideoModel videoType;

	/**
	 * The FeedType is cast straight to FeedVideoModel, so any other model throws
	 * ClassCastException here; the ListView argument is not kept.
	 */
	public VideoView(FeedType todayType, Activity activity, ListView mListView) {
		mActivity = activity;
		videoType = (FeedVideoModel) todayType;
	}

	@Override
	public int getViewType() {
		// The row kind is the enum's ordinal, so reordering RowType changes the number returned.
		return FeedListAdapter.RowType.TYPE_VIDEO.ordinal();
	}

	@Override
	public View getView(LayoutInflater mInflater, View convertView, final int position) {
		final ViewHolder holder;
		// A fresh row inflates the layout, caches its five views in a ViewHolder stored as the
		// row's tag, and sets typefaces once; a recycled row only reads the holder back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.videoview_row, null);
			holder = new ViewHolder((YouTubeThumbnailView) convertView.findViewById(R.id.thumbnail), (TextView) convertView.findViewById(R.id.textView6),
					(RelativeLayout) convertView.findViewById(R.id.rl_star), (TextView) convertView.findViewById(R.id.textView5), (TextView) convertView.findViewById(R.id.textView4));
			convertView.setTag(holder);
			holder.titileTextView.setTypeface(FeedActivity.mTypefaceMavenBlack, Typeface.BOLD);
			holder.likeCountTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.commentTextView.setTypeface(FeedActivity.MavenRegularTF);
			// The loader arrives in onInitializationSuccess, which reads the video id from the tag.
			holder.thumbnailView.setTag(videoType.getYouTubeId());
			// Initialization is asynchronous: until thumbnailListener runs, the view has no entry
			// in thumbnailViewToLoaderMap, which is exactly what the recycled branch tests.
			holder.thumbnailView.initialize(PlayVideoActivity.DEVELOPER_KEY, thumbnailListener);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The loader is not kept in the holder, so a recycled row looks it up by its thumbnail
			// view.
			YouTubeThumbnailLoader loader = FeedActivity.thumbnailViewToLoaderMap.get(holder.thumbnailView);
			// Without a loader the view is still initializing and picks the id up from its tag.
			if (loader == null) {
				holder.thumbnailView.setTag(videoType.getYouTubeId());
			} else {
				// An existing loader swaps the thumbnail to this row's video without initializing
				// the view again.
				loader.setVideo(videoType.getYouTubeId());
			}
		}
		// Title, heart and counts are rebound on every call, because a recycled row still shows
		// the previous model's values.
		holder.titileTextView.setText(videoType.getTitile());
		setLikeView(holder);
		setCommentView(holder.commentTextView);

		// Listeners are replaced on every bind so they capture this VideoView's model, holder and
		// position, not those of the row's earlier use.
		holder.likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getIsFromLogin()) {
					// The model is changed in place and the row redrawn before FeedActivity is
					// told. For example, 3 likes not faved becomes 4 and faved, and a second tap
					// returns it to 3.
					if (videoType.isFav()) {
						videoType.setFav(false);
						videoType.setLikeCount(videoType.getLikeCount() - 1);
					} else {
						videoType.setFav(true);
						videoType.setLikeCount(videoType.getLikeCount() + 1);
					}
					setLikeView(holder);
					((FeedActivity) mActivity).changeVideoLikes(mActivity, videoType.getVideoId(), videoType.isFav());
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}
			}
		});

		holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag becomes isKeyPadGone: true for the thumbnail, false for the comment
				// label.
				callVideo(position, true);
			}
		});

		holder.commentTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callVideo(position, false);
			}
		});
		return convertView;
	}

	/**
	 * Records the row in FeedActivity.clickedPosition, so the player screen's like and comment
	 * counts reach this row, then opens it.
	 */
	private void callVideo(int position, boolean isKeyPadGone) {
		// Without login, clickedPosition keeps its old value and the login page opens instead.
		if (new MyPreference(mActivity).getIsFromLogin()) {
			FeedActivity.clickedPosition = position;
			((FeedActivity) mActivity).callVideo(videoType, isKeyPadGone);
		} else {
			FeedActivity.callGoToLoginPage(mActivity);
		}
	}

	/**
	 * A liked video shows the grey heart, as a faved blog does; a zero count hides its label.
	 */
	private void setLikeView(ViewHolder holder) {
		if (videoType.isFav()) {
			holder.likeLayout.setBackgroundResource(R.drawable.like_hrt_grey);
		} else {
			holder.likeLayout.setBackgroundResource(R.drawable.like_hrt_red);
		}
		// A count of 0 hides the label, 1 reads "1 Like", and any other value, such as 5, reads "5
		// Likes".
		if (videoType.getLikeCount() == 0) {
			holder.likeCountTextView.setVisibility(View.GONE);
		} else {
			holder.likeCountTextView.setVisibility(View.VISIBLE);
			if (videoType.getLikeCount() == 1)
				holder.likeCountTextView.setText(videoType.getLikeCount() + " Like");
			else
				holder.likeCountTextView.setText(videoType.getLikeCount() + " Likes");
		}
	}

	private void setCommentView(TextView commentTextView) {
		// Zero shows the "+Comments" prompt instead of a number; 1 is singular, and 2 gives "2
		// Comments".
		if (videoType.getCommentCount() == 0) {
			commentTextView.setText("+Comments");
		} else if (videoType.getCommentCount() == 1) {
			commentTextView.setText(videoType.getCommentCount() + " Comment");
		} else {
			commentTextView.setText(videoType.getCommentCount() + " Comments");
		}
	}

	/**
	 * Keeps every thumbnail's loader in FeedActivity.thumbnailViewToLoaderMap, which releases them
	 * when the feed closes.
	 */
	private static final YouTubeThumbnailView.OnInitializedListener thumbnailListener = new YouTubeThumbnailView.OnInitializedListener() {
		@Override
		public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
			// The listener is static and shared by every row, so it learns the video id only
			// through the view's tag, set before initialize or refreshed by a later bind.
			FeedActivity.thumbnailViewToLoaderMap.put(view, loader);
			loader.setVideo((String) view.getTag());
		}

		@Override
		public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
			// On failure no loader is registered, so later binds of this row only update the tag
			// and no thumbnail is loaded.
			Log.e("VideoView", "thumbnail " + result);
		}
	};

	/**
	 * Holds the row's views so recycled rows skip findViewById; every field is final and set once
	 * at inflation.
	 */
	private class ViewHolder {
		final YouTubeThumbnailView thumbnailView;
		final TextView titileTextView;
		final RelativeLayout likeLayout;
		final TextView likeCountTextView;
		final TextView commentTextView;

		public ViewHolder(YouTubeThumbnailView thumbnailView, TextView titileTextView, RelativeLayout likeLayout, TextView likeCountTextView, TextView commentTextView) {
			this.thumbnailView = thumbnailView;
			this.titileTextView = titileTextView;
			this.likeLayout = likeLayout;
			this.likeCountTextView = likeCountTextView;
			this.commentTextView = commentTextView;
		}
	}
}
