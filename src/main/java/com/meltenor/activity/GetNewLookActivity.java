/*
 * Shows one generated outfit look full screen and lets the user favourite it, restyle it, share
 * it, comment on it or talk to a stylist. onCreate reads the serialized model and flags from the
 * launching intent, wires the buttons and calls setBoarderAndImage. That method animates the
 * action buttons in, shows a timed tip chosen by the stored use count, increments that count, then
 * loads the picture on a worker thread and lays out a border for the look's variant. Restyling
 * posts a Volley request whose parsed reply replaces the model and runs setBoarderAndImage again.
 * Fields such as getresponse, show_share_popup and currentCount are shared by the click handlers,
 * animation listeners and MyAsyncTask.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apptentive.android.sdk.Apptentive;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.UserCommentModel;
import com.meltenor.parser.GetNewLookParser;
import com.meltenor.parser.UserCommentParser;
import com.meltenor.util.BoarderHelper;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.InternetService;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;
import com.meltenor.view.UserCommentView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Several handlers read the current model and boardId, so they must stay in step after a restyle
 * replaces them.
 */
public class GetNewLookActivity extends MyActivity implements OnClickListener {
	private TextView noCommentTextView;
	private ImageView chatImageView, mImageView, back;
	/**
	 * fav is non-empty only when the launching model carries a favourite state, and that switches
	 * the restyle button into a favourite toggle.
	 */
	private String subOccasionId, boardId, fromWhichActivity = "", itemIdForRestyle = "", tipCat = "";
	private RelativeLayout backgroundLayout, shareLayout, favstar, restyle;
	private TextView tittle_occasion, tittle_subOccasion,restyleHintTextView,backTipTextView,loveItMsgTextView,shareItMsgTextView,talkMsgTextView;;
	private ProgressBar progressBar;
	private BoarderHelper boarderHelper;
	private Typeface typeface, handSean;
	private final int REQUESTCODE = 101;
	private LayoutInflater mInflater;
	private LinearLayout shareLinearLayout, showCommentLayout, sharePopup;
	private Button starFakeButton;
	private EasyTracker easyTracker;
	/**
	 * Toggles between 0 (share popup hidden) and 1 (shown) on each tap of the share button;
	 * choosing a share target resets it to 0.
	 */
	private int show_share_popup = 0;
	private String fav = "";
	/**
	 * getresponse is 0 while a usable look is shown and 1 after a failed restyle, which blocks
	 * share, favourite and chat. currentCount holds the tip case in use, starting at -1 so no tip
	 * case matches.
	 */
	private int getresponse = 0,currentCount=-1;
	private GetNewLookModel model;
	private PinItButton pinIt;
	private Animation in,out;
	private MyPreference myPreference;
	/**
	 * When true, the star button opens the stylist chat instead of toggling a like.
	 */
	private boolean chattingOn = false;
	/**
	 * Kept so onDestroy can cancel the pending tip timer.
	 */
	private MyAsyncTask myAsyncTask;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Any restore will see this flag, so onCreate always takes the restart branch on a
		// recreated instance.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getnewlook);
		// A restored instance restarts from the home screen instead
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(),
					HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

		} else {
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");
			handSean = Typeface.createFromAsset(getAssets(),
					"fonts/handsean.ttf");
			// getExtras() is read without a null check, so the caller must always pass the model
			// and these extras.
			model = (GetNewLookModel) getIntent().getExtras().getSerializable(
					"model");
			itemIdForRestyle = getIntent().getExtras().getString("idforrestyle");
			tipCat = getIntent().getExtras().getString("tipCat");
			chattingOn = getIntent().getExtras().getBoolean("chat");
			mImageView = (ImageView) findViewById(R.id.image_view);
			back = (ImageView) findViewById(R.id.iv_back);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			chatImageView = (ImageView) findViewById(R.id.imageView1);
			backgroundLayout = (RelativeLayout) findViewById(R.id.rl_pro_image);

			shareLayout = (RelativeLayout) findViewById(R.id.rl_shared);
			favstar = (RelativeLayout) findViewById(R.id.rl_fav);
			restyle = (RelativeLayout) findViewById(R.id.rl_star);
			shareLinearLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
			starFakeButton = (Button) findViewById(R.id.button10);
			showCommentLayout = (LinearLayout) findViewById(R.id.LinearLayout_list);
			noCommentTextView = (TextView) findViewById(R.id.textView_nocomment);
			easyTracker = EasyTracker.getInstance(this);
			sharePopup = (LinearLayout) findViewById(R.id.LinearLayout_share);
			((Button) findViewById(R.id.facebook))
					.setOnClickListener(GetNewLookActivity.this);
			((Button) findViewById(R.id.email))
					.setOnClickListener(GetNewLookActivity.this);
			findViewById(R.id.button01)
					.setOnClickListener(GetNewLookActivity.this);
			tittle_occasion = (TextView) findViewById(R.id.occasion);
			tittle_subOccasion = (TextView) findViewById(R.id.suboccasion);
			restyleHintTextView = (TextView)findViewById(R.id.textView1);
			backTipTextView = (TextView)findViewById(R.id.textView2);
			loveItMsgTextView = (TextView)findViewById(R.id.textView3);
			shareItMsgTextView = (TextView)findViewById(R.id.textView4);
			talkMsgTextView = (TextView)findViewById(R.id.textView5);
			out = new AlphaAnimation(1.0f, 0.0f);
			in = new AlphaAnimation(0.0f, 1.0f);
			in.setDuration(1000);
			out.setDuration(1000);
			
			boarderHelper = new BoarderHelper(this, -1);
			myPreference = new MyPreference(getApplicationContext());
			boardId = model.getItemId();
			subOccasionId = model.getSubOccasionId();
			fav = model.getFav();
			fromWhichActivity = model.getFromWhichActivity();
			// An empty fav leaves the restyle button's default look. Otherwise "0" and any other
			// value choose the two favourite drawables.
			if (fav.length() > 0) {
				if (fav.equals("0")) {
					restyle.setBackgroundResource(R.drawable.favred);
				} else {
					restyle.setBackgroundResource(R.drawable.favit);
				}
			}

			tittle_occasion.setTypeface(typeface);
			tittle_subOccasion.setTypeface(typeface);
			((EditText) findViewById(R.id.editText1)).setTypeface(typeface);
			noCommentTextView.setTypeface(typeface);
			// The image loader is initialised here, before setBoarderAndImage uses
			// GlobalApplication.imageLoader.
			Util.initImageLoader(getApplicationContext());

			// The occasion names go into static fields on GlobalApplication, so they are shared
			// beyond this screen and are overwritten after each restyle.
			GlobalApplication.strSubOccasion = model.getSubOccasion();
			GlobalApplication.strOccasion = model.getOccasion();
			in.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only tip cases 5 to 8 use the fade. A finished fade-in starts the fade-out
					// on the same message. For example, currentCount 7 fades the share hint in
					// over 1000 ms and then out over 1000 ms.
					Log.e("in","end"+currentCount);
					if(currentCount==5 || currentCount==6){
						loveItMsgTextView.startAnimation(out);
					}
					else if(currentCount==7 || currentCount==8){
						shareItMsgTextView.startAnimation(out);
					}
				}
			});
			
			out.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// A finished fade-out makes the message invisible. It stays INVISIBLE rather
					// than GONE, so it keeps its space in the layout.
					Log.e("out","end"+currentCount);
					if(currentCount==5 || currentCount==6){
						loveItMsgTextView.setVisibility(View.INVISIBLE);
					}
					else if(currentCount==7 || currentCount==8){
						shareItMsgTextView.setVisibility(View.INVISIBLE);
					}
				}
			});
			// In chat mode the centre button shows the talk drawable. The star handler then routes
			// taps to TalkActivity.
			if(chattingOn){
				favstar.setBackgroundResource(R.drawable.talk);
			}
			tittle_occasion.setText(GlobalApplication.strOccasion + " ");
			tittle_subOccasion.setText(" "
					+ GlobalApplication.strSubOccasion);
			setBoarderAndImage(model);

			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sharePopup.setVisibility(View.GONE);
					// The count was incremented after the tip was chosen, so subtracting 1 gives
					// the count used for this display. For example, stored 4 gives 3, which lies
					// in the range 3 to 4, so tip slots 3 and 4 are set to -1 and later displays
					// at those counts match no case and show nothing.
					if (myPreference.getUseCount()-1 > 2 && myPreference.getUseCount()-1 < 5) {
						Constants.tipCount[3] = -1;
						Constants.tipCount[4] = -1;
					}

					finish();
				}
			});
			chatImageView.setOnClickListener(this);

			findViewById(R.id.button11).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Taps are ignored after a failed restyle (getresponse 1). Otherwise
							// each tap flips the popup between shown and hidden.
							if (getresponse == 0) {
								if (show_share_popup == 0) {
									sharePopup.setVisibility(View.VISIBLE);
									show_share_popup++;
								} else {
									show_share_popup = 0;
									sharePopup.setVisibility(View.GONE);

								}
							}
						}
					});
			starFakeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					sharePopup.setVisibility(View.GONE);
					if (getresponse == 0) {
						if (InternetService.isConnectedToInternet(GetNewLookActivity.this)) {
							// Every action here requires a model whose status equals
							// Constants.ERRORCODE, the same test used for a successfully loaded
							// look.
							if (model.getStatus() == Constants.ERRORCODE) {
								if(chattingOn){
									easyTracker
									.send(MapBuilder.createEvent("Look",
											"talk-to-stylist",
											myPreference.getUserId(), null)
											.build());
									
									Intent intent = new Intent(GetNewLookActivity.this,
											TalkActivity.class);
									intent.putExtra("itemImg", model.getPicture());
									intent.putExtra("variant", model.getVariant());
									intent.putExtra("boardId", boardId);
									startActivity(intent);
								}
								else if (model.getLikes().equalsIgnoreCase("0")) {
									easyTracker
											.send(MapBuilder.createEvent("Look",
													"fav",
													myPreference.getUserId(), null)
													.build());
									starFakeButton
											.setBackgroundResource(R.drawable.favedstar);
									favstar.setBackgroundColor(getResources()
											.getColor(android.R.color.transparent));
									model.setLikes("1");
									UtilWnp.favBoard(GetNewLookActivity.this,
											model.getItemId(), "yes");
	
									// Posting to Facebook only happens when the user's preference
									// allows it and a session exists. The cast throws if the image
									// view has no BitmapDrawable yet, and the catch only logs
									// that.
									if (myPreference.getPostFavLooks()) {
										try {
											Bitmap modelBitmap = ((BitmapDrawable) mImageView
													.getDrawable()).getBitmap();
											Session session = Session
													.getActiveSession();
											if (session != null) {
												ShareWithSocialMedia.publishStory(
														GetNewLookActivity.this,
														model.getPicture(),
														modelBitmap, model.getShareUrl(), false);
											}
	
										} catch (Exception e) {
											Log.e("FB Exception.", "IMAGE NOT YET DOUNLOADED" + e);
										}
									}
								} else {
									starFakeButton.setBackgroundResource(R.drawable.unfavedstar);
									favstar.setBackgroundColor(getResources()
											.getColor(android.R.color.transparent));
									model.setLikes("0");
									UtilWnp.favBoard(GetNewLookActivity.this,
											model.getItemId(), "no");
								}
							}
						} else {
							Toast.makeText(GetNewLookActivity.this,
									Constants.ISINTERNET, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			});
			restyle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a favourite state, this button only flips fav between "0" and "1" and
					// sends the matching yes/no. GlobalApplication.resetFav flips on every tap, so
					// two taps leave it unchanged.
					if (fav.length() > 0) {
						if (GlobalApplication.resetFav) {
							GlobalApplication.resetFav = false;
						} else {
							GlobalApplication.resetFav = true;
						}
						if (fav.equals("0")) {
							fav = "1";
							restyle.setBackgroundResource(R.drawable.favit);
							UtilWnp.favBoard(GetNewLookActivity.this, boardId,
									"yes");
						} else {
							fav = "0";
							restyle.setBackgroundResource(R.drawable.favred);
							UtilWnp.favBoard(GetNewLookActivity.this, boardId,
									"no");
						}
					} else {
						// Without a favourite state, the button restyles: it clears every tip and
						// popup first, so none stays over the new look.
						easyTracker.send(MapBuilder.createEvent("Product",
								"restyle", itemIdForRestyle, null).build());

						
						starFakeButton.setBackgroundColor(getResources()
								.getColor(android.R.color.transparent));
						favstar.setBackgroundResource(R.drawable.unfavedstar);
						sharePopup.setVisibility(View.GONE);
						backTipTextView.setVisibility(View.GONE);
						talkMsgTextView.setVisibility(View.GONE);
						restyleHintTextView.setVisibility(View.GONE);
						loveItMsgTextView.setVisibility(View.INVISIBLE);
						shareItMsgTextView.setVisibility(View.INVISIBLE);

						if(InternetService.isConnectedToInternet(GetNewLookActivity.this)){
							Util.pdBlack(GetNewLookActivity.this,
									Constants.GETNEWLOOK);						
							// Both side buttons gain CENTER_IN_PARENT before the new look loads.
							// The rules are added to the existing params, so repeated restyles
							// keep the centred layout.
							LayoutParams params = (LayoutParams) favstar.getLayoutParams();
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
							favstar.setLayoutParams(params);
							LayoutParams params1 = (LayoutParams) shareLayout.getLayoutParams();
							params1.addRule(RelativeLayout.CENTER_IN_PARENT);
							shareLayout.setLayoutParams(params1);
							// The request is asynchronous. The comment list is cleared right away
							// and the no-comment text shown, because comments belong to the old
							// board.
							getNewLookData(itemIdForRestyle, subOccasionId);
							showCommentLayout.removeAllViews();
							noCommentTextView.setVisibility(View.VISIBLE);
	
						}
						else {
							Toast.makeText(GetNewLookActivity.this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			PinItListener _listener = new PinItListener() {
				@Override
				public void onStart() {
					super.onStart();
					Log.i("", "PinItListener.onStart");
					easyTracker.send(MapBuilder.createEvent("Look", "share",
							myPreference.getUserId(), null).build());
					show_share_popup = 0;
					sharePopup.setVisibility(View.GONE);
					// The Pinterest app is looked up by package name. The pin image, link and
					// description are filled in only when that app is installed; otherwise a toast
					// is shown.
					Intent intent = GetNewLookActivity.this
							.getPackageManager().getLaunchIntentForPackage(
									"com.pinterest");
					if (intent != null) {
						pinIt.setImageUrl(model.getPicture());
						pinIt.setUrl("http://www.fashion-app.example/");
						pinIt.setDescription("Love it " + model.getShareUrl() + " #meltenor");
					} else {
						Toast.makeText(GetNewLookActivity.this,
								"Sorry, You don't have pinterest app.",
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onComplete(boolean completed) {
					super.onComplete(completed);
					Log.i("", "PinItListener.onComplete");
				}

				@Override
				public void onException(Exception e) {
					super.onException(e);
					Log.i("", "PinItListener.onException");
				}
			};
			PinItButton.setDebugMode(true);
			PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
			pinIt = (PinItButton) findViewById(R.id.pin_it);
			pinIt.setImageDrawable(getResources().getDrawable(
					R.drawable.sharepinterest));
			pinIt.setListener(_listener);
			
			// The comment request is skipped when the model reports zero comments, leaving the
			// no-comment text in place.
			if(model.getCommentCount()!=0){
				getUserComment();
			}
		}
	}

	/**
	 * Sends the token and board id as one JSON string in the single form field apirequest, the
	 * same envelope getNewLookData uses. getServerResponse handles the reply by matching this URL.
	 */
	private void getUserComment() {
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("token", new MyPreference(getApplicationContext()).getToken());
		params1.put("boardId", boardId);
		JSONObject obj = new JSONObject(params1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", obj.toString());
		new ServerConnection().hitServer(GetNewLookActivity.this,Constants.LOADING,
				"https://www.fashion-app.example/api/lookcomments", params,false);

	}

	// Shows the tip or prompt that belongs to the given use count
	private void taskForUserCount(int useCount) {
		switch (useCount) {
		case 0:
		case 1:
		case 2:
			// Cases 0 to 2 show the restyle hint only when a tip category was passed. Case 0 hides
			// the chat icon until the intro dialog is dismissed, and cases 1 and 2 show it with
			// the talk message.
			if (tipCat.length() > 0) {
				restyleHintTextView.setText("Restyle the same " + tipCat);
				restyleHintTextView.setVisibility(View.VISIBLE);
			}
			else {
				restyleHintTextView.setVisibility(View.GONE);
			}
			if(useCount==0)chatImageView.setVisibility(View.GONE);
			else{
				chatImageView.setVisibility(View.VISIBLE);
				talkMsgTextView.setVisibility(View.VISIBLE);
			}
			// Each case from 0 to 8 starts a fresh timer. Its onPostExecute handles only 0 to 4,
			// so for 5 to 8 the fade listeners alone hide the message.
			myAsyncTask = new MyAsyncTask(GetNewLookActivity.this);
			myAsyncTask.execute(useCount);
			
			break;
		case 3:
		case 4:
			if(tipCat.length() > 0){
				backTipTextView.setText("Change the " + tipCat);
				backTipTextView.setVisibility(View.VISIBLE);
			}
			else {
				backTipTextView.setVisibility(View.GONE);
			}
			myAsyncTask = new MyAsyncTask(GetNewLookActivity.this);
			myAsyncTask.execute(useCount);
			
			break;
		case 5:
		case 6:
			loveItMsgTextView.setTypeface(handSean);
			loveItMsgTextView.startAnimation(in);
			loveItMsgTextView.setVisibility(View.VISIBLE);
			myAsyncTask = new MyAsyncTask(GetNewLookActivity.this);
			myAsyncTask.execute(useCount);
			
			break;
		case 7:
		case 8:
			shareItMsgTextView.setTypeface(handSean);
			shareItMsgTextView.startAnimation(in);
			shareItMsgTextView.setVisibility(View.VISIBLE);
			myAsyncTask = new MyAsyncTask(GetNewLookActivity.this);
			myAsyncTask.execute(useCount);
			
			break;
		// Cases 10 and above are raw use counts, not tipCount slots. The rate dialog depends on
		// the stored answer: at 11 and 29 only after "remind later" ("2"), at 17 after "2" or "no
		// thanks" ("3"), and at 22 only when the stored value is "1".
		case 10:
			new Util().showDialogWithTwoButton(GetNewLookActivity.this,
					R.string.feedback_msg, R.string.feedback,
					R.string.no_thanks, R.string.feedback).show();
			break;
		case 11:
			if(myPreference.getRateOrNotApp().equals("2"))rateDialog(GetNewLookActivity.this);
			break;
		case 17:
			if(myPreference.getRateOrNotApp().equals("3") || myPreference.getRateOrNotApp().equals("2"))rateDialog(GetNewLookActivity.this);
			break;
		case 22:
			if(myPreference.getRateOrNotApp().equals("1"))rateDialog(GetNewLookActivity.this);
			break;
		case 29:
			if(myPreference.getRateOrNotApp().equals("2"))rateDialog(GetNewLookActivity.this);
			break;
		}
	}

	/**
	 * The three buttons match rateMelteNor, remaindMeLater and noThanks, which store "1", "2" and
	 * "3" as the rate answer.
	 */
	public void rateDialog(Activity mActivity){
		new Util().showDialogWithThreeButton(
				mActivity,
				R.string.rate_msg, R.string.rate_meltenor,
				R.string.rate_meltenor, R.string.remaind_later,
				R.string.no_thanks).show();
	}
	/**
	 * Requests a fresh look for the item and sub-occasion through the shared Volley queue. The
	 * parameters go as the JSON envelope built in getParams below.
	 */
	public void getNewLookData(final String itemId, final String subOccasionId) {
		String url = "https://www.fashion-app.example/api/getnewlook";
		RequestQueue queue = GlobalApplication.requestQueue(GetNewLookActivity.this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("response -- GETNEWLOOK --", "00" + response);
						Util.pdDismiss();
						// The parsed reply replaces the model field, so later shares, chat and
						// favourites act on the new look even though fav and subOccasionId keep
						// their old values.
						model = (GetNewLookModel) JsonHelper.getParsedData(
								response, new GetNewLookParser());
						if (model.getStatus() == Constants.ERRORCODE) {

							getresponse = 0;
							boardId = model.getItemId();
							GlobalApplication.strSubOccasion = model
									.getSubOccasion();
							GlobalApplication.strOccasion = model.getOccasion();

							setBoarderAndImage(model);
						} else {
							// A status other than ERRORCODE, or a network error below, sets
							// getresponse to 1, which disables the share, star and chat handlers
							// until a later restyle succeeds.
							getresponse = 1;
							Toast.makeText(GetNewLookActivity.this,
									Constants.CREATEBOARD, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The progress dialog opened by the restyle handler is always dismissed
						// here too, so it does not stay open on failure.
						Util.pdDismiss();
						getresponse = 1;
						Toast.makeText(GetNewLookActivity.this,
								Constants.NETWORKERROR, Toast.LENGTH_SHORT)
								.show();
						Log.i("Error.Response", "" + error);
					}
				}

		) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("token", myPreference.getToken());
				params1.put("subOccasion", subOccasionId);
				params1.put("itemId", itemId);
				JSONObject obj = new JSONObject(params1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				Log.e("Server REquest", "=" + itemId + " , " + subOccasionId);
				return params;
			}
		};
		queue.add(postRequest);
	}

	protected void setBoarderAndImage(final GetNewLookModel model) {
		Log.e("boardId", "==============" + model.getItemId()+" , "+model.getPicture());
		Animation animationLt = AnimationUtils.loadAnimation(this,
				R.anim.anim_buttontranslation_lt);
		Animation animationRt = AnimationUtils.loadAnimation(this,
				R.anim.anim_buttontranslation_rt);
		// Both side buttons start invisible, and each listener makes its button visible only when
		// its slide-in begins. setFillAfter keeps them at the animation's end position.
		favstar.setVisibility(RelativeLayout.INVISIBLE);
		shareLayout.setVisibility(RelativeLayout.INVISIBLE);
		favstar.startAnimation(animationLt);
		shareLayout.startAnimation(animationRt);
		animationLt.setFillAfter(true);
		animationRt.setFillAfter(true);

		animationLt.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				favstar.setVisibility(RelativeLayout.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		animationRt.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				shareLayout.setVisibility(RelativeLayout.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// Counts 0 to 8 are mapped through Constants.tipCount, so a slot set to -1 shows nothing.
		// Counts 10, 11, 17, 22 and 29 are passed as they are. Any other count, such as 9 or 12,
		// shows no tip.
		if(myPreference.getUseCount()<9){
			currentCount = Constants.tipCount[myPreference.getUseCount()];
			taskForUserCount(currentCount);
		}
		else if(myPreference.getUseCount() == 10 || myPreference.getUseCount() == 11 || myPreference.getUseCount() == 17 || myPreference.getUseCount() == 22 || myPreference.getUseCount() == 29 ){
			currentCount = myPreference.getUseCount();
			taskForUserCount(currentCount);
		}
		// The count rises on every call, including each restyle, not only when the screen opens.
		myPreference.setUseCount(myPreference.getUseCount() + 1);
		
		
		
		
		// Only a look with status ERRORCODE loads a picture. Any other status just closes the
		// progress dialog and leaves the previous image in place.
		if (model.getStatus() == Constants.ERRORCODE) {
			backgroundLayout.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// Images are cached on disc and in memory and decoded as RGB_565, which halves memory
			// per pixel compared with ARGB_8888.
			final DisplayImageOptions options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheOnDisc(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			
			// Loads the image off the UI thread, then applies the border for the variant
			  new Thread(new Runnable() { public void run() { final Bitmap
			  bitmap = GlobalApplication.imageLoader.loadImageSync(model.getPicture(), options);
			  // View changes must happen on the UI thread, so the loaded bitmap is handed back
			  // through runOnUiThread.
			  runOnUiThread(new Runnable() { public void run() {
			  	if (bitmap != null) {
					Util.pdDismiss();
					Log.e("mBitmap", "=" + bitmap.getHeight() + " == "
							+ bitmap.getWidth());
					mImageView.setImageBitmap(bitmap);
					progressBar.setVisibility(View.GONE);
					backgroundLayout.setVisibility(View.VISIBLE);
					backgroundLayout
							.setBackgroundResource(R.drawable.full_boarder);
					// Beach variants share the border of their plain form. For example,
					// "news4abeach" gives layout "4a". The "news5" variants match only in plain
					// form, and any unmatched variant keeps just the full border.
					if (model.getVariant().equalsIgnoreCase("news3a") ||
							model.getVariant().equalsIgnoreCase("news3abeach")) {
						boarderHelper.setBorderLayout("3a",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news3b") ||
							model.getVariant().equalsIgnoreCase("news3bbeach")) {
						boarderHelper.setBorderLayout("3b",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news4a") ||
							model.getVariant().equalsIgnoreCase("news4abeach")) {
						boarderHelper.setBorderLayout("4a",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news4b") ||
							model.getVariant().equalsIgnoreCase("news4bbeach")) {
						boarderHelper.setBorderLayout("4b",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news4c") 
							|| model.getVariant().equalsIgnoreCase("news4cbeach")) {
						boarderHelper.setBorderLayout("4c",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news5a")) {
						boarderHelper.setBorderLayout("5a",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else if (model.getVariant().equalsIgnoreCase("news5b")) {
						boarderHelper.setBorderLayout("5b",
								model.showIdList(), null, GetNewLookActivity.this);
					}
					else {
						backgroundLayout
								.setBackgroundResource(R.drawable.full_boarder);
					}
					
					starFakeButton.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
				} else {
					// On a failed load the spinner is hidden but the image area stays invisible.
					Log.e("null", "bitmap");
					Util.pdDismiss();
					progressBar.setVisibility(View.GONE);
				}
			  	
			  	
			  	} }); } }).start();
			 
		} else {
			Util.pdDismiss();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.imageView1:
			easyTracker.send(MapBuilder.createEvent("Look", "talk-to-stylist",
					myPreference.getUserId(), null).build());
			// Chat opens only while a look is loaded. The analytics event above is sent even when
			// getresponse blocks it.
			if (getresponse == 0) {
				sharePopup.setVisibility(View.GONE);
				// Opening chat early (count before increment below 2) retires the first three
				// intro tips, so later displays at counts 0 to 2 show nothing.
				if (myPreference.getUseCount()-1 < 2) {
					Constants.tipCount[0] = -1;
					Constants.tipCount[1] = -1;
					Constants.tipCount[2] = -1;
				}
				Intent intent = new Intent(this, TalkActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("itemImg", model.getPicture());
				intent.putExtra("variant", model.getVariant());
				intent.putExtra("boardId", boardId);
				startActivity(intent);
			}
			break;
		case R.id.facebook:
			show_share_popup = 0;
			sharePopup.setVisibility(View.GONE);
			// Facebook sharing is silently skipped when the user has turned off posting. A missing
			// bitmap only logs the exception.
			if (myPreference.getPostFavLooks()) {
				try {
					easyTracker.send(MapBuilder.createEvent("Look",
							"share", myPreference.getUserId(), null)
							.build());
					ShareWithSocialMedia.publishStory(this,
							model.getPicture(), ((BitmapDrawable) mImageView.getDrawable())
									.getBitmap(), model.getShareUrl(), true);
				} catch (Exception e) {
					Log.i("IMAGE NOT YET DOUNLOADED",
							"" + e);
				}
			}
			break;
		case R.id.email:
			// If the image is not a BitmapDrawable yet, the cast or getBitmap throws, and the user
			// sees the still-downloading toast instead.
			try {
				easyTracker.send(MapBuilder.createEvent("Look",
						"share", myPreference.getUserId(), null)
						.build());
				ShareWithSocialMedia.shareWithEmail(
						GetNewLookActivity.this,
						((BitmapDrawable) mImageView.getDrawable())
								.getBitmap(), model.getShareUrl());
			} catch (Exception e) {
				Toast.makeText(this, Constants.IMAGEDOWNLOADING,
						Toast.LENGTH_SHORT).show();
				Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
			}
			show_share_popup = 0;
			sharePopup.setVisibility(View.GONE);
			break;
		case R.id.button01:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			// Only text with a non-blank trimmed length is sent. For example, "   " hides the
			// keyboard and does nothing else.
			if (((EditText) findViewById(R.id.editText1))
					.getText().toString().trim().length() > 0) {
				Util.disableSoftKeyBoard(this);
				sendComment(((EditText) findViewById(R.id.editText1)));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The new comment is added to the list with empty time and picture and the flag set to true.
	 * That differs from the false used for loaded comments, and this call also carries the
	 * commentonlook URL that getServerResponse reacts to.
	 */
	private void sendComment(EditText messageEditText) {
		noCommentTextView.setVisibility(View.GONE);
		new UserCommentView(GetNewLookActivity.this,
				"https://www.fashion-app.example/api/commentonlook", boardId)
				.getView(showCommentLayout,
						messageEditText.getText().toString(),
						"", "", true);
		messageEditText.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored. REQUESTCODE reveals the chat icon, and every
		// other code is passed to the active Facebook session so its login flow can finish.
		if (resultCode == RESULT_OK) {

			Log.i("resultCode", "if" + resultCode);
			switch (requestCode) {
			case REQUESTCODE:
				chatImageView.setVisibility(View.VISIBLE);
				break;
			default:
				Log.i("resultCode", "else" + resultCode);
				Session.getActiveSession().onActivityResult(this, requestCode,
						resultCode, data);
				break;
			}
		}
	}

	public void giveFeebBack() {
		Apptentive.showMessageCenter(this);
	}

	/**
	 * Stores "1" as the rate answer before opening the store page for this package, so the rating
	 * prompts keyed on "2" and "3" no longer match.
	 */
	public void rateMelteNor() {
		myPreference.setRateOrNotApp("1");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://market.android.com/details?id="
						+ getPackageName()));
		startActivity(marketIntent);
	}

	public void remaindMeLater() {
		myPreference.setRateOrNotApp("2");
	}

	public void noThanks() {
		myPreference.setRateOrNotApp("3");
	}

	/**
	 * Builds the full-screen, transparent intro dialog for the stylist chat. MyAsyncTask shows it
	 * for tip case 0.
	 */
	protected Dialog showCustomDialog() {

		final Animation animTranslate = AnimationUtils.loadAnimation(this,
				R.anim.anim_translate);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_comingsoon);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		final ImageView imageView = (ImageView) dialog
				.findViewById(R.id.imageView1);
		Button tickButton = (Button) dialog.findViewById(R.id.button1);
		TextView headingTextView = (TextView) dialog.findViewById(R.id.textView1);
		TextView subHeadingTextView = (TextView) dialog.findViewById(R.id.textView2);
		TextView firstMessageTextView = (TextView) dialog.findViewById(R.id.textView3);
		TextView secondMessageTextView = (TextView) dialog.findViewById(R.id.textView4);
		imageView.setImageResource(R.drawable.chat_red);
		headingTextView.setText(R.string.talk_to_style);
		subHeadingTextView.setText(R.string.talk_msg);
		firstMessageTextView.setVisibility(View.GONE);
		secondMessageTextView.setText(R.string.tap_ask);
		// Dismissing the dialog by any route reveals the chat icon that case 0 hid.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				chatImageView.setVisibility(View.VISIBLE);

			}
		});
		tickButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageView.startAnimation(animTranslate);
				// The 500 ms wait lets the tick animation play before the dismiss is posted back
				// to the UI thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.dismiss();
							}
						});

					}
				}).start();
			}
		});
		return dialog;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with interruption ends the sleep early. A cancelled AsyncTask does not run
		// onPostExecute, so no tip dialog opens on a destroyed activity.
		if(myAsyncTask!=null){
			if(!myAsyncTask.isCancelled()){
				myAsyncTask.cancel(true);
			}
		}
	}

	
	/**
	 * Replies are told apart only by URL, compared ignoring case. Unknown URLs are ignored.
	 */
	public void getServerResponse(String response, String url) {
		if (url.equalsIgnoreCase("https://www.fashion-app.example/api/lookcomments")) {
			UserCommentModel mUserCommentModel = (UserCommentModel) JsonHelper
				.getParsedData(response, new UserCommentParser());
			// The no-comment text is hidden only when the status matches and at least one comment
			// came back. Each comment is appended in list order.
			if (mUserCommentModel.getStatus() == Constants.ERRORCODE
					&& mUserCommentModel.getModelsArrayList().size() > 0) {
				noCommentTextView.setVisibility(View.GONE);
				for (UserCommentModel iterable_element : mUserCommentModel
						.getModelsArrayList()) {
					new UserCommentView(
							this,
							"", boardId)
							.getView(showCommentLayout,
									iterable_element.getComment(),
									iterable_element.getTime(),
									iterable_element.getPicture(),
									false);
				}
			}
		}
		else if (url
				.equalsIgnoreCase("https://www.fashion-app.example/api/commentonlook")) {
			easyTracker.send(MapBuilder.createEvent("Look", "comment",
					myPreference.getUserId(), null).build());
			// After a posted comment, the screen named in the model's fromWhichActivity has its
			// comment count updated. Other names update nothing.
			if (fromWhichActivity.equalsIgnoreCase("MyLookActivity")) {
				MyLookActivity.updateCommentCount();
			} else if (fromWhichActivity
					.equalsIgnoreCase("LooksFavUserActivity")) {
				LooksFavUserActivity.updateCommentCount();
			} else if (fromWhichActivity
					.equalsIgnoreCase("TodaysActivity")) {
				TodaysActivity.updateLookCommentCount();
			} else if (fromWhichActivity
					.equalsIgnoreCase("ItemDetailsActivity")) {
				new ItemDetailsActivity().updateLooksCommentCount();
			}
		}
	}
	
	// Waits a few seconds, then hides the tip shown for the given count
	public class MyAsyncTask extends AsyncTask<Integer, Void, Integer> {
		private Activity activity;
		
		public MyAsyncTask(Activity activity) {
			this.activity = activity;	
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return params[0];
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Case 0 opens the chat intro dialog. Cases 1 and 2 hide the talk message, and 2 also
			// asks for a rating. Case 4 opens the feedback dialog. Cases 5 and above fall through
			// with nothing to do.
			switch (result) {
			case 0:
			case 1:
			case 2:
				restyleHintTextView.setVisibility(View.GONE);
				if(result==0)showCustomDialog().show();
				else {
					talkMsgTextView.setVisibility(View.GONE);
					if(result==2)rateDialog(GetNewLookActivity.this);
				}
				break;
			case 3:
			case 4:
				backTipTextView.setVisibility(View.GONE);
				if(result==4)new Util().showDialogWithTwoButton(GetNewLookActivity.this,
						R.string.feedback_msg, R.string.feedback,
						R.string.no_thanks, R.string.feedback).show();
				break;
			}
		}
	}
}
