/*
 * Renders one blog entry of the feed as a list row with its title, image, like count, comment
 * count and a share panel. getView binds the row from the FeedBlogModel held here and sets
 * listeners that change that model in place and hand the rest to FeedActivity: resetFavOnBlog for
 * likes, callBlogActivity for opening the blog, onClickLook for sharing. Most listeners first
 * check the login flag in MyPreference and otherwise open the login page; the share buttons and
 * the Pinterest listener do not. The image is loaded last, after all listeners are in place.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.activity.FeedActivity;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.FeedBlogModel;
import com.meltenor.util.Constants;
import com.meltenor.util.FeedType;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UtilWnp;

public class BlogView implements TodayItem {
	/**
	 * Cast to FeedActivity by the like, open and share handlers, so those work only inside that
	 * activity.
	 */
	private Activity mActivity;
	private FeedBlogModel blogType;

	/**
	 * The cast requires a FeedBlogModel; any other FeedType throws ClassCastException.
	 */
	public BlogView(FeedType todayType, Activity activity, ListView mListView) {
		mActivity = activity;
		blogType = (FeedBlogModel) todayType;

	}

	@Override
	public int getViewType() {
		return FeedListAdapter.RowType.TYPE_BLOG.ordinal();
	}

	@Override
	public View getView(LayoutInflater mInflater, View convertView, final int position) {
		final ViewHolder holder;
		// Typefaces are set only when the row is inflated, since they stay on the views when the
		// row is recycled; text, backgrounds and listeners are set on every call because a
		// recycled row may have shown another blog.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.blogview_row, null);
			holder = new ViewHolder((ImageView) convertView.findViewById(R.id.imageView1), (TextView) convertView.findViewById(R.id.textView4), (RelativeLayout) convertView.findViewById(R.id.rl_shared), (RelativeLayout) convertView.findViewById(R.id.rl_star),
					(RelativeLayout) convertView.findViewById(R.id.rl_talk), (ProgressBar) convertView.findViewById(R.id.progressBar1), (PinItButton) convertView.findViewById(R.id.pin_it), (Button) convertView.findViewById(R.id.facebook),
					(Button) convertView.findViewById(R.id.email), (LinearLayout) convertView.findViewById(R.id.LinearLayout_share), (ImageView) convertView.findViewById(R.id.imageView2), (TextView) convertView.findViewById(R.id.textView6),
					(TextView) convertView.findViewById(R.id.textView5));
			convertView.setTag(holder);
			holder.titileTextView.setTypeface(FeedActivity.mTypefaceMavenBlack, Typeface.BOLD);
			holder.favCountTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.commentTextView.setTypeface(FeedActivity.MavenRegularTF);
			TextView time = (TextView) convertView.findViewById(R.id.textView2);
			time.setTypeface(FeedActivity.MavenRegularTF);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titileTextView.setText(blogType.getTitle());

		// Example: 0 comments shows "+Comments", 1 shows "1 Comment", 5 shows "5 Comments".
		if (blogType.getCommentCount() != 0) {
			if (blogType.getCommentCount() == 1)
				holder.commentTextView.setText(blogType.getCommentCount() + " Comment");
			else
				holder.commentTextView.setText(blogType.getCommentCount() + " Comments");
		} else {

			holder.commentTextView.setText("+Comments");

		}

		// The background is chosen from isFav here and again in the click handler, and both places
		// must keep the same pairing of state and drawable.
		if (blogType.isFav()) {
			holder.favouriteLayout.setBackgroundResource(R.drawable.like_hrt_grey);

		} else {
			holder.favouriteLayout.setBackgroundResource(R.drawable.like_hrt_red);
		}

		// A count of 0 hides both the count text and its star icon.
		if (blogType.getFavCount() == 0) {
			resetFavViewVisibility(false, holder.favCountTextView, holder.startImageView, blogType.getFavCount());
		} else {
			resetFavViewVisibility(true, holder.favCountTextView, holder.startImageView, blogType.getFavCount());
		}

		// Toggles the like: the count goes down by one when isFav was true and up by one
		// otherwise, the views are redrawn, and the new isFav is sent with the blog id. Example:
		// isFav false with 0 likes becomes true with 1 and shows "1 Like".
		holder.favouriteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (new MyPreference(mActivity).getIsFromLogin()) {
					if (blogType.isFav()) {

						blogType.setFav(false);
						holder.favouriteLayout.setBackgroundResource(R.drawable.like_hrt_red);
						blogType.setFavCount(blogType.getFavCount() - 1);
						if (blogType.getFavCount() == 0) {

							resetFavViewVisibility(false, holder.favCountTextView, holder.startImageView, blogType.getFavCount());
						} else {
							resetFavViewVisibility(true, holder.favCountTextView, holder.startImageView, blogType.getFavCount());
						}

					} else {

						blogType.setFav(true);
						holder.favouriteLayout.setBackgroundResource(R.drawable.like_hrt_grey);
						blogType.setFavCount(blogType.getFavCount() + 1);
						resetFavViewVisibility(true, holder.favCountTextView, holder.startImageView, blogType.getFavCount());
					}
					((FeedActivity) mActivity).resetFavOnBlog(mActivity, blogType.getBlogId(), blogType.isFav());
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		// The talk area opens the blog with focus on comments, while the comment text and the
		// image below open it without.
		holder.chattLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getIsFromLogin()) {
					// FeedActivity.clickedPosition is a static field, so the last tapped row of
					// any type overwrites it.
					FeedActivity.clickedPosition = position;
					callBlogActivity(true);
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		holder.commentTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getIsFromLogin()) {
					FeedActivity.clickedPosition = position;
					callBlogActivity(false);
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});
		holder.blogImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getIsFromLogin()) {
					FeedActivity.clickedPosition = position;
					callBlogActivity(false);
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});

		// Toggles the share panel that holds the Pinterest, email and other share buttons.
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (new MyPreference(mActivity).getIsFromLogin()) {
					if (holder.shareView.getVisibility() == View.VISIBLE)
						holder.shareView.setVisibility(View.GONE);
					else {
						holder.shareView.setVisibility(View.VISIBLE);
					}
				} else {
					FeedActivity.callGoToLoginPage(mActivity);
				}

			}
		});
		// Static setting on PinItButton, applied again on every bind.
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");

		holder.pintItButton.setImageResource(R.drawable.sharepinterest);
		holder.pintItButton.setListener(new PinItListener() {
			@Override
			public void onStart() {
				super.onStart();
				holder.shareView.setVisibility(View.GONE);
				// A launch intent for the "com.pinterest" package is used only to test whether
				// that app is installed; without it the pin data is not set and a toast is shown.
				Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.pinterest");

				if (intent != null) {
					Log.e("imgUrl", blogType.getImage() + " =" + blogType.getShareUrl());

					// The pin gets the blog image URL and a description built from the blog's
					// share URL.
					holder.pintItButton.setImageUrl(blogType.getImage());
					holder.pintItButton.setUrl("http://www.sample-looks.example/");
					holder.pintItButton.setDescription("Love it " + blogType.getShareUrl() + " #samplelooks");

				} else {
					Toast.makeText(mActivity, "Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT).show();
				}

			}

			// Called when the PinIt event completed
			@Override
			public void onComplete(boolean completed) {
				super.onComplete(completed);
			}

			// Called upon an error to PinIt
			@Override
			public void onException(Exception e) {
				super.onException(e);
			}
		});

		// Shares only while getPostFavLooks returns true. As for email, an image not yet loaded
		// shows the downloading message.
		holder.facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new MyPreference(mActivity).getPostFavLooks()) {
					try {
						((FeedActivity) mActivity).onClickLook(v, holder.shareView, ((BitmapDrawable) holder.blogImage.getDrawable()).getBitmap(), blogType.getImage(), blogType.getShareUrl());
					} catch (Exception e) {
						Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		// Unlike the button above, this one has no preference check and always tries to share.
		holder.emailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A drawable that is not a BitmapDrawable throws ClassCastException and a null one
				// NullPointerException; both land in the catch.
				try {
					((FeedActivity) mActivity).onClickLook(v, holder.shareView, ((BitmapDrawable) holder.blogImage.getDrawable()).getBitmap(), blogType.getImage(), blogType.getShareUrl());
				} catch (Exception e) {
					Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
				}

			}
		});
		UtilWnp.setImageWithProgressBar(mActivity, blogType.getImage(), holder.blogImage, holder.progressBar, null);
		return convertView;
	}

	/**
	 * The first flag decides visibility, not like state: false hides the count and star, true
	 * shows them with a singular or plural label, e.g. 1 gives "1 Like" and 3 gives "3 Likes".
	 */
	private void resetFavViewVisibility(boolean isFav, TextView favCountTextView, ImageView startImageView, int favCount) {
		if (isFav) {
			favCountTextView.setVisibility(View.VISIBLE);
			startImageView.setVisibility(View.VISIBLE);
			if (favCount == 1)
				favCountTextView.setText(favCount + " Like");
			else
				favCountTextView.setText(favCount + " Likes");
		} else {
			favCountTextView.setVisibility(View.GONE);
			startImageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Passes the held model, and whether the opened screen should focus its comment input, to
	 * FeedActivity.callBlogActivity.
	 */
	protected void callBlogActivity(boolean isToFocusAtComment) {
		((FeedActivity) mActivity).callBlogActivity(blogType, isToFocusAtComment);

	}

	/**
	 * Views of one inflated row, found once and kept in its tag.
	 */
	private class ViewHolder {

		final ImageView blogImage;
		final TextView commentTextView;
		final RelativeLayout shareLayout;
		final RelativeLayout favouriteLayout;
		final RelativeLayout chattLayout;
		final ProgressBar progressBar;
		final PinItButton pintItButton;
		final Button facebookButton;
		final Button emailButton;
		final LinearLayout shareView;

		final ImageView startImageView;
		final TextView favCountTextView;
		final TextView titileTextView;

		public ViewHolder(ImageView blogImage, TextView commentTextView, RelativeLayout shareLayout, RelativeLayout favouriteLayout, RelativeLayout chattLayout, ProgressBar progressBar, PinItButton pintItButton, Button facebookButton, Button emailButton, LinearLayout shareView,
				ImageView startImageView, TextView favCountTextView, TextView titileTextView) {
			super();
			this.blogImage = blogImage;
			this.commentTextView = commentTextView;
			this.shareLayout = shareLayout;
			this.favouriteLayout = favouriteLayout;
			this.chattLayout = chattLayout;
			this.progressBar = progressBar;
			this.pintItButton = pintItButton;
			this.facebookButton = facebookButton;
			this.emailButton = emailButton;
			this.shareView = shareView;
			this.startImageView = startImageView;
			this.favCountTextView = favCountTextView;
			this.titileTextView = titileTextView;

		}

	}

}
