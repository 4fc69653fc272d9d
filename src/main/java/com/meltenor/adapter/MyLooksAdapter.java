/*
 * Binds each saved look to a ListView row: occasion icon, titles, picture with its variant border
 * layout, favourite and comment counts, and row actions for favouriting, talking, opening the look
 * and sharing through Facebook, email or Pinterest. getView inflates row_mylook only when no
 * recycled view is given, caches the subviews in a ViewHolder tag, and rebinds data and click
 * listeners on every call. Share state lives in adapter fields shared by all rows: a toggle
 * counter, the popup opened last, and that row's picture URL and image view, which the Facebook
 * and email branches of onClick read. Favourite taps update GlobalApplication.gMyLooksList and
 * report through UtilWnp.favBoard.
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
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.MyLooksModel;
import com.meltenor.util.BoarderHelperForList;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.UtilWnp;
import com.meltenor.util.ViewHolder;

import java.util.List;

/**
 * Serves as the click listener for the Facebook and email buttons of every row; onClick maps the
 * tapped button back to its row through the ListView.
 */
public class MyLooksAdapter extends ArrayAdapter<MyLooksModel> implements View.OnClickListener
{
private String TAG=getClass().getSimpleName();
/**
 * Share-popup toggle shared by all rows: 0 means the next share tap opens a popup, 1 means the
 * next share tap closes one.
 */
private int					show_share_popup		= 0;
private LinearLayout		sharePopup;
/**
 * Image view of the row whose share popup was opened last; Facebook and email take their bitmap
 * from it, and it stays null until some share popup has been opened.
 */
private  ImageView			imageBit;
/**
 * Popup that taps on fav, talk, pin or the share buttons hide; each inflation points it at the new
 * row's popup and each share opening at the opened one.
 */
private View				clickview;
private String				suboccasion;
/**
 * Picture URL of the row whose share popup was opened last, passed to the Facebook story.
 */
private String				imgUrl;
/**
 * Holds the position most recently passed to getView.
 */
private int	position=0;
Context						context					;
private BoarderHelperForList	boarderHelper;
private ListView listView;
/**
 * The same list handed to ArrayAdapter; the pin listener, the comment handler and onClick index it
 * by position.
 */
private List<MyLooksModel> item;
private Typeface typeface;
private Activity activity;
/**
 * The ListView is kept so handlers can turn a tapped view back into its adapter position, and the
 * border helper is built against the same list.
 */
public MyLooksAdapter(Activity context,int textViewResourceId,List<MyLooksModel> items,ListView listView) {
	super(context, textViewResourceId, items);
	this.listView = listView;
	this.item=items;
	boarderHelper=new BoarderHelperForList(context,listView);
	this.context=context;
	activity = context;
}

@SuppressWarnings("deprecation")
@Override	
public View getView(final int position, View convertView, ViewGroup parent) {
	this.position=position;
	final MyLooksModel rowItem = getItem(position);
	View view = convertView;
	final ViewHolder holder;
	if (view == null) {
		holder = new ViewHolder();
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = li.inflate(R.layout.row_mylook, null);
		// The font is loaded from assets on each inflation and applied to both title views;
		// recycled rows keep it.
		typeface=Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro_Regular.ttf");
		holder.occasiontype = (ImageView) view.findViewById(R.id.iv_occasion);
		holder.rl_talk = (RelativeLayout) view.findViewById(R.id.rl_talk);
		holder.sharePopup=(LinearLayout)view.findViewById(R.id.LinearLayout_share);
		// Gives clickview a non-null target from the first inflation on, since every handler calls
		// setVisibility on it before any popup has been opened.
		clickview=holder.sharePopup;
		holder.share=(RelativeLayout)view.findViewById(R.id.rl_shared);
		holder.fav = (RelativeLayout) view.findViewById(R.id.rl_fav);
		holder.occasion=(TextView) view.findViewById(R.id.txt_protype);
		holder.occasion.setTypeface(typeface);
		holder.suboccasion=(TextView) view.findViewById(R.id.txt_ocatype);
		holder.suboccasion.setTypeface(typeface);
		holder.rl_backBkGrnd =(RelativeLayout)view.findViewById(R.id.rl_dataImage);
		holder.progressBar =(ProgressBar)view.findViewById(R.id.progressBar1);
		holder.noOfCommentTextView = (TextView)view.findViewById(R.id.textView1);
		holder.favCountTextView = (TextView)view.findViewById(R.id.textView2);
		holder.startFavCountImageView = (ImageView)view.findViewById(R.id.imageView1);
		holder.layout3a = (LinearLayout)view.findViewById(R.id.layout_3a);
		holder.layout3b = (LinearLayout)view.findViewById(R.id.layout_3b);
		holder.layout4a = (LinearLayout)view.findViewById(R.id.layout_4a);
		holder.layout4b = (LinearLayout)view.findViewById(R.id.layout_4b);
		holder.layout4c = (LinearLayout)view.findViewById(R.id.layout_4c);
		holder.layout5a = (LinearLayout)view.findViewById(R.id.layout_5a);
		holder.layout5b = (LinearLayout)view.findViewById(R.id.layout_5b);
		Button fb_btn=(Button)view.findViewById(R.id.facebook);
		Button email_btn = (Button)view.findViewById(R.id.email);
		fb_btn.setOnClickListener(this);
		email_btn.setOnClickListener(this); 
		// Both calls go to the PinItButton class, not to this row's button, so they are repeated
		// on every inflation.
		PinItButton.setDebugMode(true);
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		holder.pinIt = (PinItButton) view.findViewById(R.id.pin_it);
		holder.pinIt.setImageDrawable(context.getResources().getDrawable(R.drawable.sharepinterest));
		// Built only when a view is inflated and kept across recycling, so holder here comes from
		// that first bind; the look is the one the row shows when pinned.
		PinItListener listener = new PinItListener() {
			public void onException(Exception e) {
			super.onException(e);
				Log.i(TAG, "PinItListener.onException");
			}
			public void onComplete(boolean completed) {
			super.onComplete(completed);
				Log.i(TAG, "PinItListener.onComplete");	 
			}
			@Override	 
			public void onStart() {
				super.onStart();
					Log.i(TAG, "PinItListener.onStart");
					// The row's position is looked up when the pin is tapped, so a recycled row
					// resolves to the look it shows now rather than the one it showed when it was
					// inflated.
					MyLooksModel shown = item.get(listView.getPositionForView(holder.pinIt));
					((MyLookActivity)activity).sendToAnalaytics(shown.getBoardId());
					// Closes the open popup and resets the toggle, like the Facebook and email
					// actions.
					show_share_popup=0;
					clickview.setVisibility(View.GONE);
					// Image, link and description are set only when the Pinterest app is
					// installed; otherwise only a toast is shown.
					Intent sendIntent = context.getPackageManager().getLaunchIntentForPackage("com.pinterest");
							if (sendIntent != null )
							{
							holder.pinIt.setImageUrl(shown.getPicture());
							holder.pinIt.setUrl("http://www.looks.example/");
							Log.i("", "> "+imgUrl+"---"+suboccasion);
							holder.pinIt.setDescription("Love it "+shown.getShareUrl()+" #mylooks");
							}
							else
							{
							Toast.makeText(context, "Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT).show();
							}
							} 
		};
		holder.pinIt.setListener(listener);
		holder.backgroundImage = (ImageView) view.findViewById(R.id.imageView);
		view.setTag(holder);
	} else {
		holder = (ViewHolder) view.getTag();
	}
	try {
		// Occasion ids "1", "8", "15", "21" and "29" each pick an icon; any other id leaves the
		// icon unchanged, and a null id throws and is only logged.
		if (rowItem.getOccasionid().equalsIgnoreCase("1")) {
			holder.occasiontype.setImageResource(R.drawable.casualmoodblack);
		} else if (rowItem.getOccasionid().equalsIgnoreCase("8")) {
			holder.occasiontype.setImageResource(R.drawable.formalmoodblack);
		} else if (rowItem.getOccasionid().equalsIgnoreCase("15")) {
			holder.occasiontype.setImageResource(R.drawable.formalevemoodblack);
		} else if (rowItem.getOccasionid().equalsIgnoreCase("21")) {
			holder.occasiontype.setImageResource(R.drawable.romanticmoodblack);
		} else if (rowItem.getOccasionid().equalsIgnoreCase("29")) {
			holder.occasiontype.setImageResource(R.drawable.sportymoodblack);
		}
	} catch (Exception e) {
		Log.e(TAG, "" + e);
	}
	Log.e(TAG,"position="+position);
	// The heart drawable follows the adapter's item, while the count below is read from
	// GlobalApplication.gMyLooksList.
	if(rowItem.getFav())
	holder.fav.setBackgroundResource(R.drawable.favit);
	else
	holder.fav.setBackgroundResource(R.drawable.favred);
	// The listener is replaced on every bind, so its captured position and rowItem match the row
	// currently shown. It toggles the flag in the global list and moves the count by one. Example:
	// 2 favs, tap to unfavourite, giving 1 and the label "1 fav". From 1, the count reaches 0 and
	// the label and star are hidden. The new state goes to UtilWnp.favBoard as "no" or "yes".
	holder.fav.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clickview.setVisibility(View.GONE);
			if(GlobalApplication.gMyLooksList.get(position).getFav())
			{
			GlobalApplication.gMyLooksList.get(position).setFav(false);
			holder.fav.setBackgroundResource(R.drawable.favred);
			GlobalApplication.gMyLooksList.get(position).setFavcount(GlobalApplication.gMyLooksList.get(position).getFavcount()-1);
			if(GlobalApplication.gMyLooksList.get(position).getFavcount()==0){
			holder.favCountTextView.setVisibility(View.GONE);
			holder.startFavCountImageView.setVisibility(View.GONE);
			}else if(GlobalApplication.gMyLooksList.get(position).getFavcount() == 1){
			holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav");
			}else{
			holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav's");
			}
			UtilWnp.favBoard(activity,rowItem.getBoardId(),"no");
			}
			else
			{
			GlobalApplication.gMyLooksList.get(position).setFav(true);
			GlobalApplication.gMyLooksList.get(position).setFavcount(GlobalApplication.gMyLooksList.get(position).getFavcount()+1);
			holder.fav.setBackgroundResource(R.drawable.favit);
			holder.favCountTextView.setVisibility(View.VISIBLE);
			holder.startFavCountImageView.setVisibility(View.VISIBLE);
			if(GlobalApplication.gMyLooksList.get(position).getFavcount() == 1){
			holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav");
			}else{
			holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav's");
			}
			UtilWnp.favBoard(activity,rowItem.getBoardId(),"yes");
			}
			}
	});
	// A recycled view may still have its popup open, so binding hides it and resets the shared
	// toggle.
	holder.sharePopup.setVisibility(View.GONE);
	show_share_popup=0;
	// A tap anywhere else on the row closes that row's popup.
	view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		holder.sharePopup.setVisibility(View.GONE);
		show_share_popup=0;	
		}
	});
	// The first tap hides the popup opened last, shows this one and records this row's
	// sub-occasion, picture URL and image view for sharing; the next tap closes it. Because the
	// toggle is shared, with row A's popup open a tap on row B's share only resets the toggle to
	// 0, and a second tap opens B's popup.
	holder.share.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i("", "show_share_popup --> "+show_share_popup);
			if (show_share_popup == 0) {
				clickview.setVisibility(View.GONE);
				holder.sharePopup.setVisibility(View.VISIBLE);
				show_share_popup++;
				suboccasion=rowItem.getSuboccasion();
				imgUrl=rowItem.getPicture();
				clickview=holder.sharePopup;
				imageBit=holder.backgroundImage;									
			} else {
				show_share_popup=0;
				holder.sharePopup.setVisibility(View.GONE);
			}
		}
		});
	// Opens the talk screen with this row's picture, variant and board id as extras.
	holder.rl_talk.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clickview.setVisibility(View.GONE);
			Intent intent = new Intent(context, TalkActivity.class);
			intent.putExtra("itemImg", rowItem.getPicture());
			intent.putExtra("variant", rowItem.getVariant());
			intent.putExtra("boardId", rowItem.getBoardId());
			context.startActivity(intent);
		}
	});
	// Same label rule as the fav handler: hidden at 0, "1 fav" at 1, "N fav's" above; rebinding
	// also clears a count left from the view's previous look.
	if(GlobalApplication.gMyLooksList.get(position).getFavcount() != 0){
		holder.favCountTextView.setVisibility(View.VISIBLE);
		holder.startFavCountImageView.setVisibility(View.VISIBLE);
		if(GlobalApplication.gMyLooksList.get(position).getFavcount() == 1){
		holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav");
		}else{
		holder.favCountTextView.setText(Integer.toString(GlobalApplication.gMyLooksList.get(position).getFavcount()) + " fav's");
		}
	}else{
		holder.favCountTextView.setVisibility(View.GONE);
		holder.startFavCountImageView.setVisibility(View.GONE);
	}
	// Example labels: 0 gives "+Comments", 1 gives "1 Comment", 4 gives "4 Comments".
	if(rowItem.getCommentCount() == 0){
	holder.noOfCommentTextView.setText("+Comments");
	}else if(rowItem.getCommentCount() == 1){
	holder.noOfCommentTextView.setText("1 Comment");
	}else{
	holder.noOfCommentTextView.setText(rowItem.getCommentCount()+" Comments");
	}	
	// Stores the tapped position in both MyLookActivity and GlobalApplication, then opens the look
	// as a GetNewLookModel whose fav flag is "1" or "0" and whose origin is "MyLookActivity".
	holder.noOfCommentTextView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		String fav="0";
		if(item.get(position).getFav())
		{ fav="1"; }
		MyLookActivity.clickedPosition=position;
		GlobalApplication.clickedPosition=position;
		Log.i("position",GlobalApplication.clickedPosition+"="+position);
		GetNewLookModel lookModel=new GetNewLookModel(item.get(position).getOccasion(), item.get(position).getSuboccasion(), item.get(position).getVariant(), item.get(position).getPicture(), item.get(position).getBoardId(), item.get(position).showListOfItem(),item.get(position).getCommentCount(),fav,"MyLookActivity",item.get(position).getShareUrl());
		Intent intent = new Intent(activity, GetNewLookActivity.class);
		intent.putExtra("model",lookModel);
		intent.putExtra("tipCat","");
		intent.putExtra("idforrestyle","");
		intent.putExtra("chat",true);								
		// If a GetNewLookActivity is already in the task, the activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		}
	});
	holder.suboccasion.setText(rowItem.getSuboccasion()+"");
	holder.occasion.setText(rowItem.getOccasion()+"");
	// Loads the picture into the row's image view while its progress bar shows; the full border is
	// set as the default before the variant check.
	UtilWnp.setImageWithProgressBar(context,rowItem.getPicture(), holder.backgroundImage, holder.progressBar,holder.rl_backBkGrnd);
	holder.rl_backBkGrnd.setBackgroundResource(R.drawable.full_boarder);
	Log.e("IDDDDDSS", "--------------"+rowItem.getPicture()+rowItem.getVariant());
	// Variants are matched ignoring case, and each "beach" form maps to the same layout key; for
	// example "News4cBeach" selects "4c". Only 5a and 5b have no beach form.
	if (rowItem.getVariant().equalsIgnoreCase("news3a") || rowItem.getVariant().equalsIgnoreCase("news3abeach")) {
		boarderHelper.setBorderLayout("3a", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news3b") || rowItem.getVariant().equalsIgnoreCase("news3bbeach")) {
		boarderHelper.setBorderLayout("3b", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news4a") || rowItem.getVariant().equalsIgnoreCase("news4abeach")) {
		boarderHelper.setBorderLayout("4a", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news4b") || rowItem.getVariant().equalsIgnoreCase("news4bbeach")) {
		boarderHelper.setBorderLayout("4b", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news4c") || rowItem.getVariant().equalsIgnoreCase("news4cbeach")) {
		boarderHelper.setBorderLayout("4c", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news5a")) {
		boarderHelper.setBorderLayout("5a", holder, view);
	} else if (rowItem.getVariant().equalsIgnoreCase("news5b")) {
		boarderHelper.setBorderLayout("5b", holder, view);
	} else {
		// Unknown variants get the plain border with all seven partial-border layouts hidden.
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

@Override
public void onClick(View v) {
// The buttons sit inside the popup, so their parent is passed to getPositionForView, which
// resolves the row that contains it.
MyLooksModel shown = item.get(listView.getPositionForView((View) v.getParent()));
switch (v.getId()) {
case R.id.facebook:
	show_share_popup=0;
	((MyLookActivity)activity).sendToAnalaytics(shown.getBoardId());
	clickview.setVisibility(View.GONE);
	// The Facebook story is posted only when the user's preference for posting looks is on;
	// otherwise the tap only logs analytics and closes the popup.
	if ((new MyPreference(activity).getPostFavLooks())) {
		try {
			// Throws, and is only logged, while imageBit is null or its drawable is not yet a
			// loaded BitmapDrawable.
			ShareWithSocialMedia.publishStory(activity,imgUrl, ((BitmapDrawable)imageBit.getDrawable()).getBitmap(), String.valueOf(shown.getShareUrl()),true);
		} catch (Exception e) {
			Log.i("IMAGE NOT YET DOUNLOADED", e+"");
		}
    }
	break;
case R.id.email:
	show_share_popup=0;
	((MyLookActivity)activity).sendToAnalaytics(shown.getBoardId());
	clickview.setVisibility(View.GONE);
	try{
		// Unlike the Facebook branch, a failed bitmap read here shows the IMAGEDOWNLOADING toast
		// to the user.
		ShareWithSocialMedia.shareWithEmail(context, ((BitmapDrawable)imageBit.getDrawable()).getBitmap(),String.valueOf(shown.getShareUrl()));
		}catch (Exception e) {
			Toast.makeText(context,Constants.IMAGEDOWNLOADING,Toast.LENGTH_SHORT).show();
			Log.i("IMAGE NOT YET DOUNLOADED", e+"");
		}break;
default:
	break;
}
}
}
