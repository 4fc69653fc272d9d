/*
 * Builds one row of a list of looks shown inside ItemDetailsActivity. getView inflates the row
 * layout, gathers its widgets into a ViewHolder, wires the click handlers, then calls setLooksData
 * to fill labels, images and the item border layout from a TodayLookModel. position, mActivity and
 * todayType are overwritten on every getView call and read later by setLooksData, resetFav and the
 * listeners, so getView must run first. Most taps hand off to ItemDetailsActivity.onClickLook
 * together with the share popup, and every such handler casts the activity to ItemDetailsActivity.
 * Comments open GetNewLookActivity, and the fav count or its icon posts a request through
 * resetFav.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.util.BoarderHelper;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends View only to get a Context constructor; what appears on screen is the separately
 * inflated layout that getView returns, not this instance.
 */
public class WayToStyleView extends View {

	/**
	 * Look bound by the latest getView; listeners read this field rather than the look argument,
	 * so they act on whichever look was stored last.
	 */
	private TodayLookModel todayType;
	private int position = -1;
	/**
	 * Assigned only by the share layout click, to that row's share popup.
	 */
	protected LinearLayout clickView;
	private Activity mActivity;

	public WayToStyleView(Context context) {
		super(context);

	}

	/**
	 * position 0 gets the header; wtsview feeds the "More looks" button, shown only on row 1 when
	 * wtsview exceeds 2. For example, wtsview 5 at position 1 gives "5 More looks", while wtsview
	 * 2 hides the button on every row.
	 */
	public View getView(final int position, TodayLookModel look, final Activity mActivity, int wtsview) {

		this.position = position;
		this.mActivity = mActivity;
		this.todayType = look;

		// Inflated with a null parent, so the root's layout params from XML are not applied until
		// a parent adds the view.
		View convertView = mActivity.getLayoutInflater().inflate(R.layout.waytostyle_view, null);

		// Arguments are matched by position: textView2 becomes favCountTextView, textView1
		// headerTextView, textView3 comment, imageView2 startFavImageView, rl_pro_image
		// boarderLayout and button10 moreImages.
		final ViewHolder holder = new ViewHolder((TextView) convertView.findViewById(R.id.created_by_userName),
				(ImageView) convertView.findViewById(R.id.imageView1),
				(RelativeLayout) convertView.findViewById(R.id.rl_talk),
				(RelativeLayout) convertView.findViewById(R.id.rl_pro_image),
				(RelativeLayout) convertView.findViewById(R.id.rl_star),
				(RelativeLayout) convertView.findViewById(R.id.rl_shared),
				(LinearLayout) convertView.findViewById(R.id.LinearLayout_share),
				(ImageView) convertView.findViewById(R.id.iv_profile_image),
				(ProgressBar) convertView.findViewById(R.id.progressBar1),
				(PinItButton) convertView.findViewById(R.id.pin_it), (Button) convertView.findViewById(R.id.facebook),
				(Button) convertView.findViewById(R.id.email), (TextView) convertView.findViewById(R.id.textView2),
				(TextView) convertView.findViewById(R.id.textView1),
				(LinearLayout) convertView.findViewById(R.id.fake_divider),
				(TextView) convertView.findViewById(R.id.textView3), (ImageView) convertView.findViewById(R.id.imageView2),
				(Button) convertView.findViewById(R.id.button10));
		convertView.setTag(holder);

		holder.headerTextView.setTypeface(ItemDetailsActivity.mavenRegularTF);

		holder.user_name.setTypeface(ItemDetailsActivity.mavenRegularTF);

		TextView tvStyle = (TextView) convertView.findViewById(R.id.tv_created_by);
		tvStyle.setTypeface(ItemDetailsActivity.mavenRegularTF);

		// Only the first row shows the header text.
		if (position == 0)
			holder.headerTextView.setVisibility(View.VISIBLE);
		else
			holder.headerTextView.setVisibility(View.GONE);
		holder.fakeDivider.setVisibility(View.GONE);
		if (wtsview <= 2 || position != 1) {
			holder.moreImages.setVisibility(View.GONE);

		} else {
			holder.moreImages.setText("" + (wtsview) + " More looks");
			holder.moreImages.setVisibility(View.VISIBLE);
			holder.moreImages.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					((ItemDetailsActivity) mActivity).callMoreWayToStyleActivity();
				}
			});
		}

		// Packs the look into a GetNewLookModel, turning the favourite flag into "1" or "0", and
		// records the row in ItemDetailsActivity's static clickedPosition. It opens
		// GetNewLookActivity with chat enabled and empty restyle and tip extras. CLEAR_TOP brings
		// an existing instance of that activity in the task to the front and finishes the
		// activities above it.
		holder.comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String fav = "0";
				if (todayType.isFavourite())
					fav = "1";

				ItemDetailsActivity.clickedPosition = position;
				v.setTag("commenttext");
				GetNewLookModel model = new GetNewLookModel(todayType.getOccasion(), todayType.getSubOccasion(),
						todayType.getVarient(), todayType.getPicture(), String.valueOf(todayType.getId()), todayType.getListofItems(),
						todayType.getCommentCount(), fav, "ItemDetailsActivity", todayType.getShareUrl());
				Intent i = new Intent(mActivity, GetNewLookActivity.class);
				i.putExtra("model", model);
				i.putExtra("chat", true);
				i.putExtra("idforrestyle", "");
				i.putExtra("tipCat", "");
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(i);
			}
		});

		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		holder.pinIt.setImageResource(R.drawable.sharepinterest);
		// onStart hides the share popup and checks for the Pinterest app through its launch
		// intent. The image, link and description are filled only when that intent exists;
		// otherwise a toast is shown. onComplete and onException only defer to the base listener.
		holder.pinIt.setListener(new PinItListener() {
			@Override
			public void onStart() {
				super.onStart();
				holder.sharePopup.setVisibility(View.GONE);
				PackageManager pm = mActivity.getPackageManager();
				Intent app = pm.getLaunchIntentForPackage("com.pinterest");
				if (app != null) {
					holder.pinIt.setImageUrl(todayType.getPicture());
					holder.pinIt.setUrl("http://www.lookshare.example/");
					holder.pinIt.setDescription("Love it " + todayType.getShareUrl() + " #meltenor");
				} else {
					Toast.makeText(mActivity, "Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onComplete(boolean completed) {
				super.onComplete(completed);
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
			}
		});

		// Must run before the fav handlers fire, because they cast starLayout's tag to Boolean and
		// this call is where the tag is first set.
		setLooksData(holder, convertView);

		// With getPostFavLooks true and a drawable present, the bitmap goes to onClickLook, and
		// the cast assumes a BitmapDrawable. With the preference false, the download toast
		// appears. With it true but no drawable yet, nothing happens.
		holder.facebookButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyPreference pref=new MyPreference(mActivity);
				if(pref.getPostFavLooks()){
					if (holder.mImageView.getDrawable() != null) {
						((ItemDetailsActivity) mActivity).onClickLook(v, holder.sharePopup, ((BitmapDrawable) holder.mImageView.getDrawable()).getBitmap(), todayType);
				} else {
					Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
				}}
			}
		});

		// A missing or non-bitmap drawable throws inside the try, and any exception is shown as
		// the image-still-downloading toast.
		holder.emailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					((ItemDetailsActivity) mActivity).onClickLook(v, holder.sharePopup, ((BitmapDrawable) holder.mImageView.getDrawable()).getBitmap(), todayType);
				} catch (Exception e) {
					Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Updates the star and count before onClickLook runs, using the model's favCount
		// unchanged. Un-faving with favCount 3 shows "2 fav's", and with favCount 1 hides the
		// count and icon. Faving with favCount 0 shows "1 fav". The tag flips to the new state.
		holder.starLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemDetailsActivity.clickedPosition = position;
				Log.e("position", "=" + position);
				// Concatenating with "" and parsing back yields the same boolean as isFavourite().
				if (Boolean.parseBoolean("" + todayType.isFavourite())) {
					holder.starLayout.setTag(false);
					holder.starLayout.setBackgroundResource(R.drawable.favred);
					if (todayType.getFavCount() == 1) {
						holder.favCountTextView.setVisibility(View.GONE);
						holder.startFavImageView.setVisibility(View.GONE);
					} else if (todayType.getFavCount() == 2)
						holder.favCountTextView.setText(Integer.toString(todayType.getFavCount() - 1) + " fav");
					else
						holder.favCountTextView.setText(Integer.toString(todayType.getFavCount() - 1) + " fav's");
				} else {

					holder.starLayout.setTag(true);
					holder.starLayout.setBackgroundResource(R.drawable.favit);
					holder.favCountTextView.setVisibility(View.VISIBLE);
					holder.startFavImageView.setVisibility(View.VISIBLE);
					if (todayType.getFavCount() == 0)
						holder.favCountTextView.setText(Integer.toString(todayType.getFavCount() + 1) + " fav");
					else
						holder.favCountTextView.setText(Integer.toString(todayType.getFavCount() + 1) + " fav's");

				}

				((ItemDetailsActivity) mActivity).onClickLook(v, holder.sharePopup, null, todayType);
			}
		});

		// Sets the heading for the list of users who faved, counting others when the star tag says
		// the user has faved. favCount 1 with tag true gives "SO FAR ITS JUST YOU :)". favCount 4
		// with tag true gives "3 OTHERS FAV'ED THIS LOOK", and with tag false "4 FAV'ED THIS
		// LOOK". It then requests that list.
		holder.startFavImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (todayType.getFavCount() == 1)
					if ((Boolean) holder.starLayout.getTag() == true)
						FragmentLooks.favUserHeading = "SO FAR ITS JUST YOU :)";
					else
						FragmentLooks.favUserHeading = "1 FAV'ED THIS LOOK";
				else if ((Boolean) holder.starLayout.getTag() == true)
					FragmentLooks.favUserHeading = Integer.toString(todayType.getFavCount() - 1) + " OTHERS FAV'ED THIS LOOK";
				else
					FragmentLooks.favUserHeading = Integer.toString(todayType.getFavCount()) + " FAV'ED THIS LOOK";
				resetFav(todayType.getId());

			}
		});

		// Same heading choice and request as the fav icon, so tapping either the count or the icon
		// behaves the same.
		holder.favCountTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (todayType.getFavCount() == 1)
					if ((Boolean) holder.starLayout.getTag() == true)
						FragmentLooks.favUserHeading = "SO FAR ITS JUST YOU :)";
					else
						FragmentLooks.favUserHeading = "1 FAV'ED THIS LOOK";
				else if ((Boolean) holder.starLayout.getTag() == true)
					FragmentLooks.favUserHeading = Integer.toString(todayType.getFavCount() - 1) + " OTHERS FAV'ED THIS LOOK";
				else
					FragmentLooks.favUserHeading = Integer.toString(todayType.getFavCount()) + " FAV'ED THIS LOOK";
				resetFav(todayType.getId());

			}
		});

		// Remembers this row's popup in clickView before delegating, so the shared field points at
		// the most recently opened share popup.
		holder.shareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickView = holder.sharePopup;
				((ItemDetailsActivity) mActivity).onClickLook(v, holder.sharePopup, null, todayType);

			}
		});

		holder.talk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ItemDetailsActivity) mActivity).onClickLook(v, holder.sharePopup, null, todayType);
			}
		});
		// A tap elsewhere on the row closes the share popup.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.sharePopup.setVisibility(View.GONE);

			}
		});

		return convertView;

	}

	/**
	 * Keeps the widgets found once at inflation so the final listeners can reach them without
	 * further lookups.
	 */
	private class ViewHolder {

		final TextView user_name, headerTextView, favCountTextView, comment;
		final ImageView mImageView, user_image,startFavImageView;
		final RelativeLayout talk, boarderLayout, starLayout, shareLayout;
		final LinearLayout fakeDivider, sharePopup;
		final ProgressBar progressBar;
		final PinItButton pinIt;
		final Button facebookButton, emailButton,moreImages;

		public ViewHolder(TextView user_name, ImageView mImageView, RelativeLayout talk, RelativeLayout boarderLayout,
				RelativeLayout starLayout, RelativeLayout shareLayout, LinearLayout sharePopup, ImageView user_image,
				ProgressBar progressBar, PinItButton pinIt, Button facebookButton, Button emailButton, TextView favCountTextView,
				TextView headerTextView, LinearLayout fakeDivider, TextView comment, ImageView startFavImageView,Button button) {
			this.user_name = user_name;
			this.mImageView = mImageView;
			this.talk = talk;
			this.boarderLayout = boarderLayout;
			this.starLayout = starLayout;
			this.shareLayout = shareLayout;
			this.sharePopup = sharePopup;
			this.user_image = user_image;
			this.progressBar = progressBar;
			this.pinIt = pinIt;
			this.facebookButton = facebookButton;
			this.emailButton = emailButton;
			this.favCountTextView = favCountTextView;
			this.headerTextView = headerTextView;
			this.fakeDivider = fakeDivider;
			this.comment = comment;
			this.startFavImageView = startFavImageView;
			this.moreImages=button;

		}

	}

	/**
	 * Sets the star tag and background from isFavourite, then the count label, which is singular
	 * only at 1 and hidden at 0. Comment text reads "+Comments" at 0, "1 Comment" at 1, and "N
	 * Comments" otherwise.
	 */
	private void setLooksData(final ViewHolder holder, View convertView) {
		if (Boolean.parseBoolean("" + todayType.isFavourite())) {
			holder.starLayout.setTag(true);
			holder.starLayout.setBackgroundResource(R.drawable.favit);
		} else {
			holder.starLayout.setTag(false);
			holder.starLayout.setBackgroundResource(R.drawable.favred);

		}

		if (todayType.getFavCount() != 0) {
			holder.favCountTextView.setVisibility(View.VISIBLE);
			holder.startFavImageView.setVisibility(View.VISIBLE);

			if (todayType.getFavCount() == 1)
				holder.favCountTextView.setText(Integer.toString(todayType.getFavCount()) + " fav");
			else
				holder.favCountTextView.setText(Integer.toString(todayType.getFavCount()) + " fav's");
		} else {
			holder.favCountTextView.setVisibility(View.GONE);
			holder.startFavImageView.setVisibility(View.GONE);

		}

		Log.e("todayType.getCommentCount()", "========" + todayType.getCommentCount());
		if (todayType.getCommentCount() == 0)
			holder.comment.setText("+Comments");
		else if (todayType.getCommentCount() == 1)
			holder.comment.setText("1 Comment");
		else
			holder.comment.setText(todayType.getCommentCount() + " Comments");
		holder.user_name.setText("" + todayType.getUserName());
		// getUserImage must be non-null because length() is called on it; an empty value falls
		// back to the default profile drawable.
		if (todayType.getUserImage().length() > 0)
			UtilWnp.setImageWithProgressBar(mActivity, todayType.getUserImage(), holder.user_image, null, null);
		else{
			holder.user_image.setImageResource(R.drawable.profile);
		}
		// These globals are static, so the last row bound decides their values.
		GlobalApplication.strOccasion = todayType.getOccasion();
		GlobalApplication.strSubOccasion = todayType.getSubOccasion();

		// full_boarder is the default background, applied before the main image loads with its
		// progress bar.
		holder.boarderLayout.setBackgroundResource(R.drawable.full_boarder);
		UtilWnp.setImageWithProgressBar(mActivity, todayType.getPicture(), holder.mImageView, holder.progressBar, holder.boarderLayout);

		// Maps the variant case-insensitively to a border code, with the beach form sharing the
		// plain one; for example "NEWS4Bbeach" selects "4b". 5a and 5b have no beach form, and an
		// unmatched variant keeps full_boarder. getVarient must be non-null.
		if (todayType.getVarient().equalsIgnoreCase("news3a") || todayType.getVarient().equalsIgnoreCase("news3abeach")) {
			new BoarderHelper(mActivity, position).setBorderLayout("3a", todayType.getListofItems(), convertView, null);

		} else if (todayType.getVarient().equalsIgnoreCase("news3b") || todayType.getVarient().equalsIgnoreCase("news3bbeach")) {
			new BoarderHelper(mActivity, position).setBorderLayout("3b", todayType.getListofItems(), convertView, null);

		} else if (todayType.getVarient().equalsIgnoreCase("news4a") || todayType.getVarient().equalsIgnoreCase("news4abeach")) {
			new BoarderHelper(mActivity, position).setBorderLayout("4a", todayType.getListofItems(), convertView, null);

		} else if (todayType.getVarient().equalsIgnoreCase("news4b") || todayType.getVarient().equalsIgnoreCase("news4bbeach")) {
			new BoarderHelper(mActivity, position).setBorderLayout("4b", todayType.getListofItems(), convertView, null);
		} else if (todayType.getVarient().equalsIgnoreCase("news4c") || todayType.getVarient().equalsIgnoreCase("news4cbeach")) {
			new BoarderHelper(mActivity, position).setBorderLayout("4c", todayType.getListofItems(), convertView, null);
		} else if (todayType.getVarient().equalsIgnoreCase("news5a")) {
			new BoarderHelper(mActivity, position).setBorderLayout("5a", todayType.getListofItems(), convertView, null);
		} else if (todayType.getVarient().equalsIgnoreCase("news5b")) {
			new BoarderHelper(mActivity, position).setBorderLayout("5b", todayType.getListofItems(), convertView, null);
		} else {
			holder.boarderLayout.setBackgroundResource(R.drawable.full_boarder);
		}

	}

	/**
	 * Wraps token and board id in a JSON object, sends its string as the single "apirequest" form
	 * parameter, and lets ServerConnection show Constants.LOADING while the request runs. The
	 * response is not handled in this class.
	 */
	protected void resetFav(int id) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new MyPreference(mActivity).getToken());
		map.put("boardId", String.valueOf(id));
		final JSONObject jsonObj = new JSONObject(map);
		final Map<String, String> params = new HashMap<String, String>();
		Log.i("REQUEST--- ", "-boardId=" + id);

		params.put("apirequest", jsonObj.toString());

		ServerConnection serverConnection = new ServerConnection();
		serverConnection.hitServer(mActivity, Constants.LOADING, "https://www.lookshare.example/api/userswhofavedalook", params, true);
	}
}
