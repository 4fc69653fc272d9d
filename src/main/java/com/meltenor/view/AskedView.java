/*
 * Renders one asked entry of the feed as a list row: the question, its asker, an image, the
 * asker's profile picture and the like and dislike counts. getView binds the row from the
 * FeedAskedModel held here and sets listeners that change that same model in place. A vote click
 * updates the model's vote state and counts, redraws the counts and buttons, then reports the new
 * state through FeedActivity.resetAskLike. Every click first checks the login flag in MyPreference
 * and otherwise opens the login page; the image click opens AskActivity with the model.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.AskActivity;
import com.meltenor.activity.FeedActivity;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.FeedAskedModel;
import com.meltenor.util.CircularImageView;
import com.meltenor.util.FeedType;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UtilWnp;

public class AskedView implements TodayItem {

	/**
	 * hitServerToResetLike casts this to FeedActivity, so voting works only when the row is shown
	 * inside that activity.
	 */
	private Activity mActivity;
	/**
	 * The one model this row shows; the listeners read and change it directly, so vote changes
	 * stay in the model after the row views are reused.
	 */
	private FeedAskedModel feedType;

	/**
	 * The cast requires a FeedAskedModel; any other FeedType throws ClassCastException here.
	 */
	public AskedView(FeedType todayType, Activity activity, ListView mListView) {
		mActivity = activity;
		feedType = (FeedAskedModel) todayType;
	}

	@Override
	public int getViewType() {
		return FeedListAdapter.RowType.TYPE_ASKED.ordinal();
	}

	@Override
	public View getView(LayoutInflater mInflater, View convertView, final int position) {
		final ViewHolder holder;
		// A recycled row may have shown another item, so every text, visibility, image and
		// listener below is set on each call; the holder kept in the view's tag only saves the
		// findViewById lookups.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.askedview_row, null);
			holder = new ViewHolder((ImageView) convertView.findViewById(R.id.imageView1), (TextView) convertView.findViewById(R.id.textView1), (ProgressBar) convertView.findViewById(R.id.progressBar1),
					(TextView) convertView.findViewById(R.id.textView3), (TextView) convertView.findViewById(R.id.textView4), (TextView) convertView.findViewById(R.id.textView5), (Button) convertView.findViewById(R.id.button1), (Button) convertView.findViewById(R.id.button2),(CircularImageView) convertView.findViewById(R.id.iv_profile_image));
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.askedTextView.setText(feedType.getUser());

		holder.questionTextView.setText(feedType.getQuestion());

		// This view is not kept in the holder, so it is looked up again on every bind.
		TextView create_user = (TextView) convertView.findViewById(R.id.created_by_userName);
		create_user.setTypeface(FeedActivity.MavenRegularTF);
		holder.askedTextView.setTypeface(FeedActivity.MavenRegularTF);
		holder.questionTextView.setTypeface(FeedActivity.mTypefaceMavenBlack);

		// A zero count hides its label instead of showing "0"; a count of 3 shows "3".
		if (feedType.getLikeCount() != 0) {
			holder.likeCountTextView.setVisibility(View.VISIBLE);
			holder.likeCountTextView.setText("" + feedType.getLikeCount());
		} else {
			holder.likeCountTextView.setVisibility(View.GONE);
		}

		if (feedType.getDisLikeCount() != 0) {
			holder.disLikeCountTextView.setVisibility(View.VISIBLE);
			holder.disLikeCountTextView.setText("" + feedType.getDisLikeCount());
		} else {
			holder.disLikeCountTextView.setVisibility(View.GONE);
		}

		// Vote state 1 means liked, 2 disliked, any other value neither.
		changeLikeBtn(feedType.getLikeType(), holder.likeButton, holder.dislikeButton);
		// Only user image values longer than five characters are loaded; else the row shows the
		// bundled profile image, not a recycled row's.
		if (feedType.getUserImage().length() > 5)
			UtilWnp.setImageWithProgressBar(mActivity, feedType.getUserImage(), holder.mUserImage, null, null);
		else
			holder.mUserImage.setImageResource(R.drawable.profile);
		UtilWnp.setImageWithProgressBar_Background(mActivity, feedType.getImage(), holder.askedImage, holder.progressBar, null);

		// The like click toggles: from 1 back to 0 with one like less, otherwise to 1 with one
		// like more, first taking back a dislike if the state was 2. Example: state 2 with 4 likes
		// and 1 dislike becomes state 1 with 5 likes and 0 dislikes, and the dislike label is
		// hidden.
		holder.likeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (new MyPreference(mActivity).getIsFromLogin()) {
					if (feedType.getLikeType() == 1) {
						feedType.setLikeType(0);
						feedType.setLikeCount(feedType.getLikeCount() - 1);

					} else {
						if (feedType.getLikeType() == 2) {
							feedType.setDisLikeCount(feedType.getDisLikeCount() - 1);

							if (feedType.getDisLikeCount() == 0) {
								holder.disLikeCountTextView.setVisibility(View.GONE);
							} else {
								holder.disLikeCountTextView.setText("" + feedType.getDisLikeCount());
								holder.disLikeCountTextView.setVisibility(View.VISIBLE);

							}

						}
						feedType.setLikeType(1);
						feedType.setLikeCount(feedType.getLikeCount() + 1);
					}
					if (feedType.getLikeCount() == 0) {
						holder.likeCountTextView.setVisibility(View.GONE);
					} else {
						holder.likeCountTextView.setVisibility(View.VISIBLE);
					}

					holder.likeCountTextView.setText("" + feedType.getLikeCount());
					changeLikeBtn(feedType.getLikeType(), holder.likeButton, holder.dislikeButton);
					// Sends the state after the click (0 or 1 here), so the server gets the result
					// rather than the action.
					hitServerToResetLike(feedType.getLikeType(), feedType.getId());
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		// Mirror of the like handler for state 2: from 2 back to 0 with one dislike less,
		// otherwise to 2 with one dislike more, first removing a like if the state was 1.
		holder.dislikeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (new MyPreference(mActivity).getIsFromLogin()) {
					if (feedType.getLikeType() == 2) {
						feedType.setLikeType(0);
						feedType.setDisLikeCount(feedType.getDisLikeCount() - 1);

					} else {
						if (feedType.getLikeType() == 1) {
							feedType.setLikeCount(feedType.getLikeCount() - 1);
							if (feedType.getLikeCount() == 0) {
								holder.likeCountTextView.setVisibility(View.GONE);
							} else {
								holder.likeCountTextView.setVisibility(View.VISIBLE);
								holder.likeCountTextView.setText("" + feedType.getLikeCount());
							}

						}
						feedType.setLikeType(2);
						feedType.setDisLikeCount(feedType.getDisLikeCount() + 1);
					}

					if (feedType.getDisLikeCount() == 0) {
						holder.disLikeCountTextView.setVisibility(View.GONE);
					} else
						holder.disLikeCountTextView.setVisibility(View.VISIBLE);

					holder.disLikeCountTextView.setText("" + feedType.getDisLikeCount());
					changeLikeBtn(feedType.getLikeType(), holder.likeButton, holder.dislikeButton);
					hitServerToResetLike(feedType.getLikeType(), feedType.getId());
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		holder.askedImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getIsFromLogin()) {
					// Records the tapped position in FeedActivity's static field before
					// AskActivity starts; the model goes along as the "feedType" extra.
					FeedActivity.clickedPosition = position;
					Intent intent = new Intent(mActivity, AskActivity.class);
					intent.putExtra("feedType", feedType);
					mActivity.startActivity(intent);
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		return convertView;
	}

	/**
	 * Delegates to FeedActivity.resetAskLike with the vote state and the feed id; throws
	 * ClassCastException if the activity is of another class.
	 */
	protected void hitServerToResetLike(int likeType, int feedBackId) {
		((FeedActivity) mActivity).resetAskLike(likeType, feedBackId);

	}

	/**
	 * Sets both button backgrounds from the vote state: 1 makes like red and dislike grey, 2 the
	 * reverse, any other value both grey.
	 */
	private void changeLikeBtn(int numType, Button mLikeBtn, Button mDisLikeBtn) {
		if (numType == 1) {

			mLikeBtn.setBackgroundResource(R.drawable.likebtn_red);
			mDisLikeBtn.setBackgroundResource(R.drawable.notsomuch_grey);
		} else if (numType == 2) {

			mLikeBtn.setBackgroundResource(R.drawable.likebt_grey);

			mDisLikeBtn.setBackgroundResource(R.drawable.notsomuch_red);

		} else {

			mLikeBtn.setBackgroundResource(R.drawable.likebt_grey);

			mDisLikeBtn.setBackgroundResource(R.drawable.notsomuch_grey);
		}
	}

	/**
	 * Views of one inflated row, found once and reused while the row view is recycled.
	 */
	private class ViewHolder {

		final ImageView askedImage;
		final TextView askedTextView;
		final ProgressBar progressBar;
		final TextView questionTextView;
		final TextView likeCountTextView;
		final TextView disLikeCountTextView;
		final Button likeButton;
		final Button dislikeButton;
		final CircularImageView mUserImage;

		public ViewHolder(ImageView askedImage, TextView askedTextView, ProgressBar progressBar, TextView questionTextView, TextView likeCountTextView, TextView disLikeCountTextView, Button likeButton, Button dislikeButton, CircularImageView mUserImage) {
			super();
			this.askedImage = askedImage;
			this.askedTextView = askedTextView;
			this.progressBar = progressBar;
			this.questionTextView = questionTextView;
			this.likeCountTextView = likeCountTextView;
			this.disLikeCountTextView = disLikeCountTextView;
			this.likeButton = likeButton;
			this.dislikeButton = dislikeButton;
			this.mUserImage = mUserImage;
		}
	}

}
