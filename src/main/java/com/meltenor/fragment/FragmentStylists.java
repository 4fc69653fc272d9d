/*
 * Shows the "stylist say" screen: a list header with a like count, the quoted text, a heart toggle
 * and up to four user pictures, followed by a paged list of earlier entries. The header reads and
 * changes the shared GlobalApplication.gTodayModel, while the pictures and list rows come from the
 * TodayModel passed in the "list" argument. When a scroll reaches the end, getStylelistSayData
 * POSTs for the next page through Volley. The response is parsed into todayModel, its page
 * counters are copied into gTodayModel, and loadAdapter refreshes the list. flagForServerHit
 * allows only one page request at a time.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.activity.MelteNorLoginActivity;
import com.meltenor.adapter.TodayStylelistSayAdapter;
import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayStylistSayModel;
import com.meltenor.parser.TodayStylelistSayParser;
import com.meltenor.util.CircularImageView;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentStylists extends Fragment {

	private ListView mListView;
	private TodayModel todayModel;
	private TodayStylelistSayAdapter adapter;
	private LinearLayout parentLayout;
	private View view;
	private View footer;
	/**
	 * True while a page request may start; the scroll listener clears it and only the three
	 * request outcomes (parsed, parse failure, network error) set it back.
	 */
	protected boolean flagForServerHit = true;
	private Typeface typeface;
	private TextView tv_no, sstxt;
	private MyPreference myPreference;
	private ImageView iv_heart;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("kill", true);
	}

	public static final int[] dummyImages = {

	R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4,
			R.drawable.pic_5, R.drawable.pic_6

	};
	/**
	 * Pixel size passed to LinearLayout.LayoutParams for each picture; it is static, so the value
	 * 60 set for large screens is shared by later instances.
	 */
	public static int faveUserIconSize = 40;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.simple_list, container, false);
		// When restored from a saved state, the views are not set up again
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			return view;
		}
		// Inflated without a parent, then added with addHeaderView before loadAdapter sets the
		// adapter, so the header shows above the first row.
		final View headerView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_stylist, null, false);

		// The caller must supply arguments holding a serializable TodayModel under "list";
		// loadAdapter does nothing while it is null or empty.
		todayModel = (TodayModel) getArguments().getSerializable("list");
		mListView = (ListView) view.findViewById(R.id.list);
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MavenPro_Regular.ttf");
		myPreference = new MyPreference(getActivity());
		parentLayout = (LinearLayout) headerView
				.findViewById(R.id.linearLayout2);
		tv_no = (TextView) headerView.findViewById(R.id.tv_no);
		sstxt = (TextView) headerView.findViewById(R.id.tv_ss_txt);
		iv_heart = (ImageView) headerView.findViewById(R.id.iv_heart);
		tv_no.setTypeface(typeface);
		sstxt.setTypeface(typeface);

		// Like text for the first entry, e.g. count 1 and liked gives "You like this", count 1 not
		// liked "1 like this", count 5 liked "You & 4 others like this", count 5 not liked "5 like
		// this"; count 0 leaves the layout's text.
		if (GlobalApplication.gTodayModel != null
				&& GlobalApplication.gTodayModel.getmStylistSayDetials().size() > 0) {
			if (GlobalApplication.gTodayModel.getmStylistSayDetials().get(0)
					.getSsCount() != 0) {

				if (GlobalApplication.gTodayModel.getmStylistSayDetials()
						.get(0).getSsCount() == 1) {
					if (GlobalApplication.gTodayModel.getmStylistSayDetials()
							.get(0).isSsLiked()) {
						tv_no.setText("You like this");

					} else {
						tv_no.setText(GlobalApplication.gTodayModel
								.getmStylistSayDetials().get(0).getSsCount()
								+ " like this");
					}
				} else {
					if (GlobalApplication.gTodayModel.getmStylistSayDetials()
							.get(0).isSsLiked()) {
						tv_no.setText("You "
								+ "& "
								+ (GlobalApplication.gTodayModel
										.getmStylistSayDetials().get(0)
										.getSsCount() - 1) + " others "
								+ "like this");
					} else {
						tv_no.setText(GlobalApplication.gTodayModel
								.getmStylistSayDetials().get(0).getSsCount()
								+ " like this");
					}
				}
			}
			// The text is wrapped with the same left double quotation mark on both sides, each
			// padded by a space.
			sstxt.setText("\u201c "
					+ GlobalApplication.gTodayModel.getmStylistSayDetials()
							.get(0).getSsText() + " \u201d");
			// A liked entry shows heartinactive and an unliked one inboxlike; the click handler
			// swaps them the same way.
			if (GlobalApplication.gTodayModel.getmStylistSayDetials().get(0)
					.isSsLiked())
				iv_heart.setImageResource(R.drawable.heartinactive);
			else
				iv_heart.setImageResource(R.drawable.inboxlike);

		}

		// Index into dummyImages for blank picture entries; it wraps to 0 after the sixth image.
		int temp = 0;
		String screenName = Util.getSizeName(getActivity());

		// Size names are compared case-insensitively; every other size keeps the current
		// faveUserIconSize.
		if ((screenName.equalsIgnoreCase("large"))
				|| (screenName.equalsIgnoreCase("xlarge"))) {
			faveUserIconSize = 60;
		}
		if (todayModel != null && todayModel.getmStylistSayDetials() != null
				&& todayModel.getmStylistSayDetials().size() > 0) {
			// Show at most four user pictures
			for (int i = 0; i < todayModel.getmStylistSayDetials().get(0)
					.getPictureList().size(); i++) {
				// With six pictures, indices 0 to 3 are added and index 4 breaks the loop, so
				// indices 4 and 5 are never added.
				if (i != 4) {
					CircularImageView imageView = new CircularImageView(
							getActivity());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							faveUserIconSize, faveUserIconSize);
					layoutParams.setMargins(0, 0, 10, 0);

					imageView.setLayoutParams(layoutParams);
					// Blank entries take the next image in turn, e.g. pictures "", url, "", ""
					// become pic_1, the loaded url, pic_2 and pic_3.
					if (todayModel.getmStylistSayDetials().get(0)
							.getPictureList().get(i).trim().length() == 0) {
						imageView.setImageResource(dummyImages[temp]);
						temp++;
						if (temp == dummyImages.length) {
							temp = 0;
						}
					} else {
						UtilWnp.setImageWithProgressBar(getActivity(),
								todayModel.getmStylistSayDetials().get(0)
										.getPictureList().get(i), imageView,
								null, null);
					}
					parentLayout.addView(imageView);
				} else {
					break;
				}
			}
		}
		mListView.addHeaderView(headerView);
		// Acts only when the shared model has an entry; a logged-in user toggles the like, anyone
		// else is sent to login.
		iv_heart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (GlobalApplication.gTodayModel != null
						&& GlobalApplication.gTodayModel.getmStylistSayDetials()
								.size() > 0) {
					if (myPreference.getIsFromLogin()) {
						// Unliking reverses the icon and flag, calls likeSs (used for both
						// directions), and lowers the count, e.g. 3 becomes 2 and shows "2 like
						// this"; at 0 the text is hidden.
						if (GlobalApplication.gTodayModel
								.getmStylistSayDetials().get(0).isSsLiked()) {
							iv_heart.setImageResource(R.drawable.inboxlike);
							GlobalApplication.gTodayModel
									.getmStylistSayDetials().get(0)
									.setSsLiked(false);
							((TodaysActivity) getActivity()).likeSs(
									getActivity(),
									Integer.toString(GlobalApplication.gTodayModel
											.getmStylistSayDetials().get(0)
											.getSsId()));
							GlobalApplication.gTodayModel
									.getmStylistSayDetials()
									.get(0)
									.setSsCount(
											GlobalApplication.gTodayModel
													.getmStylistSayDetials()
													.get(0).getSsCount() - 1);

							if (GlobalApplication.gTodayModel
									.getmStylistSayDetials().get(0)
									.getSsCount() == 0) {
								tv_no.setVisibility(View.GONE);
							} else {
								tv_no.setText(GlobalApplication.gTodayModel
										.getmStylistSayDetials().get(0)
										.getSsCount() + " like this");
							}

						} else {

							// Liking also sends an analytics event with category "Stylist Say",
							// action "like" and the entry id as label.
							EasyTracker easyTracker = EasyTracker
.getInstance(getActivity());
							easyTracker
									.send(MapBuilder
											.createEvent(
													"Stylist Say",
													"like",
													String.valueOf(GlobalApplication.gTodayModel
															.getmStylistSayDetials()
															.get(0).getSsId()),
													null)

									.build());
							// Shown again because an earlier unlike may have hidden it at count 0.
							tv_no.setVisibility(View.VISIBLE);
							GlobalApplication.gTodayModel
									.getmStylistSayDetials().get(0)
									.setSsLiked(true);
							iv_heart.setImageResource(R.drawable.heartinactive);
							((TodaysActivity) getActivity()).likeSs(
									getActivity(),
									Integer.toString(GlobalApplication.gTodayModel
											.getmStylistSayDetials().get(0)
											.getSsId()));
							GlobalApplication.gTodayModel
									.getmStylistSayDetials()
									.get(0)
									.setSsCount(
											GlobalApplication.gTodayModel
													.getmStylistSayDetials()
													.get(0).getSsCount() + 1);

							// After the increment, e.g. 0 becomes 1 and shows "You like this", 4
							// becomes 5 and shows "You & 4 others like this".
							if (GlobalApplication.gTodayModel
									.getmStylistSayDetials().get(0)
									.getSsCount() > 1) {
								tv_no.setText("You "
										+ "& "
										+ (GlobalApplication.gTodayModel
												.getmStylistSayDetials().get(0)
												.getSsCount() - 1)
										+ " others " + "like this");
							} else {
								tv_no.setText("You " + "like this");
							}

						}

					} else {
						// NEW_TASK with CLEAR_TASK starts login as a fresh task and clears the
						// current activity stack before the toast appears.
						Intent intentLogIN = new Intent(getActivity(),
								MelteNorLoginActivity.class);
						intentLogIN
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						getActivity().startActivity(intentLogIN);
						Toast.makeText(getActivity(), Constants.LOGINORSIGNUP,
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The end is reached when the last visible position equals the total, which counts
				// the header and footer; a total of 0 never triggers a request.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount != 0) {
					if (flagForServerHit) {
						flagForServerHit = false;
						// Compares the shared page count with the shared current page, e.g.
						// current 2 of 5 requests page "3"; when none remain, the flag stays
						// false, so the end footer is added once and no more requests follow.
						int count = GlobalApplication.gTodayModel
								.getPageCount_stylistSay();
						Log.e("count", "=" + count);
						if ((GlobalApplication.gTodayModel
								.getmStylistSayDetials().size() >= 0)
								&& ((count) > (GlobalApplication.gTodayModel
										.getCurrentPage_stylistSay()))) {
							getStylelistSayData(
									String.valueOf(GlobalApplication.gTodayModel
											.getCurrentPage_stylistSay() + 1),
									"https://www.styleapp.example/api/todaysprevss");

						} else {
							// The progress footer is swapped for the end-of-list footer, and the
							// field then holds the new footer.
							mListView.removeFooterView(footer);
							footer = getActivity().getLayoutInflater()
									.inflate(R.layout.list_end_footer,
											null);
							mListView.addFooterView(footer);
						}

					}

				}
			}
		});
		loadAdapter();
		return view;
	}

	/**
	 * On the first call it builds the adapter over todayModel's entries and adds the progress
	 * footer before setAdapter; later calls only notify the existing adapter of the grown list.
	 */
	private void loadAdapter() {
		if (todayModel != null && todayModel.getmStylistSayDetials().size() > 0) {
			if (adapter == null) {
				adapter = new TodayStylelistSayAdapter(getActivity(),
						todayModel.getmStylistSayDetials());
				footer = getActivity().getLayoutInflater().inflate(
						R.layout.list_progress_footer, null);
				mListView.addFooterView(footer);
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sends one form field, apirequest, whose value is a JSON object with token and pageno, e.g.
	 * pageno "3".
	 */
	protected void getStylelistSayData(final String pageno,String url) {
		// Every call uses the app's one request queue.
		RequestQueue queue = GlobalApplication.requestQueue(getActivity());
		
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.e("response:", "" + response);
							// The parser is given todayModel, and each parsed entry is then passed
							// to setmStylistSayDetials on that same model.
							TodayStylelistSayParser mListCotroller = new TodayStylelistSayParser();
							ArrayList<TodayStylistSayModel> mStylistSayModels = mListCotroller
									.parseData(response, todayModel);
							for (TodayStylistSayModel mTodayStylistSayModel : mStylistSayModels) {
								todayModel.setmStylistSayDetials(mTodayStylistSayModel);
							}
							// The page counters are copied from todayModel into the shared model
							// because the scroll listener reads them from there.
							GlobalApplication.gTodayModel
									.setCurrentPage_stylistSay(todayModel
											.getCurrentPage_stylistSay());
							GlobalApplication.gTodayModel
									.setPageCount_stylistSay(todayModel
											.getPageCount_stylistSay());
							loadAdapter();
							// Cleared only after the adapter refresh, so the new rows are already
							// counted before another end-of-list check can fire.
							flagForServerHit = true;
						} catch (JSONException e) {
							e.printStackTrace();
							// The next scroll to the end asks for the page again.
							flagForServerHit = true;
							Toast.makeText(getActivity(),
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Reset before the toast, so the next scroll to the end retries even if
						// showing the toast throws, since that exception is swallowed.
						flagForServerHit = true;
						try {

							Toast.makeText(getActivity(),
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();
						} catch (Exception e) {

						}

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("token", myPreference.getToken());
				params1.put("pageno", pageno);
				JSONObject obj = new JSONObject(params1);

				Map<String, String> params = new HashMap<String, String>();
				Log.i("REQUEST--- ", "-pageno=" + pageno);
				params.put("apirequest", obj.toString());

				return params;
			}
		};
		// Ten-second timeout per attempt, with Volley's default retry count and backoff
		// multiplier.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(postRequest);
	}

}
