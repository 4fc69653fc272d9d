/*
 * Binds one wanted item (a TodayWantedModel) to a reusable list row and handles the row's buttons.
 * getView inflates the row layout once and caches its child views in a ViewHolder stored as the
 * view's tag. On every call it then rebuilds the header through MyHeaderView and resets the
 * wish-list state, the main image and the click listeners. The holder field is assigned by getView
 * and read later by onClick, the share-layout listener and the PinItListener, so each of them acts
 * on the row bound most recently. Cart, details, wish-list and share-popup actions first check the
 * login flag and otherwise send the user to FeedActivity's login page; Facebook, email and
 * Pinterest sharing use the image already shown in the item image view.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.facebook.Session;
import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.activity.FeedActivity;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.TodayWantedModel;
import com.meltenor.util.Constants;
import com.meltenor.util.FeedType;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.UtilWnp;

public class WantedView implements TodayItem, View.OnClickListener  {
	/**
	 * Adapter position from the latest getView call; the cart and wish-list clicks copy it into
	 * FeedActivity.clickedPosition.
	 */
	private int position = 0;
	private ViewHolder holder;
	/**
	 * Created once in the constructor and read for the post-wish-list setting, while the login
	 * checks build a fresh MyPreference on each click.
	 */
	private MyPreference myPreference;

	// Activity for which it is displaying
	private Activity mActivity;

	// Item which is displaying by this activity
	private TodayWantedModel todayType;

	/**
	 * The cast means any FeedType other than a TodayWantedModel throws ClassCastException here,
	 * before a row is ever built.
	 */
	public WantedView(FeedType todayType, Activity mActivity, ListView mListView) {
		this.mActivity = mActivity;
		this.todayType = (TodayWantedModel) todayType;
		myPreference = new MyPreference(this.mActivity);
	}

	@Override
	public int getViewType() {
		// Returns the ordinal of TYPE_WANTED from the adapter's row-type enum, so this row is
		// tagged with the wanted type.
		return FeedListAdapter.RowType.TYPE_WANTED.ordinal();
	}

	/**
	 * Inflates the row view if needed and binds the item data to it.
	 */
	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {

		this.position = position;
		// Only a freshly inflated row needs its views looked up and its typefaces set; the holder
		// then travels with the view through its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemdetail_header, null);

			ImageView itemImageView = (ImageView) convertView.findViewById(R.id.rl_pro_image);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			RelativeLayout layoutWithPrice = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);

			Button facebookBtn = (Button) convertView.findViewById(R.id.facebook);
			Button emailBtn = (Button) convertView.findViewById(R.id.email);

			PinItButton pinItButton = (PinItButton) convertView.findViewById(R.id.pin_it);

			Button btCart = (Button) convertView.findViewById(R.id.rl_cart);
			Button btnMoreImages = (Button) convertView.findViewById(R.id.button11);

			RelativeLayout addtoWistListLayout = (RelativeLayout) convertView.findViewById(R.id.rl_addwishlist);
			RelativeLayout shareLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shared);

			LinearLayout headerlayout = (LinearLayout) convertView.findViewById(R.id.headerlayout);
			LinearLayout sharePopup = (LinearLayout) convertView.findViewById(R.id.LinearLayout11);

			TextView fakeDivider = (TextView) convertView.findViewById(R.id.fake_divider);

			// The argument order puts btCart (rl_cart) into holder.moreImages and btnMoreImages
			// (button11) into holder.styleItButton, which matches the rl_cart and button11 cases
			// in onClick.
			holder = new ViewHolder(itemImageView, progressBar, layoutWithPrice , facebookBtn, emailBtn, pinItButton, 
					btCart, btnMoreImages, addtoWistListLayout, shareLayout, headerlayout, sharePopup, fakeDivider);

			convertView.setTag(holder);

			// Setting fonts and text to the views
			holder.moreImages.setTypeface(FeedActivity.MavenRegularTF);
			holder.styleItButton.setTypeface(FeedActivity.MavenRegularTF);
			// The details text goes onto holder.moreImages, which is the rl_cart button.
			holder.moreImages.setText(R.string.details);

		} else {
			// A recycled row already carries its typefaces, so only the per-item state below is
			// reapplied.
			holder = (ViewHolder) convertView.getTag();
		}

		//Adding header view from todayType data
		holder.headerlayout.removeAllViews();
		// Clearing first keeps a recycled row from stacking one header per bind; each call
		// inflates a new header from the current item.
		holder.headerlayout.addView(new MyHeaderView(mActivity).getHeaderView(todayType));

		PinItButton.setDebugMode(true);
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		holder.pinItButton.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.sharepinterest));
		// The shared _listener reads holder and todayType when Pinterest sharing starts, not when
		// this line runs.
		holder.pinItButton.setListener(_listener);

		// holder.styleItButton is the button11 view, so the details action appears only for items
		// flagged style-it.
		if (todayType.isStyleIt()) {
			holder.styleItButton.setVisibility(View.VISIBLE);
		}
		else {
			holder.styleItButton.setVisibility(View.GONE);
		}

		// This row type always hides the price layout, whether the row is new or recycled.
		holder.layoutWithPrice.setVisibility(View.GONE);

		// The wish drawable marks a wanted item and wishred an unwanted one; the wish-list click
		// swaps the two together with the flag.
		if (todayType.isWanted()) {
			holder.addtoWistListLayout.setBackgroundResource(R.drawable.wish);
		} else {
			holder.addtoWistListLayout.setBackgroundResource(R.drawable.wishred);
		}
		// The sharing cases in onClick later read this image view's drawable, so they depend on
		// this load having finished.
		UtilWnp.setImageWithProgressBar(mActivity, todayType.getMainUrl(), holder.itemImageView, holder.progressBar, null);
		
		// Setting onclick listeners to views.
		holder.moreImages.setOnClickListener(this);
		holder.facebookButton.setOnClickListener(this);
		holder.emailButton.setOnClickListener(this);
		holder.addtoWistListLayout.setOnClickListener(this);
		holder.styleItButton.setOnClickListener(this);

		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in, each tap flips the share popup between shown and hidden; the
				// sharing actions hide it again.
				if(new MyPreference(mActivity).getIsFromLogin()){
					if (holder.sharePopup.getVisibility() == View.VISIBLE) {
						holder.sharePopup.setVisibility(View.GONE);
					}
					else {
						holder.sharePopup.setVisibility(View.VISIBLE);
					}
				}else{
					FeedActivity.callGoToLoginPage(mActivity);
				}
			}
		});

		return convertView;
	}

	/**
	 * Pin it Interface
	 */
	final PinItListener _listener = new PinItListener(){
		@Override
		public void onStart() {
			super.onStart();
			holder.sharePopup.setVisibility(View.GONE);
			// A null launch intent means no Pinterest app is installed, so the pin fields stay
			// unset and only a toast is shown.
			Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.pinterest");
			if (intent != null) {
				// Set the Image URL
				holder.pinItButton.setImageUrl(todayType.getMainUrl());

				// Set the URL
				holder.pinItButton.setUrl("http://www.shop.example/");

				// Set the Description
				holder.pinItButton.setDescription("Love it "+ todayType.getShareUrl() + " #shop");

			}else{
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
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_cart:{
			// Hides the share popup and records the position before handing the click to
			// FeedActivity with the item and the value 1.
			if(new MyPreference(mActivity).getIsFromLogin()){
				FeedActivity.clickedPosition = position;
				holder.sharePopup.setVisibility(View.GONE);
				((FeedActivity)mActivity).onClickWanted(v, todayType, 1);
			}else{
				FeedActivity.callGoToLoginPage(mActivity);
			}
		}
		break;
		
		// Reached from holder.styleItButton; it calls the same FeedActivity handler as the cart
		// case but leaves clickedPosition and the popup unchanged.
		case R.id.button11: {
			if(new MyPreference(mActivity).getIsFromLogin()){
				((FeedActivity)mActivity).onClickWanted(v, todayType, 1);
			}else{
				FeedActivity.callGoToLoginPage(mActivity);
			}
		}
		break;
		
		case R.id.rl_addwishlist: { // Set and unset wanted flag
			if(new MyPreference(mActivity).getIsFromLogin()){
				FeedActivity.clickedPosition = position;
				holder.sharePopup.setVisibility(View.GONE);
				// Toggles in this order: the local drawable, the model flag, then
				// FeedActivity.addWishList with the new state and the item id. Only the adding
				// branch shows a toast and may post the story.
				if (todayType.isWanted()) {
					holder.addtoWistListLayout.setBackgroundResource(R.drawable.wishred);
					todayType.setWanted(false);
					((FeedActivity) mActivity).addWishList(false,todayType.getItemId());
				} else {
					Toast.makeText(mActivity, R.string.added_to_cart, Toast.LENGTH_SHORT).show();
					holder.addtoWistListLayout.setBackgroundResource(R.drawable.wish);
					todayType.setWanted(true);
					((FeedActivity) mActivity).addWishList(true,todayType.getItemId());
					
					// Posting happens only when the post-wish-list preference is on.
					if(myPreference.getPostWantList()){
						try {
							Session session = Session.getActiveSession();
							// With no active session or no drawable yet, the story is still
							// published but without a bitmap. A drawable that is not a
							// BitmapDrawable throws here and lands in the catch, which only logs.
							if(session != null && holder.itemImageView.getDrawable() != null){
								Drawable drawable = holder.itemImageView.getDrawable();
								Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
								ShareWithSocialMedia.publishStory(mActivity, todayType.getMainUrl(), bitmap, todayType.getShareUrl(), false);
							}else{
								ShareWithSocialMedia.publishStory(mActivity, todayType.getMainUrl(), null, todayType.getShareUrl(), false);
							}
						} catch (Exception e) {
							Log.i("IMAGE NOT YET DOUNLOADED", "="+e);
						}
					}
				}
			}else{
				FeedActivity.callGoToLoginPage(mActivity);
			}
		}
		break;
		
		case R.id.facebook: { // Facebook sharing
			holder.sharePopup.setVisibility(View.GONE); //Removing sharing view from screen
			// With the preference off, this button only closes the popup. A null drawable fails
			// the cast-and-get step with an exception, which becomes the image-downloading toast.
			// The final true flag is where this call differs from the wish-list post.
			if(myPreference.getPostWantList()){
				try {
					Drawable drawable = holder.itemImageView.getDrawable();
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					ShareWithSocialMedia.publishStory(mActivity, todayType.getMainUrl(), bitmap, todayType.getShareUrl(), true);
				} catch (Exception e) {
					Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING , Toast.LENGTH_SHORT).show();
					Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
				}
			}
		}
		break;
		
		case R.id.email: {
			holder.sharePopup.setVisibility(View.GONE); //Removing sharing view from screen
			// Email sharing skips the preference check but fails the same way as Facebook when no
			// bitmap is loaded yet.
			try {
				Drawable drawable = holder.itemImageView.getDrawable();
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				ShareWithSocialMedia.shareWithEmail(mActivity, bitmap, todayType.getShareUrl());
			} catch (Exception e) {
				Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
				Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
			}
		}

		break;
		}
	}


	/**
	 *  Header layout showing the user name and image
	 *
	 */
	private class MyHeaderView  {
		private LayoutInflater mInflater; 

		public MyHeaderView(Context context) {  
			mInflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE); 
		} 

		//Inflates the header layout, fills it with the user data and returns it
		public View getHeaderView(TodayWantedModel todayType) {
			// A new header view is inflated on every call and never reused, which is why getView
			// clears the container first.
			View view = mInflater.inflate(R.layout.wanted_header, null, false );

			TextView nameTextView = (TextView) view.findViewById(R.id.textView1);
			ImageView userImageView = (ImageView) view.findViewById(R.id.iv_profile_image);
			nameTextView.setTypeface(FeedActivity.MavenRegularTF);
			TextView wantedTitleTextView = (TextView) view.findViewById(R.id.textView2);
			wantedTitleTextView.setTypeface(FeedActivity.MavenRegularTF);

			nameTextView.setText(todayType.getUserName());
			//Image
			if (todayType.getUserImage().length() > 5) {
				UtilWnp.setImageWithProgressBar(mActivity, todayType.getUserImage(), userImageView, null, null);
			}
			return view;
		}
	}

	/**
	 * Holds the row's child views, looked up once per inflated row and reused on every later bind
	 * of that row.
	 */
	private class ViewHolder {
		final ImageView itemImageView;
		final ProgressBar progressBar;
		final RelativeLayout layoutWithPrice;
		final Button facebookButton;
		final Button emailButton;
		final PinItButton pinItButton;
		final Button moreImages;
		final Button styleItButton;
		final RelativeLayout addtoWistListLayout;
		final RelativeLayout shareLayout;
		final LinearLayout headerlayout;
		final LinearLayout sharePopup;
		final TextView fakeDivider;

		public ViewHolder(ImageView itemImageView, ProgressBar progressBar, RelativeLayout layoutWithPrice, 
				Button facebookButton, Button emailButton, 	PinItButton pinItButton, Button moreImages, Button styleItButton, 
				RelativeLayout addtoWistListLayout, RelativeLayout shareLayout, LinearLayout headerlayout,
				LinearLayout sharePopup, TextView fakeDivider) {
			super();
			this.itemImageView = itemImageView;
			this.progressBar = progressBar;
			this.layoutWithPrice = layoutWithPrice;
			this.facebookButton = facebookButton;
			this.emailButton = emailButton;
			this.pinItButton = pinItButton;
			this.moreImages = moreImages;
			this.styleItButton = styleItButton;
			this.addtoWistListLayout = addtoWistListLayout;
			this.shareLayout = shareLayout;
			this.headerlayout = headerlayout;
			this.sharePopup = sharePopup;
			this.fakeDivider = fakeDivider;
		}
	}
}
