/*
 * Owns the paged list of looks and the tab bar that decides which request fills it. onCreate
 * resets the static paging state, binds MyLooksAdapter to the shared gMyLooksList, and shows
 * either the favourites fragment or the casual tab; showFragment clears the list and footer on
 * every switch. A successful getMyLooksList response fills the list, records currentPage and
 * totalPage, and re-arms checkResponse. The scroll listener needs that flag before asking for the
 * next page with the remembered parameters. The static members let GetNewLookActivity bump the
 * opened row's comment count and let onRestart flip its fav.
 */
package com.meltenor.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.adapter.MyLooksAdapter;
import com.meltenor.fragment.FragmentCasual;
import com.meltenor.fragment.FragmentFormal;
import com.meltenor.fragment.FragmentMyFavList;
import com.meltenor.fragment.FragmentParties;
import com.meltenor.fragment.FragmentRomantic;
import com.meltenor.fragment.FragmentSporty;
import com.meltenor.model.MyLooksModel;
import com.meltenor.parser.MyLooksParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The user's own looks by occasion ("fromProfile" 0: a tab per occasion, each fragment picks a
 * sub-occasion) or the looks the user faved ("fromProfile" 1). The looks live in
 * GlobalApplication.gMyLooksList, shown in listView1 and paged in on scroll.
 */
public class MyLookActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Written by the hosted fragments: the tab shown and the sub-occasion picked.
	 */
	public static String currentSubCategoryName = "";
	public static String selectedCatagory = "";
	/**
	 * Allows one page request at a time: cleared before a request, set again after a good page.
	 */
	public static boolean checkResponse = false;
	/**
	 * Row whose look was opened; -1 when none.
	 */
	public static int clickedPosition = -1;
	/**
	 * Static so the static updateCommentCount can refresh the list; it always points at the latest
	 * instance's adapter.
	 */
	private static MyLooksAdapter adapter;
	private ListView mListView;
	private View footer;
	private Button casual, formal, romantic, parties, sporty;
	/**
	 * Set from the last good response. A page with no looks sets both to the requested page, which
	 * ends paging.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	/**
	 * The request last asked for, so scrolling can ask for its next page.
	 */
	private int occasionType;
	private String userId;
	private String url;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A restored instance goes back to HomeActivity rather than rebuilding this screen.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mylook);
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			// The intent must carry extras. A missing fromProfile reads as 0, which selects the
			// occasion tabs.
			int fromProfile = getIntent().getExtras().getInt("fromProfile");
			mListView = (ListView) findViewById(R.id.listView1);
			casual = (Button) findViewById(R.id.tv_casual);
			formal = (Button) findViewById(R.id.tv_formal);
			romantic = (Button) findViewById(R.id.tv_romantic);
			parties = (Button) findViewById(R.id.tv_parties);
			sporty = (Button) findViewById(R.id.tv_sporty);
			Typeface mTypefaceMavenBlack = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
			casual.setTypeface(mTypefaceMavenBlack);
			formal.setTypeface(mTypefaceMavenBlack);
			romantic.setTypeface(mTypefaceMavenBlack);
			parties.setTypeface(mTypefaceMavenBlack);
			sporty.setTypeface(mTypefaceMavenBlack);
			casual.setOnClickListener(this);
			formal.setOnClickListener(this);
			romantic.setOnClickListener(this);
			parties.setOnClickListener(this);
			sporty.setOnClickListener(this);
			findViewById(R.id.iv_back).setOnClickListener(this);
			TextView heading = (TextView) findViewById(R.id.textView1);
			heading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"), Typeface.BOLD);

			// These statics outlive any one activity, so each new screen resets them before a
			// request can use stale rows.
			clickedPosition = -1;
			checkResponse = false;
			GlobalApplication.gMyLooksList.clear();
			// The adapter reads gMyLooksList by position, so it is built over that same list.
			adapter = new MyLooksAdapter(this, R.layout.row_mylook, GlobalApplication.gMyLooksList, mListView);
			mListView.setAdapter(adapter);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The last row (footer included) is visible: ask for the next page, or show the
					// end footer after the last one.
					if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && checkResponse) {
						checkResponse = false;
						if (totalPage > currentPage) {
							getMyLooksList(currentPage + 1, occasionType, userId, url);
						} else {
							// Only swaps in the end footer; checkResponse stays false, so no
							// further paging runs until another request succeeds.
							removerFooter();
						}
					}
				}
			});

			if (fromProfile == 1) {
				heading.setText("My favourites");
				findViewById(R.id.ll_tabs).setVisibility(View.GONE);
				showFragment(new FragmentMyFavList());
			} else {
				heading.setText("My looks");
				resetHeaderColor(casual);
				showFragment(new FragmentCasual());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_casual:
				resetHeaderColor(casual);
				showFragment(new FragmentCasual());
				break;
			case R.id.tv_formal:
				resetHeaderColor(formal);
				showFragment(new FragmentFormal());
				break;
			case R.id.tv_romantic:
				resetHeaderColor(romantic);
				showFragment(new FragmentRomantic());
				break;
			case R.id.tv_parties:
				resetHeaderColor(parties);
				showFragment(new FragmentParties());
				break;
			case R.id.tv_sporty:
				resetHeaderColor(sporty);
				showFragment(new FragmentSporty());
				break;
			default:
				break;
		}
	}

	private void resetHeaderColor(Button selected) {
		// Worked example: resetHeaderColor(formal) paints formal header_clr on white and the other
		// four dark_gray on today_header_bg. Comparing by reference works because these are the
		// same button objects.
		for (Button tab : new Button[] { casual, formal, romantic, parties, sporty }) {
			tab.setTextColor(getResources().getColor(tab == selected ? R.color.header_clr : R.color.dark_gray));
			tab.setBackgroundColor(getResources().getColor(tab == selected ? R.color.white : R.color.today_header_bg));
		}
	}

	/**
	 * Shows a tab's fragment (its sub-occasion choices, or the favourites loader) and empties the
	 * list of the previous choice.
	 */
	private void showFragment(Fragment fragment) {
		// Disarming the pager and dropping the old footer means a scroll during the switch cannot
		// ask for another page of the previous tab.
		checkResponse = false;
		GlobalApplication.gMyLooksList.clear();
		adapter.notifyDataSetChanged();
		if (footer != null) {
			mListView.removeFooterView(footer);
			footer = null;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.frag_layout, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}

	/**
	 * Replaces whatever footer is showing with the end-of-list footer.
	 */
	public void removerFooter() {
		if (footer != null) {
			mListView.removeFooterView(footer);
		}
		// The footer field always tracks the one view currently added, so the next swap removes
		// the right one.
		footer = getLayoutInflater().inflate(R.layout.list_end_footer, null);
		mListView.addFooterView(footer);
	}

	/**
	 * Posts token and pageno, plus userId when given (favourites) or else the sub-occasion id as
	 * "subOccasion", in the "apirequest" field. Page 1 replaces the list, later pages are appended.
	 */
	public void getMyLooksList(final int pageno, final int occasionType, final String userId, final String url) {
		// Stored before sending, so the scroll listener's next request repeats them with only the
		// page changed.
		this.occasionType = occasionType;
		this.userId = userId;
		this.url = url;
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("response -- MYLOOKS --", "" + response);
				MyLooksModel model = (MyLooksModel) JsonHelper.getParsedData(response, new MyLooksParser());
				Util.pdDismiss();
				if (model.getStatus() == Constants.ERRORCODE) {
					// Page 1 replaces the rows, so a repeated first request does not double them;
					// later pages append.
					if (pageno == 1) {
						GlobalApplication.gMyLooksList.clear();
					}
					GlobalApplication.gMyLooksList.addAll(model.arrMyLook);
					// The parser copies the paging values onto every look.
					if (model.arrMyLook.size() > 0) {
						// Worked example: currentPage "2" of totalPage "5" adds the progress
						// footer and lets scrolling ask for page 3, while "5" of "5" adds the end
						// footer. Integer.parseInt throws on a non-numeric value.
						currentPage = Integer.parseInt(model.arrMyLook.get(0).getCurrentPage());
						totalPage = Integer.parseInt(model.arrMyLook.get(0).gettotalPage());
					} else {
						currentPage = pageno;
						totalPage = pageno;
					}
					if (footer != null) {
						mListView.removeFooterView(footer);
					}
					footer = getLayoutInflater().inflate(totalPage > currentPage ? R.layout.list_progress_footer : R.layout.list_end_footer, null);
					mListView.addFooterView(footer);
					adapter.notifyDataSetChanged();
					// Re-armed only after a good page, so a failed status or network error leaves
					// paging stopped until another request succeeds.
					checkResponse = true;
				} else {
					Toast.makeText(MyLookActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Util.pdDismiss();
				Toast.makeText(MyLookActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> baseParams = new HashMap<String, String>();
				baseParams.put("token", new MyPreference(MyLookActivity.this).getToken());
				baseParams.put("pageno", String.valueOf(pageno));
				if (userId != null) {
					baseParams.put("userId", userId);
				} else {
					baseParams.put("subOccasion", String.valueOf(occasionType));
				}
				// Sent as one JSON string under apirequest, e.g.
				// {"token":"…","pageno":"2","subOccasion":"4"}. Every value, the page number
				// included, is a string.
				JSONObject obj = new JSONObject(baseParams);
				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		queue.add(postRequest);
	}

	/**
	 * Called by GetNewLookActivity after a comment on the look opened from clickedPosition.
	 */
	public static void updateCommentCount() {
		// Precondition: clickedPosition still indexes a row present in gMyLooksList.
		if (clickedPosition != -1) {
			GlobalApplication.gMyLooksList.get(clickedPosition).setCommentCount(GlobalApplication.gMyLooksList.get(clickedPosition).getCommentCount() + 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// GetNewLookActivity flips resetFav when the opened look's fav was toggled there.
		if (GlobalApplication.resetFav && clickedPosition != -1) {
			GlobalApplication.resetFav = false;
			MyLooksModel look = GlobalApplication.gMyLooksList.get(clickedPosition);
			look.setFav(!look.getFav());
			look.setFavcount(look.getFavcount() + (look.getFav() ? 1 : -1));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Google Analytics event for a shared look (Facebook, email or Pinterest).
	 */
	public void sendToAnalaytics(String boardId) {
		// The stored user id is sent as the event value; Long.valueOf throws NumberFormatException
		// if it is not numeric.
		EasyTracker.getInstance(getApplicationContext()).send(MapBuilder
				.createEvent("Look", "share", boardId, Long.valueOf(new MyPreference(getApplicationContext()).getUserId()))
				.build());
	}
}
