/*
 * Builds one row per older stylist say from a list whose entry 0 is skipped. Each bind sets the
 * quote, rebuilds up to four round user pictures and wires the heart. A heart tap flips the
 * model's liked flag and count at once, redraws through setLikes and calls TodaysActivity.likeSs,
 * so the host must be a TodaysActivity. Users who are not logged in are sent to the login screen
 * instead.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.activity.MelteNorLoginActivity;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.fragment.FragmentStylists;
import com.meltenor.model.TodayStylistSayModel;
import com.meltenor.util.CircularImageView;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;

/**
 * Rows of the Today screen's Stylists tab: the older stylist says, each laid out like the header
 * (quote, like line, heart, up to four user pictures). Entry 0 of the list is today's say, which
 * FragmentStylists shows in its header, so the rows start at entry 1.
 */
public class TodayStylelistSayAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<TodayStylistSayModel> list;
	private LayoutInflater inflater;
	private Typeface mavenRegular;

	public TodayStylelistSayAdapter(Activity context, ArrayList<TodayStylistSayModel> list) {
		super();
		this.mActivity = context;
		this.list = list;
		inflater = context.getLayoutInflater();
		// The font is loaded from assets once per adapter and shared by all rows.
		mavenRegular = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro_Regular.ttf");
	}

	@Override
	public int getCount() {
		// One fewer than the list, because entry 0 is not a row; the list must hold at least
		// today's say.
		return list.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;
		if (convertView == null) {
			// Uses the same fragment_stylist layout as the header, so the ids below match it.
			vi = inflater.inflate(R.layout.fragment_stylist, null);
			holder = new ViewHolder((TextView) vi.findViewById(R.id.tv_ss_txt),
					(TextView) vi.findViewById(R.id.tv_no),
					(ImageView) vi.findViewById(R.id.iv_heart),
					(LinearLayout) vi.findViewById(R.id.linearLayout2));
			vi.setTag(holder);
			holder.ssText.setTypeface(mavenRegular);
			holder.likeText.setTypeface(mavenRegular);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Position 0 shows entry 1, position 1 shows entry 2, and so on.
		final TodayStylistSayModel model = list.get(position + 1);

		holder.ssText.setText("\u201c " + model.getSsText() + " \u201d");
		setLikes(holder, model);

		// Blank pictures get the placeholders in turn, as in the header.
		holder.pictures.removeAllViews();
		// Index into FragmentStylists.dummyImages, used only for blank pictures and wrapped back
		// to 0 at the end; with two placeholders, blank pictures at 0, 1 and 3 get placeholders 0,
		// 1 and 0.
		int temp = 0;
		// At most four pictures are shown, however many the model holds.
		for (int i = 0; i < model.getPictureList().size() && i < 4; i++) {
			CircularImageView imageView = new CircularImageView(mActivity);
			// Each picture is a square of FragmentStylists.faveUserIconSize pixels, 10 pixels
			// apart.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					FragmentStylists.faveUserIconSize, FragmentStylists.faveUserIconSize);
			layoutParams.setMargins(0, 0, 10, 0);
			imageView.setLayoutParams(layoutParams);
			if (model.getPictureList().get(i).trim().length() == 0) {
				imageView.setImageResource(FragmentStylists.dummyImages[temp]);
				temp++;
				if (temp == FragmentStylists.dummyImages.length) {
					temp = 0;
				}
			} else {
				UtilWnp.setImageWithProgressBar(mActivity, model.getPictureList().get(i), imageView, null, null);
			}
			holder.pictures.addView(imageView);
		}

		holder.heart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only logged-in users can like; the flag is read fresh on every tap.
				if (new MyPreference(mActivity).getIsFromLogin()) {
					// The same call serves like and unlike; the row changes at once.
					if (model.isSsLiked()) {
						// Unliking takes one from the count, liking adds one, so the count shown
						// stays in step with the flag.
						model.setSsLiked(false);
						model.setSsCount(model.getSsCount() - 1);
					} else {
						// An analytics event is sent only on like, with the say's id as label.
						EasyTracker.getInstance(mActivity).send(MapBuilder
								.createEvent("Stylist Say", "like", String.valueOf(model.getSsId()), null).build());
						model.setSsLiked(true);
						model.setSsCount(model.getSsCount() + 1);
					}
					setLikes(holder, model);
					((TodaysActivity) mActivity).likeSs(mActivity, Integer.toString(model.getSsId()));
				} else {
					// The flags clear the task, so the user leaves the Today screen for the login
					// screen.
					Intent intentLogIN = new Intent(mActivity, MelteNorLoginActivity.class);
					intentLogIN.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					mActivity.startActivity(intentLogIN);
					Toast.makeText(mActivity, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
				}
			}
		});

		return vi;
	}

	/**
	 * Heart and like line of one say: no likes hides the line; otherwise "You like this",
	 * "You & N others like this" or "N like this".
	 */
	private void setLikes(ViewHolder holder, TodayStylistSayModel model) {
		if (model.isSsLiked()) {
			holder.heart.setImageResource(R.drawable.heartinactive);
		} else {
			holder.heart.setImageResource(R.drawable.inboxlike);
		}
		// With no likes the line is hidden and the rest is skipped; a recycled row made it visible
		// again.
		if (model.getSsCount() == 0) {
			holder.likeText.setVisibility(View.GONE);
			return;
		}
		holder.likeText.setVisibility(View.VISIBLE);
		if (!model.isSsLiked()) {
			holder.likeText.setText(model.getSsCount() + " like this");
		} else if (model.getSsCount() == 1) {
			holder.likeText.setText("You like this");
		} else {
			holder.likeText.setText("You & " + (model.getSsCount() - 1) + " others like this");
		}
	}

	private class ViewHolder {

		final TextView ssText, likeText;
		final ImageView heart;
		final LinearLayout pictures;

		public ViewHolder(TextView ssText, TextView likeText, ImageView heart, LinearLayout pictures) {
			super();
			this.ssText = ssText;
			this.likeText = likeText;
			this.heart = heart;
			this.pictures = pictures;
		}
	}

}
