/*
 * Shows a paged, mixed-type feed (videos, wanted items, blogs, asked questions, star users) in a
 * list and routes taps on its rows to detail, share, login and video screens. On start it either
 * reuses a feed cached in GlobalApplication or fetches trending data, whose success triggers the
 * first feed page. Scrolling to the bottom fetches later pages, and each response adds both list
 * rows and entries in the static feedModel. Other screens write back like, comment and favourite
 * changes through the static update methods, which index feedModel by clickedPosition.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.adapter.FeedListAdapter;
import com.meltenor.interfaces.TodayItem;
import com.meltenor.model.FavUserModel;
import com.meltenor.model.FeedAskedModel;
import com.meltenor.model.FeedBlogModel;
import com.meltenor.model.FeedModel;
import com.meltenor.model.FeedVideoModel;
import com.meltenor.model.GeneralModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayWantedModel;
import com.meltenor.parser.FavUserParser;
import com.meltenor.parser.FeedParser;
import com.meltenor.parser.GeneralParser;
import com.meltenor.parser.TrendingParser;
import com.meltenor.util.Constants;
import com.meltenor.util.FeedType;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;
import com.meltenor.view.AskedView;
import com.meltenor.view.BlogView;
import com.meltenor.view.StarUserView;
import com.meltenor.view.VideoView;
import com.meltenor.view.WantedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedActivity extends MyActivity implements View.OnClickListener
{
	/**
	 * Row wrappers backing the adapter, appended in feed order by makeListOfFeedViews; the adapter
	 * holds this same list, so appending plus notifyDataSetChanged is enough to show new rows.
	 */
	private List<TodayItem> todayItems;

	/**
	 * Static so the row views built from this activity can share one loaded font without loading
	 * their own.
	 */
	public static Typeface MavenRegularTF;

	/**
	 * Static lookup filled once when the class loads; several string keys share each value, so a
	 * lookup collapses many keys onto a few values.
	 */
	public static final HashMap<String,String>occassioMap=new HashMap<String, String>();

	static
	{
		occassioMap.put("2", "1");
		occassioMap.put("3", "1");
		occassioMap.put("4", "1");
		occassioMap.put("5", "1");
		occassioMap.put("7", "1");
		occassioMap.put("10", "8");
		occassioMap.put("13", "8");
		occassioMap.put("14", "8");
		occassioMap.put("16", "21");
		occassioMap.put("17", "21");
		occassioMap.put("18", "21");
		occassioMap.put("22", "15");
		occassioMap.put("24", "15");
		occassioMap.put("30", "29");
		occassioMap.put("31", "29");
		occassioMap.put("32", "29");
	}

	private String TAG = getClass().getSimpleName();
	/**
	 * Paging guard: true only while no page request is in flight and more rows may be loaded; the
	 * scroll listener clears it before requesting, and a successful feed response sets it again.
	 */
	protected boolean flagForServerHit = false;

	private ListView mListView;
	private FeedListAdapter adapter;

	private View footer;
	private ImageView info;
	private boolean isInfoClicked=false;
	private MyPreference myPreference;

	private EasyTracker easyTracker;
	/**
	 * Paging counters start at 1 and are overwritten from each parsed model in
	 * makeListOfFeedViews.
	 */
	private int totalPages = 1;
	private int currentPage = 1;

	/**
	 * Index into feedModel's feed data of the row the user last opened; -1 means none, and only
	 * some update methods check for it.
	 */
	public static int clickedPosition = -1;

	/**
	 * Static so the static update methods can reach it from other screens; it holds every loaded
	 * entry in arrival order.
	 */
	private static FeedModel feedModel;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks the saved state so a recreated instance takes the redirect path in onCreate
		// instead of rebuilding the feed.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	private boolean pushComes=false;
	// YouTube player view
	public static final int REQ_START_STANDALONE_PLAYER = 1;
	public static final int REQ_RESOLVE_SERVICE_MISSING = 2;
	/**
	 * Static map of YouTube thumbnail views to their loaders, created fresh in onCreate and
	 * released in onDestroy.
	 */
	public static  Map<YouTubeThumbnailView, YouTubeThumbnailLoader>thumbnailViewToLoaderMap;

	public static String favUserHeading="";

	public static Typeface mTypefaceMavenBlack;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feed);
		// After recreation from saved state the activity sends the user to HomeActivity with a
		// cleared task and skips all setup below, so the fields set up there stay null.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent i = new Intent(getApplicationContext(), HomeActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		} else {

			Bundle b = getIntent().getExtras();
			// getExtras must not be null here; the launching intent is expected to carry extras,
			// with "pushcomes" defaulting to false.
			pushComes = b.getBoolean("pushcomes", false);
			info = (ImageView) findViewById(R.id.iv_info);
			mListView = (ListView) findViewById(R.id.listView1);
			myPreference = new MyPreference(this);
			todayItems = new ArrayList<TodayItem>();
			easyTracker = EasyTracker.getInstance(getApplicationContext());
			// Recreated on every normal start, so loaders from an earlier instance are no longer
			// reachable through it.
			thumbnailViewToLoaderMap=new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
			//typeFaceBlack
			mTypefaceMavenBlack =Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
			MavenRegularTF=Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
			info.setOnClickListener(this);
			TextView tvSow=(TextView)findViewById(R.id.imageView1);
			tvSow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"), Typeface.BOLD);
			Util.initImageLoader(getApplicationContext());

			ImageView ivnavicon=(ImageView)findViewById(R.id.iv_navicon);
			ivnavicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A blank token means no logged-in user: the menu is only opened with a token,
					// otherwise the user is sent to login with a cleared task.
					if(myPreference.getToken().trim().length()>0){
					try
					{
						// Once set this flag stays true, so onRestart skips its adapter refresh
						// for the rest of this instance.
						isInfoClicked=true;
						// Converts 100 dp to pixels for the slide-out margin; e.g. on a density of
						// 2.0 this gives 200 px.
						int marginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
						SlideoutHelper.prepare(FeedActivity.this,R.id.rl_feed, marginDp);
						Intent intent = new Intent(FeedActivity.this, MenuActivity.class);
						intent.putExtra("from", 1);
						startActivity(intent);
						overridePendingTransition(0, 0);
					}
					catch (Exception e)
					{
						Log.e(TAG, e);
					}
					}
					else{
						Toast.makeText(FeedActivity.this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
						Intent i = new Intent(FeedActivity.this, MelteNorLoginActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
					}	
					
				}
			});



			if(pushComes){

				// A push launch zeroes the last-fetch time, so the elapsed time below is measured
				// from zero and the cached feed is reused only if the refresh window exceeds the
				// whole clock value.
				PreviousHit.setPreviousFeedHit(0);
			}

			long previousHit = System.currentTimeMillis() - PreviousHit.getPreviousFeedHit();
			feedModel = new FeedModel();



			// The cache is used only when it is recent enough and present; an empty cached feed
			// still falls through to a fresh trending request.
			if (previousHit <= PreviousHit.REFRESH_TIME_FEEDSDATA && GlobalApplication.globalFeedModel != null)
			{
				feedModel = GlobalApplication.globalFeedModel;
				if (feedModel.getFeedData().size() > 0)
				{
					makeListOfFeedViews(feedModel);
					// Cached data is already loaded, so paging is enabled at once without waiting
					// for a server response.
					flagForServerHit=true;
					adapter = new FeedListAdapter(getApplicationContext(), LayoutInflater.from(getApplicationContext()), todayItems);

					// The progress footer is added before setAdapter, and it counts in
					// totalItemCount, so the scroll check fires when the footer comes into view.
					footer = getLayoutInflater().inflate(R.layout.list_progress_footer, null);
					mListView.addFooterView(footer);
					mListView.setAdapter(adapter);
				}
				else
				{
					currentPage=1;
					// The trending request shows a dialog; its success handler then requests feed
					// page currentPage, which is 1 here.
					hitServerForTrendingData();
					PreviousHit.setPreviousFeedHit(System.currentTimeMillis());
				}
			}
			else
			{
				currentPage=1;
				hitServerForTrendingData();
				PreviousHit.setPreviousFeedHit(System.currentTimeMillis());
			}

			mListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// Fires when the last row, footer included, is visible; e.g. first 8 + visible
					// 5 == total 13. The zero check skips the empty list, and the flag keeps
					// repeated scroll events from sending duplicate requests.
					if (((firstVisibleItem + visibleItemCount) == totalItemCount) && totalItemCount != 0 && flagForServerHit)
					{
						// Cleared before requesting; it stays false after the end footer is shown,
						// so the footer swap happens only once.
						flagForServerHit = false;
						if (totalPages > currentPage)
						{
							// Requests the next page without a dialog; e.g. currentPage 2 of
							// totalPages 3 requests "3".
							hitServerForFeedData(String.valueOf(currentPage + 1), false);
						}
						else
						{
							if (footer != null)
							{mListView.removeFooterView(footer);}
							// No pages left: the progress footer is swapped for the end-of-list
							// footer.
							footer = getLayoutInflater().inflate(R.layout.list_end_footer, null);
							mListView.addFooterView(footer);
						}
					}
				}
			});
		}
	}

	private void hitServerForTrendingData()
	{
		// The token is wrapped in a JSON object, and its text is sent as the single form field
		// "apirequest"; the other requests in this class use the same envelope.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("token", myPreference.getToken());
		JSONObject obj = new JSONObject(map1);

		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());

		ServerConnection mServerConnection = new ServerConnection();
		// The response comes back through getServerResponse, matched by this URL.
		mServerConnection.hitServer(FeedActivity.this, Constants.WAIT, "https://www.stylefeed.example/api/trending", map, true);
	}


	protected void hitServerForFeedData(String page, boolean showDialog)
	{
		// Records an analytics screen view per page, e.g. "Feed-p-3" for page 3.
		easyTracker.set("&cd","Feed-p-"+page);
        easyTracker.send(MapBuilder.createAppView().build());
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("pageno", page);
		map1.put("token", myPreference.getToken());
		JSONObject obj = new JSONObject(map1);

		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());

		ServerConnection mServerConnection = new ServerConnection();
		mServerConnection.hitServer(FeedActivity.this, Constants.WAIT, "https://www.stylefeed.example/api/feed", map,showDialog);

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Hands the loaded feed to GlobalApplication so a later onCreate inside the refresh window
		// can reuse it without a request.
		GlobalApplication.globalFeedModel = feedModel;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.iv_info:
			// Only users flagged as coming from login get the social media slide-out; everyone
			// else is sent to login with a cleared task.
			if(myPreference.getIsFromLogin())
			{

				try
				{

					int marginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
					SlideoutHelper.prepare(FeedActivity.this,R.id.rl_feed, marginDp);
					Intent intent = new Intent(FeedActivity.this, SocialMediaActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
				catch (Exception e)
				{
					Log.e(TAG, e);
				}
			}
			else {
				Intent intent = new Intent(this, MelteNorLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Toast.makeText(this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
			}
			
			

			break;

		default:
			break;
		}
	}

	/**
	 * Row callback for wanted items; every action needs a non-blank token, and without one the
	 * user is sent to login.
	 */
	public void onClickWanted(View v,TodayWantedModel mTodayWantedModel,int position)
	{
		if(myPreference.getToken().trim().length()>0){
			switch (v.getId()) {

			case R.id.rl_cart:
				goToItemDetailPage(mTodayWantedModel);
				break;
				
			case R.id.button11:
				// Shows the progress dialog that getOccasionsforitem's response and error handlers
				// dismiss.
				Util.pdBlack(this,Constants.OCCASIONSFORITEM);
				getOccasionsforitem(String.valueOf(mTodayWantedModel.getItemId()));
				break;	
			
			default:
				break;
			}
		}
		else{
			Intent i = new Intent(this,MelteNorLoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			Toast.makeText(this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
		}	
	}

	/**
	 * Row callback for looks: toggles the share popup or shares through email or Facebook, hiding
	 * the popup first.
	 */
	public void onClickLook(View v,View sharePopup,Bitmap imageForShare,String imageUrl,String shareUrl) 
	{
		if(myPreference.getToken().trim().length()>0){
			switch (v.getId()) {
			case R.id.rl_shared:
				if(sharePopup.getVisibility()==View.VISIBLE)
				{
					sharePopup.setVisibility(View.GONE);
				}
				else
				{
					sharePopup.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.email:
				sharePopup.setVisibility(View.GONE);
				try
				{
					ShareWithSocialMedia.shareWithEmail(FeedActivity.this,imageForShare,shareUrl);


				}
				catch(Exception ex)
				{

					// The sharing call may throw before the image bitmap is ready; the user is
					// only told that the image is still downloading.
					Toast.makeText(FeedActivity.this, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.facebook:
				sharePopup.setVisibility(View.GONE);
				try
				{
					ShareWithSocialMedia.publishStory(this,imageUrl, imageForShare,shareUrl, true);

				}
				catch(Exception e)
				{
					Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
				}
				break;

			default:
				break;
			}
		}else 	{
			Intent i = new Intent(this,MelteNorLoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			Toast.makeText(this, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
		}

	}



	/**
	 * Sends a POST through the shared Volley queue; getParams builds the body when the request is
	 * sent, not when it is created.
	 */
	private void getOccasionsforitem(final String itemId)
	{
		String url = "https://www.stylefeed.example/api/occasionsforitem";
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
				{
			@Override
			public void onResponse(String response)
			{
				Log.i("OCCASIONSFORITEM --","-"+response);
				// The raw response string is passed on unparsed; CreateOccasionList gets it
				// together with the item id.
				Intent intent = new Intent(FeedActivity.this, CreateOccasionList.class);
				intent.putExtra("occasions", response);
				intent.putExtra("itemId",itemId);
				startActivity(intent);
				Util.pdDismiss();
			}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Log.i("Error.Response",""+error);
						Util.pdDismiss();
						Toast.makeText(FeedActivity.this,Constants.NETWORKERROR , Toast.LENGTH_SHORT).show();

					}
				})
				{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("token", myPreference.getToken());
				map1.put("itemId",itemId);
				JSONObject obj = new JSONObject(map1);
				Map<String, String> map = new HashMap<String, String>();
				Log.i("--- ", "-itemId="+itemId);
				map.put("apirequest", obj.toString());
				return map;
			}        
				};
				queue.add(postRequest);
	}

	/**
	 * Builds, but does not show, a dialog whose positive button opens this package's store page.
	 */
	private Dialog showAppUpdateDialog()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(" New StyleFeed is here!")
				.setMessage("Update now to get more features and see what stylists are saying")
				.setPositiveButton("Update", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + getPackageName()));
						startActivity(marketIntent);
					}
				}).setNegativeButton("Later", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create();
		return alertDialog;
	}




	@Override
	public void onBackPressed()
	{
		// Back shows an exit confirmation dialog instead of finishing the activity at once.
		Util.showDialog(Constants.EXITMESSAGE, this).show();
	}


	public void goToItemDetailPage(TodayWantedModel mTodayWantedModel)
	{
		// Copies the wanted item into an ItemDetailModel, with wanted as the string "true" or
		// "false" and "FeedActivity" as the source screen.
		ItemDetailModel mItemDetailModel = new ItemDetailModel(mTodayWantedModel.getItemId(), mTodayWantedModel.getCategory(), mTodayWantedModel.getPrice(), mTodayWantedModel.getSource(), mTodayWantedModel.getSubCategory(), 
				mTodayWantedModel.getBrand(), String.valueOf(mTodayWantedModel.isWanted()), mTodayWantedModel.getCurrency(), mTodayWantedModel.getCommentCount(), "FeedActivity",
				mTodayWantedModel.isStyleIt(),mTodayWantedModel.getMainUrl(),mTodayWantedModel.getShareUrl());
		Intent mIntent = new Intent(this, ItemDetailsActivity.class);
		mIntent.putExtra("fromwishlist", false);
		mIntent.putExtra("FromNewlook", false);
		mIntent.putExtra("model", mItemDetailModel);
		startActivity(mIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "=" + requestCode + " " + resultCode);
		// A standalone YouTube player that did not return RESULT_OK gives its reason in data:
		// recoverable errors show the library's dialog, others a toast.
		if ((requestCode == REQ_START_STANDALONE_PLAYER) && (resultCode != RESULT_OK))
		{
			YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
			if (errorReason.isUserRecoverableError())
			{
				errorReason.getErrorDialog(this, 0).show();
			}
			else
			{
				String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
				Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			if(resultCode==RESULT_OK)
			{			
				// Any other successful result is forwarded to the active Facebook session, which
				// completes the share login flow started by publishStory.
				Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
			}
		}

	}



	/**
	 * Dispatches on the request URL, compared without case, and parses each response with its own
	 * parser; the branch taken when the status equals Constants.ERRORCODE is the one that uses the
	 * data.
	 */
	public void getServerResponse(String url, String response)
	{
		if (url.equalsIgnoreCase("https://www.stylefeed.example/api/trending"))
		{
			Log.e("DONE", "TRENDING");
			FeedModel todayModel = (FeedModel) JsonHelper.getParsedData(response, new TrendingParser());
			if (todayModel.getStatus() == Constants.ERRORCODE)
			{
				// The first feed page is requested before makeListOfFeedViews updates currentPage
				// from the trending model, so it uses the value set in onCreate.
				hitServerForFeedData(String.valueOf(currentPage), false);
				makeListOfFeedViews(todayModel);
				feedModel.addFeedData(todayModel.getFeedData());
				// The adapter and progress footer are created only here and in the cached path of
				// onCreate; the feed branch below needs this adapter to exist.
				adapter = new FeedListAdapter(getApplicationContext(), LayoutInflater.from(getApplicationContext()), todayItems);
				footer = getLayoutInflater().inflate(R.layout.list_progress_footer, null);
				mListView.addFooterView(footer);
				mListView.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(FeedActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}
		else if (url.equalsIgnoreCase("https://www.stylefeed.example/api/feed"))
		{
			FeedModel todayModel = (FeedModel) JsonHelper.getParsedData(response, new FeedParser());
			// An empty page counts as failure as well, and flagForServerHit then stays false, so
			// no further pages are requested.
			if (todayModel.getStatus() == Constants.ERRORCODE && todayModel.getFeedData().size() > 0)
			{
				makeListOfFeedViews(todayModel);
				feedModel.addFeedData(todayModel.getFeedData());
				feedModel.setCurrentPage(todayModel.getCurrentPage());
				feedModel.setTotalPage(todayModel.getTotalPage());
				adapter.notifyDataSetChanged();
				// Re-enables paging only after the new rows are in place.
				flagForServerHit = true;
			}
			else
			{
				Toast.makeText(FeedActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}
		else if (url.equalsIgnoreCase("https://www.stylefeed.example/api/videofav") || url.equalsIgnoreCase("https://www.stylefeed.example/api/blogfav")||url.equalsIgnoreCase("https://www.stylefeed.example/api/qsaskedfav"))
		{
			GeneralModel mGeneralModel = (GeneralModel) JsonHelper.getParsedData(response, new GeneralParser());
			// Favourite toggles are updated locally by the calling views; only a failure message
			// is shown.
			if (mGeneralModel.getStatus() != Constants.ERRORCODE)
			{
				Toast.makeText(FeedActivity.this, mGeneralModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else if (url.equalsIgnoreCase("https://www.stylefeed.example/api/itemwant"))
		{
			GeneralModel mGeneralModel = (GeneralModel) JsonHelper.getParsedData(response, new GeneralParser());
			if (mGeneralModel.getStatus() == Constants.ERRORCODE)
			{
				// Zeroing the wish list fetch time makes the wish list look stale, so it is
				// fetched again next time.
				PreviousHit.setPreviousWishListHit(0);
			}
			else
			{
				Toast.makeText(FeedActivity.this, mGeneralModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// Any URL not matched above is treated as a favourite-user list and opens
			// LooksFavUserActivity on success.
			FavUserModel favUserModel = (FavUserModel) JsonHelper.getParsedData(response, new FavUserParser());
			if (favUserModel.getStatus() == Constants.ERRORCODE)
			{

				Intent intent = new Intent(FeedActivity.this, LooksFavUserActivity.class);
				intent.putExtra("model", favUserModel);
				startActivity(intent);
			}
			else
			{
				Toast.makeText(FeedActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Wraps each feed entry in the row view for its type and appends it to todayItems; unknown
	 * types are skipped, so todayItems can be shorter than the model's feed data.
	 */
	private void makeListOfFeedViews(FeedModel todayModel)
	{
		for (int i = 0; i < todayModel.getFeedData().size(); i++)
		{
			FeedType model = todayModel.getFeedData().get(i);
			String type = model.getType();
			if (type.equals("video"))
			{
				todayItems.add(new VideoView(model, FeedActivity.this, mListView));
			}
			else if (type.equals("wanted"))
			{
				todayItems.add(new WantedView(model, FeedActivity.this, mListView));
			}
			else if (type.equals("blog"))
			{
				todayItems.add(new BlogView(model, FeedActivity.this, mListView));
			}
			else if (type.equals("asked"))
			{
				todayItems.add(new AskedView(model, FeedActivity.this, mListView));
			}
			else if (type.equals("staruser"))
			{
				todayItems.add(new StarUserView(model, FeedActivity.this, mListView,FeedModel.getOccasionId()));
			}
		}
		// Paging counters always follow the last parsed model, trending responses included.
		this.totalPages = todayModel.getTotalPage();
		this.currentPage = todayModel.getCurrentPage();
	}

	/**
	 * Like requests are sent through Volley and only the response is logged; no feed state is
	 * changed here.
	 */
	public void likeSs(final Activity mActivity,final String ssId)
	{
		String url = "https://www.stylefeed.example/api/likess";
		RequestQueue queue = GlobalApplication.requestQueue(mActivity);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
				{
			@Override
			public void onResponse(String response)
			{
				Log.i("Response+ ",""+response);
			}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Toast.makeText(mActivity,Constants.NETWORKERROR , Toast.LENGTH_SHORT).show();
						Log.i("Error.Response",""+error);
					}
				})
				{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("token", new MyPreference(mActivity).getToken());
				map1.put("ssId",ssId);
				JSONObject obj = new JSONObject(map1);
				Map<String, String> map = new HashMap<String, String>();
				Log.i("LIKESS", "-ssId="+ssId);
				map.put("apirequest", obj.toString());
				return map;
			}  
				};
				// 10 second timeout with one retry, using the default backoff multiplier.
				postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				queue.add(postRequest);
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Releases every YouTube thumbnail loader; the null check covers the redirect path in
		// onCreate, where the map is never created.
		releaseLoaders();
	}

	public void callVideo(FeedVideoModel mFeedVideoModel,boolean isKeyPadGone 
			)
	{
		Intent mIntent=new Intent(getApplicationContext(), PlayVideoActivity.class);
		mIntent.putExtra("model", mFeedVideoModel);
		mIntent.putExtra("isKeyPadGone",isKeyPadGone); 
		startActivity(mIntent);
		
	}

	public void callBlogActivity(FeedBlogModel blogType,boolean focusAtComment)
	{	
		Intent mIntent=new Intent(getApplicationContext(), BlogActivity.class);
		mIntent.putExtra("blogType", blogType);
		mIntent.putExtra("focusAtComment",focusAtComment);
		startActivity(mIntent);
	}

	/**
	 * Iterates the static map's loaders and releases each; the map itself is not cleared.
	 */
	public void releaseLoaders()
	{
		if(thumbnailViewToLoaderMap!=null)
		{
			for (YouTubeThumbnailLoader loader : thumbnailViewToLoaderMap.values())
			{
				loader.release();
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Redraws rows when coming back from another screen so counts written through the static
		// update methods show up.
		if(adapter!=null && !isInfoClicked)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the toggle without a dialog; the token comes from the given activity's preferences,
	 * and failures are reported by getServerResponse's favourite branch.
	 */
	public void changeVideoLikes(Activity mActivity,String videoId, boolean isLike)
	{
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("videoId", videoId);
		map1.put("fav", String.valueOf(isLike));
		map1.put("token", new MyPreference(mActivity).getToken());
		JSONObject obj = new JSONObject(map1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());
		ServerConnection mServerConnection = new ServerConnection();
		mServerConnection.hitServer(mActivity, Constants.WAIT, "https://www.stylefeed.example/api/videofav", map, false);
	}

	/**
	 * Writes the like state back into the clicked entry; if that entry is not a video, only its
	 * type is logged. clickedPosition must be a valid index.
	 */
	public static void updateVideoLikeCount(boolean isFav,int likeCount)
	{
		if(feedModel.getFeedData().get(clickedPosition) instanceof FeedVideoModel)
		{
			((FeedVideoModel)feedModel.getFeedData().get(clickedPosition)).setFav(isFav);
			((FeedVideoModel)feedModel.getFeedData().get(clickedPosition)).setLikeCount(likeCount);
		}
		else
		{
				Log.e("error","check"+feedModel.getFeedData().get(clickedPosition).getType());
		}
	}

	/**
	 * clickedPosition must point to a video entry; the cast throws otherwise, and -1 is not
	 * checked here.
	 */
	public static void updateVideoCommentCount(int commentCount)
	{
		((FeedVideoModel)feedModel.getFeedData().get(clickedPosition)).setCommentCount(commentCount);
	}
	/**
	 * clickedPosition must point to a blog entry; the cast throws otherwise.
	 */
	public static void updateBlogCommentCount(int commentCount)
	{ 
		((FeedBlogModel)feedModel.getFeedData().get(clickedPosition)).setCommentCount(commentCount);
	}

	/**
	 * Sets both the favourite flag and the count on the clicked blog entry, with the same
	 * precondition on clickedPosition as above.
	 */
	public static void updateBlogFavCount(boolean isFav,int favCount)
	{ 
		((FeedBlogModel)feedModel.getFeedData().get(clickedPosition)).setFav(isFav);
		((FeedBlogModel)feedModel.getFeedData().get(clickedPosition)).setFavCount(favCount);
	}

	public void resetFavOnBlog(Activity activity,String blogId,boolean fav)
	{
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("blogId",blogId);
		map1.put("fav", String.valueOf(fav));
		map1.put("token", new MyPreference(activity).getToken());
		JSONObject obj = new JSONObject(map1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());
		ServerConnection mServerConnection = new ServerConnection();
		mServerConnection.hitServer(activity, Constants.WAIT, "https://www.stylefeed.example/api/blogfav", map, false);
	}


	/**
	 * Sends the wish toggle as "true" or "false"; success resets the wish list fetch time in
	 * getServerResponse.
	 */
	public void addWishList(boolean flag,String itemId)
	{
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("token", myPreference.getToken());
		map1.put("itemId", itemId);
		map1.put("wish",String.valueOf(flag));
		JSONObject obj = new JSONObject(map1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());
		ServerConnection mServerConnection = new ServerConnection();
		mServerConnection.hitServer(this, Constants.WAIT, "https://www.stylefeed.example/api/itemwant", map,false);
	}


	/**
	 * Adds one to the stored comment count, e.g. 4 becomes 5; skipped when nothing is selected,
	 * otherwise the entry must be a wanted item.
	 */
	public static void updateItemsCommentCount()
	{
		if(clickedPosition!=-1)
		{			
			((TodayWantedModel)feedModel.getFeedData().get(clickedPosition)).setCommentCount(((TodayWantedModel)feedModel.getFeedData().get(clickedPosition)).getCommentCount()+1);
		}
	}
	/**
	 * Parses the string flag, where anything other than "true" in any case gives false.
	 */
	public static void updateItemsFavourite(String wanted)
	{
		if(clickedPosition!=-1)
		{
			((TodayWantedModel)feedModel.getFeedData().get(clickedPosition)).setWanted(Boolean.parseBoolean(wanted));
		}
	}

	/**
	 * Sends the like type and feedback id as strings; the response is handled with the other
	 * favourite toggles in getServerResponse.
	 */
	public void resetAskLike(int likeType,int feedBackId)
	{
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("token", myPreference.getToken());
		map1.put("like", String.valueOf(likeType));
		map1.put("feedbackId", String.valueOf(feedBackId));
		JSONObject obj = new JSONObject(map1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("apirequest", obj.toString());
		ServerConnection mServerConnection = new ServerConnection();
		mServerConnection.hitServer(this, Constants.WAIT,"https://www.stylefeed.example/api/qsaskedfav" , map,false);
	}


	/**
	 * Stores the server's like and dislike counts and the like type on the clicked asked entry;
	 * skipped when clickedPosition is -1.
	 */
	public static void updateAskedLikeCount(int likeCount,int disLikeCount,int likeType)
	{
		if(clickedPosition!=-1)
		{
			((FeedAskedModel)feedModel.getFeedData().get(clickedPosition)).setLikeCount(likeCount);
			((FeedAskedModel)feedModel.getFeedData().get(clickedPosition)).setDisLikeCount(disLikeCount);

			((FeedAskedModel)feedModel.getFeedData().get(clickedPosition)).setLikeType(likeType);
			Log.e("like count","="+((FeedAskedModel)feedModel.getFeedData().get(clickedPosition)).getLikeCount());
		}
	}

	/**
	 * Clears the task so that back from login cannot return to the feed.
	 */
	public static void callGoToLoginPage(Activity mActivity)
	{
		Intent i = new Intent(mActivity, MelteNorLoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mActivity.startActivity(i);
		Toast.makeText(mActivity, Constants.LOGINORSIGNUP, Toast.LENGTH_SHORT).show();
	}
}
