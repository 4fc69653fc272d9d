/*
 * Shows the signed-in user's wish list in a paged grid backed by the shared
 * GlobalApplication.gWishList. On create it either reuses that cached list, if the last fetch is
 * recent, a token exists and the list is non-null, or clears it and POSTs for page 1. Scrolling to
 * the last cell asks for the next page, with checkResponse letting only one request run at a time.
 * Each successful response advances pageCount, saves it in preferences so a cached return resumes
 * at the right page, and refreshes the grid. A recreated instance carrying the saved "kill" flag
 * restarts HomeActivity instead of building the screen.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.adapter.WishListAdapter;
import com.meltenor.model.WishListModel;
import com.meltenor.parser.WishListParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;
import com.meltenor.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WishListActivity extends MyActivity {

	private String TAG = this.getClass().getSimpleName();
	private GridView gridView;
	/**
	 * Static so that the static updateCommentCount can refresh it; onCreate sets it to null so
	 * setGridView builds a new one bound to this instance's grid.
	 */
	private static WishListAdapter adapter ;
	/**
	 * True when no page request is pending; cleared before a scroll-triggered request and set
	 * again by both the success and the error listener.
	 */
	private boolean checkResponse = false;
	/**
	 * Number of the next page to request, starting at 1.
	 */
	private int pageCount = 1;
	private ImageView ivnavicon, footerImageView, ivinfo;
	private ProgressBar loader;
	public static Typeface mavenRegularTF;
	private EasyTracker mTracker;
	private MyPreference myPreference;
	/**
	 * Total pages reported by the server; once pageCount exceeds it, scrolling stops requesting.
	 */
	private int totalNopage;
	private View view;
	private RelativeLayout mainLayout;
	/**
	 * Index into gWishList of the item whose comments were opened; -1 makes updateCommentCount do
	 * nothing.
	 */
	public static int clickedPosition = -1;
	private boolean fromProfile = false;

	

	/**
	 * Any later onCreate that receives this bundle takes the HomeActivity path instead of
	 * rebuilding this screen.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("kill", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wishlist);
		// Recreation path: HomeActivity is started in a new task that clears this one, and no
		// views or listeners are set up here.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

		} else {
			
			fromProfile = getIntent().getExtras().getBoolean("fromProfile");
			
			gridView = (GridView) findViewById(R.id.grid_view);
			ivnavicon = (ImageView) findViewById(R.id.iv_navicon);
			ivinfo = (ImageView) findViewById(R.id.iv_info);
			loader = (ProgressBar) findViewById(R.id.loader);
			mavenRegularTF = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");

			mTracker = EasyTracker.getInstance(this);
			myPreference = new MyPreference(this);

			mainLayout = (RelativeLayout) findViewById(R.id.rl_all_view);
			footerImageView = (ImageView) findViewById(R.id.imageView1);
			adapter = null;
			Util.initImageLoader(getApplicationContext());
			((TextView) findViewById(R.id.textView1)).setTypeface(mavenRegularTF, Typeface.BOLD);

			long difference = System.currentTimeMillis() - PreviousHit.getPreviousWishListHit();
			// With a token, a non-null list and a fetch no older than REFRESH_TIME_WISHLIST, the
			// cached items are shown without a request; if that list is empty, checkResponse stays
			// false, so scrolling never fetches and setGridView shows the empty layout.
			if (difference <= PreviousHit.REFRESH_TIME_WISHLIST && myPreference.getToken().length() > 0 && GlobalApplication.gWishList != null) {
				Log.i("IN TIME", "TIME" + difference);
				if (GlobalApplication.gWishList != null && GlobalApplication.gWishList.size() != 0) {
					// Resumes paging from the page count saved by the last successful response and
					// the total carried by the first cached item.
					pageCount = myPreference.getTotalPageHitWishList();
					totalNopage = GlobalApplication.gWishList.get(0).getTotalpages();
					checkResponse = true;
				}
				setGridView();
			} else {
				Log.i("TIME OUT", "TIME" + difference);
				pageCount = 1;
				Util.pdBlack(this,Constants.USERWISHLIST);
				GlobalApplication.gWishList.clear();
				wishList(pageCount);
				// The hit time is stamped when the request is sent; the error listener resets it
				// to 0 so the next create fetches again.
				PreviousHit.setPreviousWishListHit(System.currentTimeMillis());
			}
			
			if(fromProfile)
				ivnavicon.setImageResource(R.drawable.backarrow);
			else
				ivnavicon.setImageResource(R.drawable.navicon);

			ivnavicon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (fromProfile)
						finish();
					else {

						Log.i(TAG, "Menu button clicked");
						try {

							// 100 dp in pixels: at density 2.0 the slide-out margin is 200 px.
							int dpValue = 100; // margin in dips
							float d = WishListActivity.this.getResources().getDisplayMetrics()
									.density;
							int margin = (int) (dpValue * d);
							SlideoutHelper.prepare(WishListActivity.this, R.id.rl_wishlist, margin);
							Intent intent = new Intent(WishListActivity.this, MenuActivity.class);
							intent.putExtra("from", 4);
							startActivity(intent);
							overridePendingTransition(0, 0);
						} catch (Exception e) {
							Log.e(TAG, e);
						}catch (Error e) {
							Log.e(TAG, e);
						}
						
					}
				}
			});		

			ivinfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						int dpValue = 100;
						float d = WishListActivity.this.getResources().getDisplayMetrics().density;
						int margin = (int) (dpValue * d);
						SlideoutHelper.prepare(WishListActivity.this, R.id.rl_wishlist, margin);
						Intent intent = new Intent(WishListActivity.this, SocialMediaActivity.class);
						startActivity(intent);
						overridePendingTransition(0, 0);
					} catch (Exception e) {
						Log.e(TAG, e);
					}
				}
			});
			

			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {

				}

				@Override
				public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					// The last cell is visible when first plus visible equals the total, for
					// example 6 + 6 == 12.
					if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						// With totalNopage 3, after page 3 loads pageCount is 4, so this branch
						// hides the loader; the footer appears only when pageCount > 3, that is,
						// when at least three pages have loaded.
						if (pageCount <= totalNopage) {

							if (checkResponse) {
								checkResponse = false;
								loader.setVisibility(View.VISIBLE);
								footerImageView.setVisibility(View.GONE);
								wishList(pageCount);
							}
						} else {
							loader.setVisibility(View.GONE);
							if (pageCount > 3) {
								footerImageView.setVisibility(View.VISIBLE);
							}
						}

					} else {
						// Scrolled away from the end, so any loader or footer shown at the bottom
						// is hidden.
						if (loader.getVisibility() == View.VISIBLE || footerImageView.getVisibility() == View.VISIBLE) {
							loader.setVisibility(View.GONE);
							footerImageView.setVisibility(View.GONE);
						}

					}
				}
			});
		}
	}

	
	
	
	
	/**
	 * Sends one POST whose single form field "apirequest" holds a JSON object of token and pageno.
	 * On success it closes the progress dialog, advances and saves pageCount, reopens the scroll
	 * gate, stores the wish-list URL and total pages, logs a per-page screen view and refreshes
	 * the grid; on failure it shows a toast and reopens the gate.
	 */
	public void wishList(final int pageno) {
		// pageno starts with 1 first time
		Log.e("Page no", "==" + pageno);

		String url = "https://www.shop.example/api/userwishlist";
		// Every call uses the app's one request queue.
		RequestQueue queue = GlobalApplication.requestQueue(this);
		 StringRequest postRequest = new  StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Util.pdDismiss();
				// pageCount advances only here, not when the request is sent, so a failed page is
				// requested again under the same number.
				pageCount++;
				myPreference.setTotalPageHitWishList(pageCount);
				checkResponse = true;
				loader.setVisibility(View.GONE);
				WishListModel mWishList = (WishListModel) JsonHelper.getParsedData(response, new WishListParser());
				Log.i("Token--- > ", mWishList.getTotalpages() + "");
				myPreference.setWishListUrl(mWishList.getWishListurl());
				// Inbox counts are read from the first cached item, so they are skipped while the
				// list is empty.
				if(GlobalApplication.gWishList.size()>0){
					myPreference.setInboxRead(GlobalApplication.gWishList.get(0).getRead());
					myPreference.setInboxUnRead(GlobalApplication.gWishList.get(0).getTotalInbox());
				}
				
				totalNopage = mWishList.getTotalpages();
				mTracker.set("&cd", "Wantlist-p-" + pageno);
				mTracker.send(MapBuilder.createAppView().build());
				setGridView();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Util.pdDismiss();
				Toast.makeText(WishListActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
				PreviousHit.setPreviousWishListHit(0L);
				// The next scroll to the end asks for the same page again.
				checkResponse = true;
				loader.setVisibility(View.GONE);
				Log.i("Error.Response", error + "");
			}
		}) {
	
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", myPreference.getToken());
				params.put("pageno", Integer.toString(pageno));
				// The two parameters are sent as JSON text inside one form field, not as separate
				// fields.
				JSONObject obj = new JSONObject(params);
				Map<String, String> apiParams = new HashMap<String, String>();
				apiParams.put("apirequest", obj.toString());
				return apiParams;
			}
		};
		queue.add(postRequest);
	}

	
	
	/**
	 * Adds one to the comment count of the item at clickedPosition and redraws the grid; being
	 * static, it needs no instance of this activity.
	 */
	public static void updateCommentCount(){
		if(clickedPosition!=-1){
			GlobalApplication.gWishList.get(clickedPosition).setCommentCount(GlobalApplication.gWishList.get(clickedPosition).getCommentCount()+1);
			adapter.notifyDataSetChanged();
			}
	}

	/**
	 * An empty or null list replaces everything in the main layout with the empty-wish-list view.
	 * Otherwise the adapter is created once and later calls only notify it, since it is built over
	 * the same gWishList reference.
	 */
	public void setGridView() {
		if (GlobalApplication.gWishList == null || GlobalApplication.gWishList.size() < 1) {
			mainLayout.removeAllViews();
			view = getLayoutInflater().inflate(R.layout.empty_wishlist, mainLayout, false);
			((TextView) view.findViewById(R.id.tv_emt_wishlist)).setTypeface(mavenRegularTF);
			((TextView) view.findViewById(R.id.tv_tab_on)).setTypeface(mavenRegularTF);
			((TextView) view.findViewById(R.id.tv_emt_start)).setTypeface(mavenRegularTF);
			mainLayout.addView(view);
		} else {
			if(adapter==null){
				adapter = new WishListAdapter(WishListActivity.this, R.layout.row_grid_wishlist, GlobalApplication.gWishList, gridView);
				gridView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "=" + requestCode);
		// Forwards activity results to the active Facebook session so its login flow can finish.
		Session.getActiveSession().onActivityResult(WishListActivity.this, requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		// Opened from the profile, back just returns there; otherwise an exit confirmation dialog
		// is shown.
		if(fromProfile)
			finish();
		else
		Util.showDialog(Constants.EXITMESSAGE, this).show();

	}
}
