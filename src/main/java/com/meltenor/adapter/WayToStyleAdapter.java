/*
 * Binds TodayLookModel looks into list rows, each with an occasion icon, a fav toggle with count,
 * a comment link, a talk link and a share popup for Facebook, email and Pinterest. getView builds
 * a ViewHolder once per inflated row and rebinds it on every call, attaching new click listeners
 * that close over the row's current model. The Facebook and email buttons route to this adapter's
 * onClick, which reads fields that the share button sets: position, imgUrl, imageBit and
 * clickview. A row's share button must therefore be tapped before those buttons are used.
 * clickview tracks the one open share popup, so opening another closes it.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.meltenor.activity.MyLookActivity;
import com.meltenor.activity.TalkActivity;
import com.meltenor.activity.WayToStyleActivity;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.util.BoarderHelperForList;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.UtilWnp;
import com.meltenor.util.ViewHolder;

import java.util.ArrayList;

/**
 * The Class WayToStyleAdapter for populating the TodayLook models in Way To Style
 */
public class WayToStyleAdapter extends ArrayAdapter<TodayLookModel>
		implements OnClickListener {

	/** The currently open share popup. */
	private View clickview;
	
	/** The suboccasion. */
	private String suboccasion;
	
	
	/** The image bit. */
	private ImageView imageBit;
	
	
	/** The img url. */
	private String imgUrl;
	
	/** The context. */
	Context context;
	
	/** The listView. */
	private ListView listView;

	/** The board helper. */
	private BoarderHelperForList boarderHelper;
	
	/** The items. */
	private ArrayList<TodayLookModel> item;
	
	/** The TAG. */
	private String TAG = getClass().getSimpleName();
	
	/** The activity. */
	private Activity activity;

	
	/** The typeface. */
	private Typeface typeface;
	
	/** The position. */
	private int position = 0;

	/** The share popup. */
	private LinearLayout sharePopup;

	/**
	 * Instantiates a new way to style adapter.
	 *
	 * @param activity the activity
	 * @param resourceId            - layout id
	 * @param item the items
	 * @param listView the list view
	 */
	public WayToStyleAdapter(Activity activity, int resourceId,
			ArrayList<TodayLookModel> item, ListView listView) {
		// The same list backs the ArrayAdapter, the item field read by onClick and the pin
		// listener, and the border helper, so a change to it is seen by all three.
		super(activity, resourceId, item);
		this.listView = listView;
		this.item = item;
		boarderHelper = new BoarderHelperForList(activity, listView, item);
		context = activity;
		this.activity = activity;
	}

	/**
	 * Suppresses the deprecation warning of Resources.getDrawable(int), used below for the
	 * Pinterest button image.
	 */
	@SuppressWarnings("deprecation")
	public View getView(final int position, View view, ViewGroup parent) {
		// Every bind overwrites the shared position; the share button sets it again when tapped,
		// and onClick reads whichever value was set last.
		this.position = position;
		final ViewHolder holder;
		final TodayLookModel rowItem = getItem(position);
		// A null view means no recycled row is available, so the layout is inflated and its views
		// looked up once; recycled rows reuse the holder stored in their tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_mylook, null);
			// The font is loaded from assets for each newly inflated row and applied to the
			// occasion and sub-occasion labels.
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/MavenPro_Regular.ttf");

			holder.occasiontype = (ImageView) view
					.findViewById(R.id.iv_occasion);
			
			holder.rl_talk = (RelativeLayout) view.findViewById(R.id.rl_talk);
			holder.sharePopup = (LinearLayout) view
					.findViewById(R.id.LinearLayout_share);
			// Seeding clickview with the first inflated popup keeps it non-null, so the handlers
			// below that hide it can run before any share popup has been opened.
			clickview = holder.sharePopup;
			
			holder.share = (RelativeLayout) view.findViewById(R.id.rl_shared);
			holder.fav = (RelativeLayout) view.findViewById(R.id.rl_fav);
			holder.occasion = (TextView) view.findViewById(R.id.txt_protype);
			holder.occasion.setTypeface(typeface);
			holder.suboccasion = (TextView) view.findViewById(R.id.txt_ocatype);
			holder.suboccasion.setTypeface(typeface);
			holder.rl_backBkGrnd = (RelativeLayout) view
					.findViewById(R.id.rl_dataImage);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar1);
			holder.noOfCommentTextView = (TextView) view
					.findViewById(R.id.textView1);
			holder.favCountTextView = (TextView) view
					.findViewById(R.id.textView2);
			holder.startFavCountImageView = (ImageView) view
					.findViewById(R.id.imageView1);
			holder.layout3a = (LinearLayout) view.findViewById(R.id.layout_3a);
			holder.layout3b = (LinearLayout) view.findViewById(R.id.layout_3b);
			holder.layout4a = (LinearLayout) view.findViewById(R.id.layout_4a);
			holder.layout4b = (LinearLayout) view.findViewById(R.id.layout_4b);
			holder.layout4c = (LinearLayout) view.findViewById(R.id.layout_4c);
			holder.layout5a = (LinearLayout) view.findViewById(R.id.layout_5a);
			holder.layout5b = (LinearLayout) view.findViewById(R.id.layout_5b);
			Button facBtn = (Button) view.findViewById(R.id.facebook);
			// Both share buttons use this adapter as their listener; onClick tells them apart by
			// view id.
			facBtn.setOnClickListener(this);
			Button mailButton = (Button) view.findViewById(R.id.email);
			mailButton.setOnClickListener(this);

			PinItButton.setDebugMode(true);
			PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
			
		    holder.pinIt = (PinItButton) view.findViewById(R.id.pin_it);
		    holder.pinIt.setImageDrawable(context.getResources().getDrawable(R.drawable.sharepinterest));
			// Created only when the row is inflated and then kept with the recycled view, so it
			// holds no model of its own and reads everything it needs at tap time.
			PinItListener _listener = new PinItListener() {

				public void onStart() {
					super.onStart();
					holder.sharePopup.setVisibility(View.GONE);
					// The look this row shows now, not the one of its first bind.
					TodayLookModel shown = item.get(listView.getPositionForView(holder.pinIt));
					((WayToStyleActivity) activity).sendToAnalaytics(String.valueOf(shown.getId()));
					clickview.setVisibility(View.GONE);
					// A null launch intent means the Pinterest app is not installed, so the pin
					// fields are left unset and a toast is shown instead.
					Intent pin = context
							.getPackageManager()
							.getLaunchIntentForPackage(
									"com.pinterest");
					if (pin != null) {
						// The pin uses the current look's picture and a description built from its
						// share URL plus a hashtag.
						holder.pinIt.setImageUrl(shown.getPicture());
						holder.pinIt.setUrl("http://www.lookshare.example/");
						Log.i("", "> " + imgUrl + "---" + suboccasion);
						holder.pinIt
								.setDescription("Love it "
										+ shown.getShareUrl() + " #meltenor");
					} else {
						Toast.makeText(context,
								"Sorry, You don't have pinterest app.",
								Toast.LENGTH_SHORT).show();
					}

				}

				// Both remaining callbacks only log after running the base behaviour.
				public void onComplete(boolean completed) {
					super.onComplete(completed);
					Log.i(TAG, "PinItListener.onComplete");
				}

				public void onException(Exception e) {
					super.onException(e);
					Log.i(TAG, "PinItListener.onException");
				}
			};
			
			holder.pinIt.setListener(_listener);
			holder.backgroundImage = (ImageView) view
					.findViewById(R.id.imageView);
         
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {

			// Each of the ids 1, 8, 15, 21 and 29 selects its own mood drawable; any other id sets
			// no image here.
			if (rowItem.getOccasionId() == 1) {
				holder.occasiontype.setImageResource(R.drawable.casualmoodblack);
			} else if (rowItem.getOccasionId() == 8) {
				holder.occasiontype.setImageResource(R.drawable.formalmoodblack);
			} else if (rowItem.getOccasionId() == 15) {
				holder.occasiontype
						.setImageResource(R.drawable.formalevemoodblack);
			} else if (rowItem.getOccasionId() == 21) {
				holder.occasiontype
						.setImageResource(R.drawable.romanticmoodblack);
			} else if (rowItem.getOccasionId() == 29) {
				holder.occasiontype.setImageResource(R.drawable.sportymoodblack);
			} 
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}

		// The icon reflects the stored flag; the click listener below flips both the flag and the
		// icon.
		if (rowItem.isFavourite()) {
			holder.fav.setBackgroundResource(R.drawable.favit);
		} else {
			holder.fav.setBackgroundResource(R.drawable.favred);
		}
		
		// A new listener is set on every bind so it closes over this bind's rowItem and holder
		// rather than the look the recycled row showed before.
		holder.fav.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				clickview.setVisibility(View.GONE);

				// Toggling off lowers the count and updates the label: at 0 the count and star are
				// hidden, at 1 it reads "1 fav", and otherwise, for example at 3, it reads "3
				// fav's". The server call then sends "no" with the board id.
				if (rowItem.isFavourite()) {
					rowItem.setFavourite(false);
					holder.fav.setBackgroundResource(R.drawable.favred);
					rowItem.setFavCount(rowItem.getFavCount() - 1);
					if (rowItem.getFavCount() == 0) {
						holder.favCountTextView.setVisibility(View.INVISIBLE);
						holder.startFavCountImageView
								.setVisibility(View.INVISIBLE);
					} else if (rowItem.getFavCount() == 1) {
						holder.favCountTextView.setText(""
								+ Integer.toString(rowItem.getFavCount())
								+ " fav");
					} else {
						holder.favCountTextView.setText(""
								+ Integer.toString(rowItem.getFavCount())
								+ " fav's");
					}
					UtilWnp.favBoard(activity,
							String.valueOf(rowItem.getId()), "no");
				} else {
					// Toggling on raises the count and always shows it, since it is now at least
					// 1. For example, 0 becomes "1 fav" and 4 becomes "5 fav's", and "yes" is
					// sent.
					rowItem.setFavourite(true);
					rowItem.setFavCount(rowItem.getFavCount() + 1);
					holder.fav.setBackgroundResource(R.drawable.favit);
					holder.favCountTextView.setVisibility(View.VISIBLE);
					holder.startFavCountImageView.setVisibility(View.VISIBLE);
					if (rowItem.getFavCount() == 1) {
						holder.favCountTextView.setText(""
								+ Integer.toString(rowItem.getFavCount())
								+ " fav");
					} else {
						holder.favCountTextView.setText(""
								+ Integer.toString(rowItem.getFavCount())
								+ " fav's");
					}
					UtilWnp.favBoard(activity,
							String.valueOf(rowItem.getId()), "yes");
				}

			}
		});
		
		// Tapping anywhere else on the row closes its own share popup.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.sharePopup.setVisibility(View.GONE);
			}
		});

		holder.share.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
							// When this popup is closed, the popup recorded in clickview is closed
							// first so only one stays open. The row's picture, image view and
							// position are then stored for onClick, which builds the Facebook and
							// email shares from them.
							if (holder.sharePopup.getVisibility() == View.GONE) {
					clickview.setVisibility(View.GONE);
					holder.sharePopup.setVisibility(View.VISIBLE);
					suboccasion = rowItem.getSubOccasion();
					imgUrl = rowItem.getPicture();
					clickview = holder.sharePopup;
					imageBit = holder.backgroundImage;
					// remember the row being shared for the share buttons
					WayToStyleAdapter.this.position = position;
				} else {
					// A second tap on the share button just closes the popup and leaves the stored
					// share state as it was.
					holder.sharePopup.setVisibility(View.GONE);
				

				}

				
			}
		});
		
		holder.rl_talk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickview.setVisibility(View.GONE);
				// The chat screen gets the picture, the variant and the look id as the string
				// extra "boardId".
				Intent intentChat = new Intent(context,
						TalkActivity.class);
				intentChat.putExtra("itemImg",
						rowItem.getPicture());
				intentChat.putExtra("variant",
						rowItem.getVarient());
				intentChat.putExtra("boardId",
						String.valueOf(rowItem.getId()));
				context.startActivity(intentChat);
				
			}
		});
		// Uses the same label rule as the fav toggle: zero hides the count and star, one is
		// singular, and more uses "fav's".
		if (rowItem.getFavCount() != 0) {
			holder.favCountTextView.setVisibility(View.VISIBLE);
			holder.startFavCountImageView.setVisibility(View.VISIBLE);
			if (rowItem.getFavCount() == 1) {
				holder.favCountTextView.setText(""
						+ Integer.toString(rowItem.getFavCount()) + " fav");
			} else {
				holder.favCountTextView.setText(""
						+ Integer.toString(rowItem.getFavCount()) + " fav's");
			}

		} else {
			holder.favCountTextView.setVisibility(View.INVISIBLE);
			holder.startFavCountImageView.setVisibility(View.INVISIBLE);
		}

		// Zero comments shows the "+Comments" prompt and one uses the singular form; for example,
		// 7 shows "7 Comments".
		if (rowItem.getCommentCount() == 0) {
			holder.noOfCommentTextView.setText("+Comments");
		} else if (rowItem.getCommentCount() == 1) {
			holder.noOfCommentTextView.setText("1 Comment");
		} else {
			holder.noOfCommentTextView
					.setText(rowItem.getCommentCount() + " Comments");
		}

		holder.noOfCommentTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The favourite flag is passed on as the string "1" or "0".
				String isFav = "0";
				if (rowItem.isFavourite()) {
					isFav = "1";
				} else {
					isFav = "0";
				}

				// The tapped position is published through two static fields for other screens to
				// read.
				MyLookActivity.clickedPosition = position;
				GlobalApplication.clickedPosition = position;
				Log.i("position", GlobalApplication.clickedPosition + "="
						+ position);

				GetNewLookModel getNewLookModel = new GetNewLookModel(
						rowItem.getOccasion(), rowItem.getSubOccasion(),
						rowItem.getVarient(), rowItem.getPicture(),
						String.valueOf(rowItem.getId()),
						rowItem.getListofItems(),
						rowItem.getCommentCount(), isFav,
						"ItemDetailsActivity", rowItem.getShareUrl());
				Intent intent = new Intent(activity, GetNewLookActivity.class);
				intent.putExtra("model", getNewLookModel);
				intent.putExtra("tipCat", "");
				intent.putExtra("idforrestyle", "");
				intent.putExtra("chat", true);
				// With CLEAR_TOP, if GetNewLookActivity is already in the task, the activities
				// above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);

			}
		});

		holder.suboccasion.setText("" + rowItem.getSubOccasion());
		holder.occasion.setText("" + rowItem.getOccasion());
		// The picture is loaded through UtilWnp, with the row's progress bar and image container
		// passed alongside it.
		UtilWnp.setImageWithProgressBar(context, rowItem.getPicture(),
				holder.backgroundImage, holder.progressBar,
				holder.rl_backBkGrnd);
		// The full border is reset on every bind, so a recycled row starts from it before the
		// variant branch below.
		holder.rl_backBkGrnd.setBackgroundResource(R.drawable.full_boarder);
		// Variant names are compared case-insensitively, and each "news" name shares a layout code
		// with its "beach" form; for example, "NEWS4Bbeach" gives "4b". Only 5a and 5b have no
		// beach form.
		if (rowItem.getVarient().equalsIgnoreCase("news3a")
				|| rowItem.getVarient().equalsIgnoreCase("news3abeach")) {
				boarderHelper.setBorderLayout("3a", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news3b")
				|| rowItem.getVarient().equalsIgnoreCase("news3bbeach")) {
				boarderHelper.setBorderLayout("3b", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news4a")
				|| rowItem.getVarient().equalsIgnoreCase("news4abeach")) {
				boarderHelper.setBorderLayout("4a", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news4b")
				|| rowItem.getVarient().equalsIgnoreCase("news4bbeach")) {
				boarderHelper.setBorderLayout("4b", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news4c")
				|| rowItem.getVarient().equalsIgnoreCase("news4cbeach")) {
				boarderHelper.setBorderLayout("4c", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news5a")) {
				boarderHelper.setBorderLayout("5a", holder, view);
		} else if (rowItem.getVarient().equalsIgnoreCase("news5b")) {
				boarderHelper.setBorderLayout("5b", holder, view);
		} else {
			// Any other variant hides all seven split layouts, which a recycled row may have shown
			// for an earlier look.
			holder.rl_backBkGrnd.setBackgroundResource(R.drawable.full_boarder);
			holder.layout3a.setVisibility(View.GONE);
			holder.layout3b.setVisibility(View.GONE);
			holder.layout4a.setVisibility(View.GONE);
			holder.layout4b.setVisibility(View.GONE);
			holder.layout4c.setVisibility(View.GONE);
			holder.layout5a.setVisibility(View.GONE);
			holder.layout5b.setVisibility(View.GONE);

		}

		return view;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Both cases hide the button's grandparent view and clickview, send the row's id to
		// analytics, and use the position and image view last stored by the share button.
		switch (v.getId()) {
		case R.id.facebook:
			((View) v.getParent().getParent())
					.setVisibility(View.GONE);
			((WayToStyleActivity) activity).sendToAnalaytics(String.valueOf(item.get(position).getId()));
			clickview.setVisibility(View.GONE);
			// The initial true is overwritten by the stored preference, so Facebook posting
			// happens only when that preference is on.
			boolean postStory = true;
			MyPreference preference = new MyPreference(activity);
			postStory = preference.getPostFavLooks();
			if (postStory) {
				// The cast throws when the image view holds no BitmapDrawable yet; the exception
				// is caught and logged, and nothing is posted.
				try {
					ShareWithSocialMedia.publishStory(activity, imgUrl,
							((BitmapDrawable) imageBit.getDrawable())
									.getBitmap(), String.valueOf(item.get(position)
									.getShareUrl()), true);
				} catch (Exception e) {
					Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
				}
			}
			break;

		case R.id.email:
			((View) v.getParent().getParent())
					.setVisibility(View.GONE);
			String boardId = String.valueOf(item.get(position).getId());
			((WayToStyleActivity) activity).sendToAnalaytics(boardId);
			clickview.setVisibility(View.GONE);
			// Unlike the Facebook branch, email sharing ignores the preference, and a failure to
			// get the bitmap also shows a toast.
			try {
				ShareWithSocialMedia
						.shareWithEmail(
								context,
								((BitmapDrawable) imageBit.getDrawable())
										.getBitmap(), String.valueOf(item.get(position)
										.getShareUrl()));
			} catch (Exception e) {
				Toast.makeText(context, Constants.IMAGEDOWNLOADING,
						Toast.LENGTH_SHORT).show();
				Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
			}
			break;

		default:
			break;
		}

	}
}
