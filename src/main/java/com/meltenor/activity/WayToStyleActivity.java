/*
 * Shows a paged list for the item ID taken from the "itemId" extra, loading four rows per page
 * through ServerConnection, which delivers each response to getServerResponse. onCreate requests
 * page 1 with a loader, and the scroll listener requests the next page when the end of the list is
 * reached. checkResponse acts as a one-request-at-a-time guard: it is cleared when a request goes
 * out and set again only after a non-empty page is applied. If the activity is rebuilt from saved
 * state, it restarts HomeActivity in a cleared task instead of rebuilding the list.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.adapter.WayToStyleAdapter;
import com.meltenor.model.WayToStyleItModel;
import com.meltenor.parser.WayToStyleItParser;
import com.meltenor.util.Constants;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WayToStyleActivity extends Activity {
	private ListView mListView;
	/**
	 * Collects rows from every page and holds the page counters; the adapter is built on this same
	 * list, so notifyDataSetChanged shows rows appended later.
	 */
	private WayToStyleItModel myLooksModel = new WayToStyleItModel();
	private WayToStyleAdapter adapter;
	private View footer;
	protected boolean checkResponse = false;
	private String itemId = "";
	private EasyTracker easyTracker;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The flag is written on every save, so any re-creation from saved state takes the
		// HomeActivity branch in onCreate.
		outState.putBoolean("kill", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waytostyleit);
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill") || savedInstanceState.getBoolean("kill") == false) {
			itemId = getIntent().getExtras().getString("itemId");
			mListView = (ListView) findViewById(R.id.listView1);
			easyTracker = EasyTracker.getInstance(getApplicationContext());
			Typeface mavenRegular = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
			((TextView) findViewById(R.id.textView1)).setTypeface(mavenRegular, Typeface.BOLD);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Example: currentPage 2 of totalPage 3 requests page 3; at page 3 of 3 the
					// end footer replaces the progress footer. checkResponse stays false
					// afterwards, so this branch runs once.
					if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0 && checkResponse) {
						checkResponse = false;
						if (myLooksModel.getTotalPage() > myLooksModel.getCurrentPage()) {
							sendRequestForData(itemId,myLooksModel.getCurrentPage() + 1, false);
						} else {
							removerFooter();
						}
					}
				}
			});

			findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});

			sendRequestForData(itemId,1, true);
		} else {
			Intent home = new Intent(getApplicationContext(), HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(home);
		}
	}

	/**
	 * Drops whichever footer is present and adds a fresh end-of-list footer.
	 */
	public void removerFooter() {
		if (footer != null) {
			mListView.removeFooterView(footer);
		}
		footer = getLayoutInflater().inflate(R.layout.list_end_footer, null);
		mListView.addFooterView(footer);
	}

	/**
	 * This method is used for call the app server
	 * 
	 * @param itemId
	 * @param page
	 * @param showLoader
	 */
	private void sendRequestForData(String itemId,int page, final boolean showLoader) {
		Map<String, String> requestParams = new HashMap<String, String>();
		MyPreference myPreference = new MyPreference(getApplicationContext());
		requestParams.put("token", myPreference.getToken());
		requestParams.put("itemId", itemId);
		requestParams.put("pageno", String.valueOf(page));
		requestParams.put("pagesize", "4");
		// All parameters travel as one JSON string in the single "apirequest" form field.
		JSONObject obj = new JSONObject(requestParams);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", obj.toString());
		new ServerConnection().hitServer(this, Constants.LOADING, "https://www.shop.example/api/waystostyle", params, showLoader);
	}

	/**
	 * This method is callback from ServerConnection
	 * 
	 * @param result
	 * @param url
	 */
	public void getServerResponse(String result, String url) {
		if (url.equalsIgnoreCase("https://www.shop.example/api/waystostyle")) {
			WayToStyleItModel getData = (WayToStyleItModel) JsonHelper.getParsedData(result, new WayToStyleItParser());
			// A page is applied only if its status equals Constants.ERRORCODE and it has at least
			// one row; otherwise checkResponse stays false and scrolling requests no more pages.
			if (getData.getStatus() == Constants.ERRORCODE && getData.getWayToStyleItData().size() != 0) {
				myLooksModel.addWayToStyleItData(getData.getWayToStyleItData());
				myLooksModel.setCurrentPage(getData.getCurrentPage());
				myLooksModel.setTotalPage(getData.getTotalPage());
				if (adapter == null) {
					adapter = new WayToStyleAdapter(this, R.layout.row_mylook, myLooksModel.getWayToStyleItData(), mListView);
					// With a total of one page, the end footer is shown at once instead of the
					// progress footer.
					if (myLooksModel.getTotalPage() != 1) {
						footer = getLayoutInflater().inflate(R.layout.list_progress_footer, null);
					} else {
						footer = getLayoutInflater().inflate(R.layout.list_end_footer, null);
					}
					// The footer is added before setAdapter, as ListView requires on older
					// platform versions.
					mListView.addFooterView(footer);
					mListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				checkResponse = true;
			}
		}
	}
	/**
	 * 
	 *This method is used for send on google analytics.
	 */
	public void sendToAnalaytics(String itemid){
		// The event carries the item ID as its label and the stored user ID, parsed as a Long, as
		// its value.
		easyTracker.send(MapBuilder
			      .createEvent("Look",     // Event category (required)
			                   "share",  // Event action (required)
			                   itemid,   // Event label
			                   Long.valueOf(new MyPreference(getApplicationContext()).getUserId()))            // Event value
			      .build());
	}
	
}
