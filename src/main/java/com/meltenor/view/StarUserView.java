/*
 * Supplies one feed row that shows up to six trending users for an occasion, with a title and a
 * button that opens look creation for it. The constructor resolves the occasion id into a
 * comma-separated category string. getView inflates or reuses the row through a ViewHolder, then
 * rebinds the user slots, title, button label and click handler on every call. getViewType reports
 * the adapter's star-user row type, so the adapter can match recycled views to this layout.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.CreateALooksActivity;
import com.meltenor.activity.FeedActivity;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.FavUserModel;
import com.meltenor.util.CircularImageView;
import com.meltenor.util.FeedType;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

public class StarUserView implements TodayItem {

	/**
	 * Element 0 names the category in the title and element 1 is the button label, so the occasion
	 * string needs at least two comma-separated parts.
	 */
	private String[] category;
	private FavUserModel todayType;
	private Activity mActivity;
	private String subOccasionId;

	/**
	 * The feed item passed in must be a FavUserModel, or the cast throws; the ListView argument is
	 * not stored.
	 */
	public StarUserView(FeedType todayType, Activity mActivity, ListView mListView, int occasionId) {
		this.mActivity = mActivity;
		this.todayType = (FavUserModel) todayType;

		// Kept as a string because it is both the lookup key into FeedActivity.occassioMap and an
		// intent extra.
		subOccasionId = String.valueOf(occasionId);
		String string = Util.getOccasion("" + occasionId);
		if (string != null)
			category = string.split(",");
	}

	@Override
	public int getViewType() {
		return FeedListAdapter.RowType.TYPE_STARTUSER.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.startuser_row, null);

			// textView8 becomes the title and textView9 the divider heading; textView2 to
			// textView7 and imageView1 to imageView6 fill the six user slots in order.
			holder = new ViewHolder((TextView) convertView.findViewById(R.id.textView8), (TextView) convertView.findViewById(R.id.textView2),
					(TextView) convertView.findViewById(R.id.textView3), (TextView) convertView.findViewById(R.id.textView4),
					(TextView) convertView.findViewById(R.id.textView5), (TextView) convertView.findViewById(R.id.textView6),
					(TextView) convertView.findViewById(R.id.textView7), (Button) convertView.findViewById(R.id.button1),
					(CircularImageView) convertView.findViewById(R.id.imageView1), (CircularImageView) convertView.findViewById(R.id.imageView2),
					(CircularImageView) convertView.findViewById(R.id.imageView3), (CircularImageView) convertView.findViewById(R.id.imageView4),
					(CircularImageView) convertView.findViewById(R.id.imageView5), (CircularImageView) convertView.findViewById(R.id.imageView6),
					(TextView) convertView.findViewById(R.id.textView9));

			convertView.setTag(holder);

			// Fonts are set only when the row is first inflated, not when a recycled view is
			// rebound.
			holder.lookButton.setTypeface(FeedActivity.MavenRegularTF);
			holder.deviderHeading.setTypeface(FeedActivity.MavenRegularTF);
			holder.firstTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.secondTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.thirdTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.fourthTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.fifthTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.sixthTextView.setTypeface(FeedActivity.MavenRegularTF);
			holder.title.setTypeface(FeedActivity.MavenRegularTF);
			((TextView) convertView.findViewById(R.id.textView1)).setTypeface(FeedActivity.MavenRegularTF);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The two arrays are parallel: index i pairs the name label and the picture of the i-th
		// user slot.
		int[] textViewId = new int[] { R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7 };
		int[] imageViewId = new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6 };

		// Set on every bind, so the slots, the title and the button text follow this item.
		setImageViewVisibility(textViewId, imageViewId, convertView, todayType);
		holder.lookButton.setText(category[1]);
		holder.title.setText("Trending today, under " + category[0]);
		holder.lookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The sub-occasion id is mapped back to its parent occasion id, and both are
				// handed to CreateALooksActivity.
				String occasionId = FeedActivity.occassioMap.get(subOccasionId);

				Intent intent = new Intent(mActivity, CreateALooksActivity.class);
				intent.putExtra("occasionId", occasionId);
				intent.putExtra("subOccasionId", subOccasionId);

				mActivity.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views so that a recycled row needs no lookups to reach its title and
	 * button.
	 */
	private class ViewHolder {
		TextView title, firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, deviderHeading;
		Button lookButton;
		CircularImageView firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView, sixthImageView;

		public ViewHolder(TextView title, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
				TextView fifthTextView, TextView sixthTextView, Button lookButton, CircularImageView firstImageView,
				CircularImageView secondImageView, CircularImageView thirdImageView, CircularImageView fourthImageView,
				CircularImageView fifthImageView, CircularImageView sixthImageView, TextView deviderHeading) {

			this.title = title;
			this.firstTextView = firstTextView;
			this.secondTextView = secondTextView;
			this.thirdTextView = thirdTextView;
			this.fourthTextView = fourthTextView;
			this.fifthTextView = fifthTextView;
			this.sixthTextView = sixthTextView;
			this.lookButton = lookButton;
			this.firstImageView = firstImageView;
			this.secondImageView = secondImageView;
			this.thirdImageView = thirdImageView;
			this.fourthImageView = fourthImageView;
			this.sixthImageView = sixthImageView;
			this.deviderHeading = deviderHeading;
		}
	}

	/**
	 * Shows one slot per user, up to six, and hides the rest. With four users, slots 0 to 3 are
	 * filled and slots 4 and 5 are set GONE, so a recycled row never keeps an earlier item's extra
	 * slots.
	 */
	private void setImageViewVisibility(int[] textViewId, int[] imageViewId, View convertView, FavUserModel favUserModel) {

		for (int i = 0; i < imageViewId.length; i++) {

			if (i < favUserModel.getmArrayList().size()) {
				convertView.findViewById(textViewId[i]).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(textViewId[i])).setText(favUserModel.getmArrayList().get(i).getName());
				convertView.findViewById(imageViewId[i]).setVisibility(View.VISIBLE);

				// A blank or whitespace-only picture URL falls back to the bundled profile
				// drawable instead of a network load.
				if (favUserModel.getmArrayList().get(i).getPicture().trim().length() == 0) {
					((ImageView) convertView.findViewById(imageViewId[i])).setImageResource(R.drawable.profile);
				} else {
					UtilWnp.setImageWithProgressBar(mActivity, favUserModel.getmArrayList().get(i).getPicture(),
							(ImageView) convertView.findViewById(imageViewId[i]), null, null);
				}
			} else {
				convertView.findViewById(textViewId[i]).setVisibility(View.GONE);
				convertView.findViewById(imageViewId[i]).setVisibility(View.GONE);
			}

		}
	}
}
