/*
 * Runs the "today" screen: three header buttons switch a container between product, looks and
 * stylists fragments, and each fragment gets the shared TodayModel as its "list" argument. In
 * onCreate, a recreation from saved state sends the user to HomeActivity, because
 * onSaveInstanceState always writes the "kill" flag. Otherwise the data comes from
 * GlobalApplication.gTodayModel while it is fresh, or from a POST in getTodayData whose response
 * picks the tab. The fragments call back into the two public onClick variants for product and look
 * actions, and most of these need a non-blank stored token. A static todayModel and
 * clickedPosition let the static update methods change one row without an instance.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.Session;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.fragment.FragmentProduct;
import com.meltenor.fragment.FragmentStylists;
import com.meltenor.model.FavUserModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayProductModel;
import com.meltenor.parser.FavUserParser;
import com.meltenor.parser.TodayParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TodaysActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Built from the runtime class's simple name and used as the tag for error logs.
	 */
	private String TAG = getClass().getSimpleName();
	private Button stylist, looks, product;
	private Typeface mTypefaceMavenBlack;
	/**
	 * Static so other classes can read the regular typeface without an instance; it is loaded
	 * again on each normal onCreate.
	 */
	public static Typeface mavenRegularTf;
	private MyPreference myPreference;
	private FragmentManager fm;
	private FragmentTransaction ft;
	private ImageView info;
	private boolean openLooksTab = false;
	/**
	 * Static display height in pixels, set from the default display's metrics in onCreate.
	 */
	public static int screenHeight = 0;
	/**
	 * Position of the most recent product click; the occasions request reads it when Volley builds
	 * the body.
	 */
	private int index;

	private Intent intent;
	/**
	 * -1 means no row is selected, and each static update method does nothing while it holds -1.
	 */
	public static int clickedPosition = -1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written on every save, so any recreation of this activity takes the HomeActivity branch
		// in onCreate instead of rebuilding the tabs.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Static so the static update methods can reach it; onCreate clears it before a load or a
	 * cache copy fills it.
	 */
	private static TodayModel todayModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_today);

		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			// NEW_TASK with CLEAR_TASK starts HomeActivity as the only activity in a fresh task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			// The "openlooktab" extra chooses the looks tab after a network load, and below it
			// also forces that load.
			openLooksTab = getIntent().getExtras().getBoolean("openlooktab", false);
			product = (Button) findViewById(R.id.tv_product);
			looks = (Button) findViewById(R.id.iv_look);

			stylist = (Button) findViewById(R.id.iv_stylis);

			info = (ImageView) findViewById(R.id.ivinfo);

			myPreference = new MyPreference(this);

			mTypefaceMavenBlack = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
			mavenRegularTf = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
			product.setTypeface(mTypefaceMavenBlack);
			looks.setTypeface(mTypefaceMavenBlack);
			stylist.setTypeface(mTypefaceMavenBlack);

			product.setOnClickListener(this);
			looks.setOnClickListener(this);
			stylist.setOnClickListener(this);

			info.setOnClickListener(this);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			screenHeight = displaymetrics.heightPixels;

			// The image loader is set up here, before any fragment is attached that could load
			// images.
			Util.initImageLoader(getApplicationContext());

			ImageView ivnavicon = ((ImageView) findViewById(R.id.iv_navicon));
			ivnavicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A token that is non-blank after trimming counts as logged in; otherwise a
					// toast shows and the login screen opens in a cleared task.
					if (myPreference.getToken().trim().length() > 0) {
						try {
							// Converts 100 dp to pixels for the slide-out width; on a screen with
							// density 2.0 this gives 200 px. The helper prepares the rl_today
							// root, and then the menu opens with no animation.
							int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
							SlideoutHelper.prepare(TodaysActivity.this, R.id.rl_today, width);
							Intent intent = new Intent(TodaysActivity.this, MenuActivity.class);
							intent.putExtra("from", 2);
							startActivity(intent);
							overridePendingTransition(0, 0);
						} catch (Exception e) {
							Log.e(TAG, e);
						}
					} else {
						Toast.makeText(TodaysActivity.this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(TodaysActivity.this, MelteNorLoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}

				}
			});

			if (openLooksTab) {
				// A previous-hit time of 0 makes the elapsed time equal to the whole current clock
				// value, so the reload branch below runs unless the refresh window is that large.
				PreviousHit.setPreviousTodayHit(0);
			}
			// Cleared so that the reload path never hands an earlier model to the fragments before
			// the new response is parsed.
			todayModel = null;
			// Reuse the cached data while it is fresh, otherwise reload it
			if (((System.currentTimeMillis() - PreviousHit.getPreviousTodayHit()) > PreviousHit.REFRESH_TIME_TODAYSDATA) || (GlobalApplication.gTodayModel == null)) {
				// The progress dialog shown here is dismissed in both listeners of getTodayData.
				Util.pdBlack(this, Constants.TODAYS);
				getTodayData();
				// The hit time is recorded when the request is sent, not when it succeeds.
				PreviousHit.setPreviousTodayHit(System.currentTimeMillis());
			} else {
				// The cached copy always opens the product tab, since an openlooktab request has
				// already forced the reload branch.
				todayModel = GlobalApplication.gTodayModel;
				setDefaultTab();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivinfo:
				// The info icon checks getIsFromLogin rather than the token used by the other
				// actions.
				if (myPreference.getIsFromLogin()) {
					try {
						int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
						SlideoutHelper.prepare(TodaysActivity.this, R.id.rl_today, width);
						Intent intent = new Intent(TodaysActivity.this, SocialMediaActivity.class);
						startActivity(intent);
						overridePendingTransition(0, 0);
					} catch (Exception e) {
						Log.e(TAG, e);
					}
				} else {
					Intent intent = new Intent(TodaysActivity.this, MelteNorLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					Toast.makeText(TodaysActivity.this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_product:
				setDefaultTab();
				break;
			case R.id.iv_look:
				// This inline looks switch matches setLooksTab, except that it commits with
				// commit() and not commitAllowingStateLoss.
				resetHeaderColor("look");
				fm = null;
				ft = null;
				fm = getFragmentManager();
				ft = fm.beginTransaction();
				FragmentLooks flooks = new FragmentLooks();
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", todayModel);
				flooks.setArguments(bundle);
				ft.replace(R.id.frag_layout, flooks);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.commit();
				break;
			case R.id.iv_stylis:
				// Any category other than "product" or "look" gives the stylists colours, which is
				// the case for "stylists".
				resetHeaderColor("stylists");
				fm = null;
				ft = null;
				fm = getFragmentManager();
				ft = fm.beginTransaction();
				FragmentStylists fstylists = new FragmentStylists();
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("list", todayModel);
				fstylists.setArguments(bundle1);
				ft.replace(R.id.frag_layout, fstylists);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.commit();
				break;
			default:
				break;
		}
	}

	/**
	 * The selected button gets header_clr text and the others dark_gray. Looks or stylists also
	 * get a white background when selected, but selecting product leaves all three backgrounds at
	 * today_header_bg.
	 */
	private void resetHeaderColor(String category) {
		if (category.equalsIgnoreCase("product")) {
			product.setTextColor(getResources().getColor(R.color.header_clr));
			looks.setTextColor(getResources().getColor(R.color.dark_gray));
			stylist.setTextColor(getResources().getColor(R.color.dark_gray));
			product.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
			looks.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
			stylist.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
		} else if (category.equalsIgnoreCase("look")) {
			product.setTextColor(getResources().getColor(R.color.dark_gray));
			looks.setTextColor(getResources().getColor(R.color.header_clr));
			stylist.setTextColor(getResources().getColor(R.color.dark_gray));
			product.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
			looks.setBackgroundColor(getResources().getColor(R.color.white));
			stylist.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
		} else {
			product.setTextColor(getResources().getColor(R.color.dark_gray));
			looks.setTextColor(getResources().getColor(R.color.dark_gray));
			stylist.setTextColor(getResources().getColor(R.color.header_clr));
			product.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
			looks.setBackgroundColor(getResources().getColor(R.color.today_header_bg));
			stylist.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Callback for product rows. The position is stored in index before the login check, so
	 * getOccasionsforitem can read it later.
	 */
	public void onClick(View v, final TodayProductModel mProductModel, final int position) {
		index = position;
		if (myPreference.getToken().trim().length() > 0) {
			switch (v.getId()) {

				case R.id.tv_buy_it:
					goToItemDetail(mProductModel);
					break;
				case R.id.tv_style_it:

					// The dialog shown here is dismissed in both listeners of getOccasionsforitem.
					Util.pdBlack(this, Constants.OCCASIONSFORITEM);

					getOccasionsforitem(mProductModel);

					break;
				default:
					break;
			}
		} else {
			Intent intent = new Intent(this, MelteNorLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			Toast.makeText(this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Callback for look rows; position indexes todayModel's look list, and imageForShare is the
	 * bitmap passed to the share helpers.
	 */
	public void onClickLook(View v, final View sharePopup, Bitmap imageForShare, int position) {
		if (myPreference.getToken().trim().length() > 0) {
			switch (v.getId()) {
				case R.id.facebook:
					sharePopup.setVisibility(View.GONE);
					// Publishing can throw if the image has not finished downloading; the
					// exception is only logged here, while the email branch also shows a toast.
					try {
						ShareWithSocialMedia.publishStory(this, todayModel.getmTodayLookModel().get(position).getPicture(), imageForShare, todayModel.getmTodayLookModel().get(position).getShareUrl(), true);
					} catch (Exception e) {
						Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
					}
					break;
				case R.id.email:
					sharePopup.setVisibility(View.GONE);
					try {
						ShareWithSocialMedia.shareWithEmail(this, imageForShare, todayModel.getmTodayLookModel().get(position).getShareUrl());
					} catch (Exception e) {
						Toast.makeText(this, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
						Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
					}
					break;
				case R.id.rl_talk:
					sharePopup.setVisibility(View.GONE);
					// Checks the token again through a new preference object and also needs the
					// global model to be present before it opens the talk screen.
					if (new MyPreference(TodaysActivity.this).getToken().trim().length() > 0 && GlobalApplication.gTodayModel != null) {
						Intent intent = new Intent(this, TalkActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("itemImg", todayModel.getmTodayLookModel().get(position).getPicture());
						intent.putExtra("variant", todayModel.getmTodayLookModel().get(position).getVarient());
						intent.putExtra("boardId", String.valueOf(todayModel.getmTodayLookModel().get(position).getId()));
						startActivity(intent);
					} else {
						Intent intent = new Intent(TodaysActivity.this, MelteNorLoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						Toast.makeText(TodaysActivity.this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.rl_shared:
					// The share button toggles the popup, while every other action hides it first.
					if (sharePopup.getVisibility() == View.VISIBLE) {
						sharePopup.setVisibility(View.GONE);
					} else {
						sharePopup.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.rl_star:
					sharePopup.setVisibility(View.GONE);
					if (new MyPreference(TodaysActivity.this).getToken().trim().length() > 0 && GlobalApplication.gTodayModel != null) {
						// Toggles the favourite: the request sends "no" or "yes", and the local
						// flag and count change at once without waiting for the server; a look at
						// 4 favourites that is starred shows 5.
						if (todayModel.getmTodayLookModel().get(position).isFavourite()) {
							UtilWnp.favBoard(this, String.valueOf(todayModel.getmTodayLookModel().get(position).getId()), "no");
							todayModel.getmTodayLookModel().get(position).setFavourite(false);
							todayModel.getmTodayLookModel().get(position).setFavCount(todayModel.getmTodayLookModel().get(position).getFavCount() - 1);
						} else {
							UtilWnp.favBoard(this, String.valueOf(todayModel.getmTodayLookModel().get(position).getId()), "yes");
							todayModel.getmTodayLookModel().get(position).setFavourite(true);
							todayModel.getmTodayLookModel().get(position).setFavCount(todayModel.getmTodayLookModel().get(position).getFavCount() + 1);
						}
					} else {
						Intent intent = new Intent(TodaysActivity.this, MelteNorLoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						Toast.makeText(TodaysActivity.this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_cafe_brunch:
					sharePopup.setVisibility(View.GONE);
					// Each occasion shortcut needs the global model and otherwise shows the
					// connectivity toast. It passes fixed occasionId and subOccasionId strings to
					// CreateALooksActivity.
					if ((GlobalApplication.gTodayModel != null)) {
						// Reuses the activity's intent field instead of a local variable.
						intent = null;
						intent = new Intent(this, CreateALooksActivity.class);
						intent.putExtra("occasionId", "1");
						intent.putExtra("subOccasionId", "5");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_yoga:
					sharePopup.setVisibility(View.GONE);
					if ((GlobalApplication.gTodayModel != null)) {
						intent = null;
						intent = new Intent(this, CreateALooksActivity.class);
						intent.putExtra("occasionId", "29");
						intent.putExtra("subOccasionId", "30");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_work:
					sharePopup.setVisibility(View.GONE);
					if ((GlobalApplication.gTodayModel != null)) {
						intent = null;
						intent = new Intent(this, CreateALooksActivity.class);
						intent.putExtra("occasionId", "8");
						intent.putExtra("subOccasionId", "10");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_lunch_date:
					sharePopup.setVisibility(View.GONE);
					if ((GlobalApplication.gTodayModel != null)) {
						intent = null;
						intent = new Intent(this, CreateALooksActivity.class);
						intent.putExtra("occasionId", "15");
						intent.putExtra("subOccasionId", "23");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_cocktail:
					sharePopup.setVisibility(View.GONE);
					if ((GlobalApplication.gTodayModel != null)) {
						intent = null;
						intent = new Intent(this, CreateALooksActivity.class);
						intent.putExtra("occasionId", "21");
						intent.putExtra("subOccasionId", "16");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		} else {
			Intent intent = new Intent(this, MelteNorLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			Toast.makeText(this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts a body with one "apirequest" field that holds a JSON object of token and itemId. The
	 * raw response text goes to CreateOccasionList along with mProductModel's id.
	 */
	private void getOccasionsforitem(final TodayProductModel mProductModel) {
		String url = "https://www.stylebox.example/api/occasionsforitem";
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("OCCASIONSFORITEM --", "" + response);
				Intent styleOption = new Intent(TodaysActivity.this, CreateOccasionList.class);
				styleOption.putExtra("occasions", response);
				styleOption.putExtra("itemId", Integer.toString(mProductModel.getId()));
				startActivity(styleOption);
				// The dialog is dismissed only after the next screen is started.
				Util.pdDismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Error.Response", "" + error);
				Util.pdDismiss();
				Toast.makeText(TodaysActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();

			}
		}) {
			// Volley calls this when it builds the request body, so index and the token are read
			// at send time and not when the request is queued.
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				Map<String, String> baseParams = new HashMap<String, String>();
				baseParams.put("token", myPreference.getToken());
				// The posted itemId comes from todayModel's product list at index, while the
				// intent's itemId comes from mProductModel.
				baseParams.put("itemId", Integer.toString(todayModel.getmProductDetials().get(index).getId()));

				JSONObject obj = new JSONObject(baseParams);
				Map<String, String> params = new HashMap<String, String>();
				Log.i("--- ", "-itemId=" + baseParams.get("itemId"));
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		queue.add(postRequest);
	}

	/**
	 * Shows the product tab. commitAllowingStateLoss avoids the IllegalStateException that
	 * commit() throws after state has been saved, which can happen when this runs from a network
	 * callback.
	 */
	public void setDefaultTab() {
		resetHeaderColor("product");
		fm = null;
		ft = null;
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		FragmentProduct fproduct = new FragmentProduct();
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("list", todayModel);
		fproduct.setArguments(bundle1);
		ft.replace(R.id.frag_layout, fproduct);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Looks version of setDefaultTab, used after a load when the openlooktab extra is true.
	 */
	protected void setLooksTab() {
		resetHeaderColor("look");
		fm = null;
		ft = null;
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		FragmentLooks flooks = new FragmentLooks();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", todayModel);
		flooks.setArguments(bundle);
		ft.replace(R.id.frag_layout, flooks);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commitAllowingStateLoss();
	}

	/***
	 * Http request for todays data
	 * */
	public void getTodayData() {
		// The global copy is cleared before the request, so the cache check in a later onCreate
		// will reload unless something else sets it again.
		GlobalApplication.gTodayModel = null;
		String url = "https://www.stylebox.example/api/todays";
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The listener parses the response with TodayParser into the static model that the
				// tab fragments receive.
				todayModel = (TodayModel) JsonHelper.getParsedData(response, new TodayParser());
				Util.pdDismiss();
				// A status equal to Constants.ERRORCODE is the case that shows a tab; any other
				// status shows the server's message as a toast.
				if (todayModel.getStatus() == Constants.ERRORCODE) {
					if (openLooksTab) {
						setLooksTab();
					} else {
						setDefaultTab();
					}
				} else {
					Toast.makeText(TodaysActivity.this, todayModel.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Error.Response", "" + error);
				Util.pdDismiss();
				Toast.makeText(TodaysActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				Map<String, String> baseParams = new HashMap<String, String>();
				// The only field posted is the stored token, wrapped as JSON in "apirequest".
				baseParams.put("token", myPreference.getToken());
				JSONObject obj = new JSONObject(baseParams);
				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		queue.add(postRequest);
	}

	/**
	 * Copies the global model into todayModel and adds one to the comment count of the clicked
	 * look, so 3 becomes 4, and then refreshes the looks list. Unlike the product updates, it
	 * leaves clickedPosition set.
	 */
	public static void updateLookCommentCount() {
		if (clickedPosition != -1) {
			todayModel = GlobalApplication.gTodayModel;
			GlobalApplication.gTodayModel.getmTodayLookModel().get(clickedPosition).setCommentCount(GlobalApplication.gTodayModel.getmTodayLookModel().get(clickedPosition).getCommentCount() + 1);
			FragmentLooks.refreshLooksList(todayModel);
		}
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or null,
	 * gives false. clickedPosition is then reset to -1.
	 */
	public static void updateItemsFavourite(String wanted) {

		Log.e("clickedPosition", "clickedPosition" + clickedPosition);

		if (clickedPosition != -1) {
			todayModel.getmProductDetials().get(clickedPosition).setWanted(Boolean.parseBoolean(wanted));
			clickedPosition = -1;
		}
	}

	/**
	 * Adds one to the clicked product's comment count in the static model and then resets
	 * clickedPosition to -1.
	 */
	public static void updateProductCommentCount() {
		Log.e("clickedPosition", "clickedPosition" + clickedPosition);
		if (clickedPosition != -1) {
			todayModel.getmProductDetials().get(clickedPosition).setCommentCount(todayModel.getmProductDetials().get(clickedPosition).getCommentCount() + 1);
			clickedPosition = -1;
		}
	}

	/**
	 * The back key shows the exit dialog instead of closing the screen.
	 */
	@Override
	public void onBackPressed() {
		Util.showDialog(Constants.EXITMESSAGE, TodaysActivity.this).show();
	}

	public void goToItemDetail(TodayProductModel mTodayProductModel) {
		// The id and wanted flag are passed as strings, and "TodaysActivity" tells the detail
		// screen where it was opened from.
		ItemDetailModel mItemDetailModel = new ItemDetailModel(String.valueOf(mTodayProductModel.getId()), mTodayProductModel.getCategory(), mTodayProductModel.getPrice(), mTodayProductModel.getSource(), mTodayProductModel.getSubCategory(), mTodayProductModel.getBrand(), String.valueOf(mTodayProductModel.isWanted()), mTodayProductModel.getCurrency(), mTodayProductModel.getCommentCount(), "TodaysActivity", mTodayProductModel.isStyleIt(), mTodayProductModel.getMainUrl(), mTodayProductModel.getShareUrl());
		Intent intent = new Intent(this, ItemDetailsActivity.class);
		intent.putExtra("fromwishlist", false);
		intent.putExtra("FromNewlook", false);
		intent.putExtra("model", mItemDetailModel);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "=" + requestCode);
		// Passes the result on to the active session of the social login library, so a share
		// started from this screen can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	public void showFavActivity(String url, String response) {
		// Parses the favourite users response; a status equal to Constants.ERRORCODE opens
		// LooksFavUserActivity with the model, and any other status shows the network error toast.
		FavUserModel model = (FavUserModel) JsonHelper.getParsedData(response, new FavUserParser());
		if (model.getStatus() == Constants.ERRORCODE) {
			Intent intent = new Intent(this, LooksFavUserActivity.class);
			intent.putExtra("model", model);
			startActivity(intent);
		} else {
			Toast.makeText(this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts token and ssId for the given activity. A success is only logged, and a failure shows
	 * the network error toast.
	 */
	public void likeSs(final Activity mActivity, final String ssId) {
		String url = "https://www.stylebox.example/api/likess";
		RequestQueue queue = GlobalApplication.requestQueue(mActivity);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("Response+ ", "" + response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Error handling
				Toast.makeText(mActivity, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
				Log.i("Error.Response", "" + error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting parameters
				Map<String, String> baseParams = new HashMap<String, String>();
				// The token is read through a new preference object built on the passed activity,
				// not through this screen's myPreference.
				baseParams.put("token", new MyPreference(mActivity).getToken());
				baseParams.put("ssId", ssId);

				JSONObject obj = new JSONObject(baseParams);
				Map<String, String> params = new HashMap<String, String>();
				Log.i("LIKESS", "-ssId=" + ssId);
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		// Allows one retry with a 10 second timeout. With a backoff multiplier of 1.0, Volley
		// doubles the timeout on retry, so the second attempt waits 20 seconds.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		queue.add(postRequest);
	}
}
