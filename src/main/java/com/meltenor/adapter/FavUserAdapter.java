/*
 * Binds each favourite look in a list to a row of R.layout.row_mylook. Each row shows the occasion
 * icon, texts, picture, comment and fav counts, and a border layout chosen from the variant. It
 * also wires taps that open the look, open the talk screen, toggle fav or open a share popup. Fav
 * taps change the model items in place and report to UtilWnp.favBoard. Opening a row's share popup
 * stores that row's picture URL, sub-occasion and image view in adapter fields, and the email,
 * Facebook and Pin It handlers read those fields, so a share popup has to be opened before they
 * hold any row's data.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.LooksFavUserActivity;
import com.meltenor.activity.TalkActivity;
import com.meltenor.model.FavUserListModel;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.util.BoarderHelperForList;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.UtilWnp;
import com.meltenor.util.ViewHolder;

import java.util.List;

/**
 * Acts as the click listener for every row's email and Facebook buttons, so one handler serves all
 * rows and tells them apart by the position of the tapped button's row.
 */
public class FavUserAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Activity activity;
	/**
	 * Backing list, read by position in every bind and click; fav changes are written straight
	 * into its items, and the same list is handed to boarderHelper.
	 */
	private List<FavUserListModel> mList;
	private String TAG = getClass().getSimpleName();
	/**
	 * Image view of the row whose share popup was opened last; email and Facebook sharing cast its
	 * drawable to BitmapDrawable, and it stays null until a share popup is opened.
	 */
	private ImageView imageBit;;
	/**
	 * Picture URL of the row whose share popup was opened last, used by Facebook sharing and as
	 * the Pin It image.
	 */
	private String imgUrl;
	private String suboccasion;
	private BoarderHelperForList boarderHelper;
	private Typeface typeface;
	private ListView listView;
	/**
	 * Share popup hidden by the next fav, talk, share or Pin It action: first the popup of the
	 * first row inflated, then whichever popup was opened last.
	 */
	private View clickview;
	private MyPreference myPreference;
	/**
	 * Incremented when a popup opens and reset to 0 on close, on every bind and on each share
	 * action; only the share click's log line reads it.
	 */
	private int show_share_popup = 0;

	/**
	 * The border helper gets the same list and ListView; refreshList and resetFav keep its list in
	 * step with this one.
	 */
	public FavUserAdapter(Activity activity, List<FavUserListModel> mList,
			ListView listView) {
		boarderHelper = new BoarderHelperForList(activity, listView, mList);
		this.mList = mList;
		this.listView = listView;
		this.activity = activity;
		myPreference = new MyPreference(this.activity);

	}

	/**
	 * Replaces the backing list and passes the new one to the border helper so both read the same
	 * items.
	 */
	public void refreshList(List<FavUserListModel> mList) {
		this.mList = mList;
		boarderHelper.updateFavList(mList);

	}

	/**
	 * Flips only the fav flag of the item at position, leaving its fav count unchanged, then
	 * passes the list back to the border helper.
	 */
	public void resetFav(int position) {
		mList.get(position).setFav(!mList.get(position).isFav());
		boarderHelper.updateFavList(mList);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return mList != null ? mList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the holder stored as the tag; a
		// recycled convertView reuses them.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_mylook, null);

			typeface = Typeface.createFromAsset(activity.getAssets(),
					"fonts/MavenPro_Regular.ttf");

			holder.occasiontype = (ImageView) convertView
					.findViewById(R.id.iv_occasion);

			holder.rl_talk = (RelativeLayout) convertView
					.findViewById(R.id.rl_talk);

			holder.sharePopup = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout_share);

			clickview = holder.sharePopup;// share popup hidden on other clicks

			holder.share = (RelativeLayout) convertView
					.findViewById(R.id.rl_shared);
			holder.fav = (RelativeLayout) convertView.findViewById(R.id.rl_fav);
			holder.favCountTextView = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.startFavCountImageView = (ImageView) convertView
					.findViewById(R.id.imageView1);

			holder.occasion = (TextView) convertView
					.findViewById(R.id.txt_protype);
			holder.occasion.setTypeface(typeface);
			holder.suboccasion = (TextView) convertView
					.findViewById(R.id.txt_ocatype);
			holder.suboccasion.setTypeface(typeface);

			holder.rl_backBkGrnd = (RelativeLayout) convertView
					.findViewById(R.id.rl_dataImage);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);
			holder.noOfCommentTextView = (TextView) convertView
					.findViewById(R.id.textView1);

			holder.layout3a = (LinearLayout) convertView
					.findViewById(R.id.layout_3a);
			holder.layout3b = (LinearLayout) convertView
					.findViewById(R.id.layout_3b);
			holder.layout4a = (LinearLayout) convertView
					.findViewById(R.id.layout_4a);
			holder.layout4b = (LinearLayout) convertView
					.findViewById(R.id.layout_4b);
			holder.layout4c = (LinearLayout) convertView
					.findViewById(R.id.layout_4c);
			holder.layout5a = (LinearLayout) convertView
					.findViewById(R.id.layout_5a);
			holder.layout5b = (LinearLayout) convertView
					.findViewById(R.id.layout_5b);

			// Both share buttons route to this adapter's onClick rather than to listeners created
			// per row.
			Button fbshare = (Button) convertView.findViewById(R.id.facebook);
			fbshare.setOnClickListener(this);

			Button emailshare = (Button) convertView.findViewById(R.id.email);
			emailshare.setOnClickListener(this);

			holder.pinIt = (PinItButton) convertView.findViewById(R.id.pin_it);
			PinItButton
					.setPartnerId("YOUR_PINTEREST_PARTNER_ID");

			holder.pinIt.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.sharepinterest));
			

			holder.backgroundImage = (ImageView) convertView
					.findViewById(R.id.imageView);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Occasion ids 1, 8, 15, 21 and 29 each pick an icon; any other id leaves the icon as it
		// was, and an exception is only logged.
		try {

			if ((mList.get(position).getOccasionid()) == 1) {
				holder.occasiontype.setImageResource(R.drawable.casualmoodblack);
			} else if ((mList.get(position).getOccasionid()) == 8) {
				holder.occasiontype.setImageResource(R.drawable.formalmoodblack);
			} else if ((mList.get(position).getOccasionid()) == 15) {
				holder.occasiontype
						.setImageResource(R.drawable.formalevemoodblack);
			} else if ((mList.get(position).getOccasionid()) == 21) {
				holder.occasiontype
						.setImageResource(R.drawable.romanticmoodblack);
			} else if ((mList.get(position).getOccasionid()) == 29) {
				holder.occasiontype
						.setImageResource(R.drawable.sportymoodblack);
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}

		// Label by count: 0 gives "+Comments", 1 gives "1 Comment", 4 gives "4 Comments".
		if (mList.get(position).getCommentCount() == 0) {

			holder.noOfCommentTextView.setText("+Comments");
		} else if (mList.get(position).getCommentCount() == 1) {
			holder.noOfCommentTextView.setText("1 Comment");
		} else {
			holder.noOfCommentTextView.setText(mList.get(position)
					.getCommentCount()
					+ " Comments");
		}

		if (mList.get(position).isFav()) {
			holder.fav.setBackgroundResource(R.drawable.favit);
		} else {

			holder.fav.setBackgroundResource(R.drawable.favred);
		}

		// A count of 0 hides both the count label and its star; a count of 3 shows "3 Fav's".
		if (mList.get(position).getFavcount() != 0) {
			holder.favCountTextView.setVisibility(View.VISIBLE);
			holder.startFavCountImageView.setVisibility(View.VISIBLE);
			holder.favCountTextView.setText(Integer.toString(mList
					.get(position).getFavcount())
					+ " Fav's");
		} else {
			holder.favCountTextView.setVisibility(View.GONE);
			holder.startFavCountImageView.setVisibility(View.GONE);
		}
		Log.e("board id", "=" + mList.get(position).getBoardId());

		// Listeners are set on every bind, not only on inflate, so a recycled row acts on its
		// current position.
		holder.noOfCommentTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fav state reaches the look screen as the string "1" or "0".
				String fav = "0";
				if (mList.get(position).isFav()) {
					fav = "1";
				}
				// The clicked position is stored in two static fields before GetNewLookActivity
				// starts.
				LooksFavUserActivity.clickedPosition = position;
				GlobalApplication.clickedPosition = position;
				GetNewLookModel newlookmodel = new GetNewLookModel(mList
						.get(position).getOccasion(), mList.get(position)
						.getSuboccasion(), mList.get(position).getVariant(),
						mList.get(position).getPicture(), String.valueOf(mList
								.get(position).getBoardId()), mList
								.get(position).showListOfItem(), mList
								.get(position).getCommentCount(), fav,
						"LooksFavUserActivity", mList.get(position)
								.getShareUrl());

				Intent intent = new Intent(activity, GetNewLookActivity.class);
				intent.putExtra("model", newlookmodel);
				intent.putExtra("chat", true);
				intent.putExtra("idforrestyle", "");
				intent.putExtra("tipCat", "");
				activity.startActivity(intent);

			}
		});

		// Final copy of the holder so the click listeners below can reach this row's views.
		final ViewHolder boundHolder = holder;
		holder.fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the last opened share popup before toggling.
				clickview.setVisibility(View.GONE);

				// Unfav path: a count of 3 becomes 2 and shows "2 Fav's", while 1 becomes 0 and
				// hides the label and star; the server is told "no" after the row is updated.
				if (mList.get(position).isFav()) {
					mList.get(position).setFav(false);

					mList.get(position).setFavcount(
							mList.get(position).getFavcount() - 1);

					boundHolder.fav.setBackgroundResource(R.drawable.favred);

					if (mList.get(position).getFavcount() == 0) {
						boundHolder.favCountTextView.setVisibility(View.GONE);
						boundHolder.startFavCountImageView
								.setVisibility(View.GONE);
					} else {
						boundHolder.favCountTextView.setText(Integer
								.toString(mList.get(position).getFavcount())
								+ " Fav's");
					}
					UtilWnp.favBoard(activity,
							String.valueOf(mList.get(position).getBoardId()),
							"no");

				} else {
					// Fav path: a count of 0 becomes 1, the label and star are made visible first,
					// and the server is told "yes".
					mList.get(position).setFav(true);
					boundHolder.fav.setBackgroundResource(R.drawable.favit);
					boundHolder.favCountTextView.setVisibility(View.VISIBLE);
					boundHolder.startFavCountImageView
							.setVisibility(View.VISIBLE);
					mList.get(position).setFavcount(
							mList.get(position).getFavcount() + 1);
					boundHolder.favCountTextView.setText(Integer
							.toString(mList.get(position).getFavcount())
							+ " Fav's");

					UtilWnp.favBoard(activity,
							String.valueOf(mList.get(position).getBoardId()),
							"yes");

				}

			}
		});
		// Each bind starts with the popup closed, so a recycled row never shows the popup opened
		// for another item.
		holder.sharePopup.setVisibility(View.GONE);

		show_share_popup = 0;
		
		// tapping the row hides its share popup
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				boundHolder.sharePopup.setVisibility(View.GONE);
				show_share_popup = 0;
				
			}
		});

		holder.share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("", "show_share_popup --> " + show_share_popup);
				// Opening hides the popup opened last, shows this one and records this row's
				// picture URL, sub-occasion and image view for the share handlers; tapping again
				// while it is open just closes it.
				if (boundHolder.sharePopup.getVisibility() == View.GONE) {

					clickview.setVisibility(View.GONE);
					boundHolder.sharePopup.setVisibility(View.VISIBLE);
					show_share_popup = show_share_popup + 1;
					suboccasion = mList.get(position).getSuboccasion();
					imgUrl = mList.get(position).getPicture();
					clickview = boundHolder.sharePopup;
					imageBit = boundHolder.backgroundImage;

				} else {
					show_share_popup = 0;
					boundHolder.sharePopup.setVisibility(View.GONE);
				}

			}
		});

		holder.rl_talk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickview.setVisibility(View.GONE);
				// Opens TalkActivity with this row's picture, variant and board id, the id passed
				// as a string.
				Intent shareIntent = new Intent(activity, TalkActivity.class);
				shareIntent.putExtra("itemImg", mList.get(position)
						.getPicture());
				shareIntent.putExtra("variant", mList.get(position)
						.getVariant());
				shareIntent
						.putExtra("boardId", String.valueOf(mList.get(position).getBoardId()));
				activity.startActivity(shareIntent);

			}
		});

		// A new Pin It listener is set on each bind and captures this row's position and holder.
		PinItListener _listener = new PinItListener() {

			@Override
			public void onStart() {

				super.onStart();
				Log.i(TAG, "PinItListener.onStart");

				show_share_popup = 0;
				clickview.setVisibility(View.GONE);

				// The Pinterest app counts as installed when the package manager has a launch
				// intent for "com.pinterest"; only then are the pin's image, link and description
				// set, otherwise a toast is shown.
				PackageManager pm = activity.getPackageManager();
				Intent app = pm.getLaunchIntentForPackage("com.pinterest");
				if (app != null) {
					// The pin image is imgUrl, the picture of the row whose share popup was opened
					// last, while the description uses this row's share URL.
					boundHolder.pinIt.setImageUrl(imgUrl);

					boundHolder.pinIt
							.setUrl("http://www.looks.example/");

					Log.i("", "> " + imgUrl + "---" + suboccasion);
					boundHolder.pinIt.setDescription("Love it "
							+ mList.get(position).getShareUrl() + " #mylooks");

				} else
					Toast.makeText(activity,
							"Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT)
							.show();

			}

			@Override
			public void onComplete(boolean completed) {
				super.onComplete(completed);
				Log.i(TAG, "PinItListener.onComplete");

			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				Log.i(TAG, "PinItListener.onException");

			}

		};

		holder.pinIt.setListener(_listener);

		holder.suboccasion.setText("" + mList.get(position).getSuboccasion());

		holder.occasion.setText("" + mList.get(position).getOccasion());

		// Loads the picture into the background image view, passing the progress bar and frame to
		// UtilWnp.
		UtilWnp.setImageWithProgressBar(activity, mList.get(position)
				.getPicture(), holder.backgroundImage, holder.progressBar,
				holder.rl_backBkGrnd);

		holder.rl_backBkGrnd.setBackgroundResource(R.drawable.full_boarder);
		Log.e("IDDDDDSS", "--------------" + mList.get(position).getPicture()
				+ mList.get(position).getVariant());
		// The variant, matched ignoring case, picks the border layout key: "News4aBeach" gives
		// "4a". Only 3a to 4c accept the "beach" suffix, while 5a and 5b match the plain name
		// alone.
		if (mList.get(position).getVariant()
				.equalsIgnoreCase("news3a")
				|| mList.get(position).getVariant()
						.equalsIgnoreCase("news3abeach")) {
			boarderHelper.setBorderLayout("3a", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news3b")
				|| mList.get(position).getVariant()
						.equalsIgnoreCase("news3bbeach")) {
			boarderHelper.setBorderLayout("3b", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news4a")
				|| mList.get(position).getVariant()
						.equalsIgnoreCase("news4abeach")) {
			boarderHelper.setBorderLayout("4a", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news4b")
				|| mList.get(position).getVariant()
						.equalsIgnoreCase("news4bbeach")) {
			boarderHelper.setBorderLayout("4b", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news4c")
				|| mList.get(position).getVariant()
						.equalsIgnoreCase("news4cbeach")) {
			boarderHelper.setBorderLayout("4c", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news5a")) {
			boarderHelper.setBorderLayout("5a", holder, convertView);
		} else if (mList.get(position).getVariant()
				.equalsIgnoreCase("news5b")) {
			boarderHelper.setBorderLayout("5b", holder, convertView);
		} else {

			// For an unknown variant the row gets the plain full border and all seven split
			// layouts are hidden, so a recycled row drops the previous item's layout.
			holder.rl_backBkGrnd.setBackgroundResource(R.drawable.full_boarder);
			holder.layout3a.setVisibility(View.GONE);
			holder.layout3b.setVisibility(View.GONE);
			holder.layout4a.setVisibility(View.GONE);
			holder.layout4b.setVisibility(View.GONE);
			holder.layout4c.setVisibility(View.GONE);
			holder.layout5a.setVisibility(View.GONE);
			holder.layout5b.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * The row's item is found by asking the ListView for the position of the tapped button's
	 * parent view, while the image comes from imageBit, set by the last share popup opened.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.email:
			show_share_popup = 0;
			clickview.setVisibility(View.GONE);
			// If no share popup has been opened yet or the image is not a loaded BitmapDrawable,
			// the cast or call throws and a toast is shown instead.
			try {
				ShareWithSocialMedia.shareWithEmail(activity,
						((BitmapDrawable) imageBit.getDrawable()).getBitmap(),
						String.valueOf(mList.get(listView
								.getPositionForView((View) v.getParent()))
								.getShareUrl()));
			} catch (Exception e) {
				Toast.makeText(activity, Constants.IMAGEDOWNLOADING,
						Toast.LENGTH_SHORT).show();
				Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
			}
			break;

		case R.id.facebook:

			show_share_popup = 0;
			clickview.setVisibility(View.GONE);

			// Facebook posting runs only when the user preference for posting fav looks is on;
			// failures are logged without a toast.
			if (myPreference.getPostFavLooks()) {

				try {
					ShareWithSocialMedia
							.publishStory(
									activity,
									imgUrl,
									((BitmapDrawable) imageBit.getDrawable())
											.getBitmap(),
									String.valueOf(mList.get(
											listView.getPositionForView((View) v
													.getParent()))
											.getShareUrl()), true);
				} catch (Exception e) {

					Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
				}
			}

			break;
		}
	}
}
