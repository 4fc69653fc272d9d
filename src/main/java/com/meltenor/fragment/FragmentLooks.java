/*
 * Shows a paged list of looks and fetches further pages from the server as the user scrolls to the
 * bottom. onCreateView takes a TodayModel from the fragment arguments, installs a scroll listener
 * and calls loadAdapter. When the end of the list is reached, the listener calls getMyLookData for
 * the current page plus one. Its response handler adds the parsed looks to the model, copies the
 * page counters into GlobalApplication.gTodayModel and calls loadAdapter again. The model and
 * adapter are static, so every instance shares them and refreshLooksList can reach them from
 * outside.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.adapter.TodayLookAdapter;
import com.meltenor.model.TodayLookModel;
import com.meltenor.model.TodayModel;
import com.meltenor.parser.TodayLookParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLooks extends Fragment {

	private View view;
	private ListView mListView;
	private View footer;
	private EasyTracker mTracker;
	public static String favUserHeading = "";
	/**
	 * Static, so the request callbacks and refreshLooksList use the same model; each full
	 * onCreateView replaces it with the argument's model.
	 */
	private static TodayModel todayModel;
	/**
	 * Static and reset to null in every full onCreateView, so loadAdapter builds a new adapter for
	 * the newly inflated ListView.
	 */
	private static TodayLookAdapter adapter;
	/**
	 * Guards against duplicate page requests: onScroll fires again and again while the end is
	 * visible, so this is cleared before a request and set again by the response and error
	 * listeners.
	 */
	private boolean flagForServerHit = true;

	// Marks a restored instance so onCreateView skips the setup
	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putBoolean("kill", true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.simple_list, container, false);
		if (savedInstanceState != null && savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			return view;
		}
		
		// Needs arguments that hold a Serializable TodayModel under "list"; with no arguments set,
		// getArguments() returns null and this line throws.
		todayModel = (TodayModel) getArguments().getSerializable("list");
		mListView = (ListView) view.findViewById(R.id.list);
		// Cleared so loadAdapter creates a new adapter and footer for this ListView rather than
		// notifying one bound to an earlier view.
		adapter = null;
		mTracker = EasyTracker.getInstance(getActivity());

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The end is reached when first plus visible equals total, e.g. 7 + 3 == 10, and
				// the total includes footer views; a total of 0 skips the list before any data is
				// bound.
				if (((firstVisibleItem + visibleItemCount) == totalItemCount)
						&& totalItemCount != 0) {
					if (flagForServerHit) {
						flagForServerHit = false;

						int count = GlobalApplication.gTodayModel
								.getPageCount_look();
						Log.e("count", "=" + count);

						// The screen name carries the page about to be asked for, e.g. a current
						// page of 2 sends "Todays-look-p-3"; it is sent before the page check, so
						// it also fires when the end footer is shown.
						mTracker.set(
								"&cd",
								"Todays-look-p-"
										+ (GlobalApplication.gTodayModel
												.getCurrentPage_look() + 1));
						mTracker.send(MapBuilder.createAppView().build());

						// A page is requested only while the page count exceeds the current page,
						// e.g. count 5 with current 4 requests "5", while count 5 with current 5
						// shows the end footer.
						if (GlobalApplication.gTodayModel.getmProductDetials()
								.size() >= 0
								&& count > GlobalApplication.gTodayModel
										.getCurrentPage_look()) {
							getMyLookData(
									String.valueOf(GlobalApplication.gTodayModel
											.getCurrentPage_look() + 1),"https://www.looksapp.example/api/todaysprevlooks");
						} else {
							// Swaps the progress footer for the end-of-list footer;
							// flagForServerHit stays false on this path, so later scrolls request
							// nothing more.
							mListView.removeFooterView(footer);
							footer = (getActivity().getLayoutInflater()
									.inflate(R.layout.list_end_footer, null));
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
	 * Posts one page request on the app's RequestQueue. The body is a single form field "apirequest"
	 * whose value is a JSON object with keys token and pageno.
	 */
	protected void getMyLookData(final String pageno, final String url) {

		RequestQueue queue = GlobalApplication.requestQueue(getActivity());
		StringRequest postRequest = new StringRequest(Request.Method.POST,url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("responce --", "=" + response);
						try {

							TodayLookParser parser = new TodayLookParser();
							ArrayList<TodayLookModel> mTodayLookModel = parser
									.parseData(response, todayModel);
							// A null result is treated as a failure and only shows the
							// network-error toast.
							if (mTodayLookModel != null) {
								// Each parsed item goes to setmTodayLookModel on the model whose
								// list the adapter was built on, so loadAdapter's notify shows it.
								for (TodayLookModel todayLookModel : mTodayLookModel) {
									FragmentLooks.todayModel
											.setmTodayLookModel(todayLookModel);
								}
								// onScroll reads these global counters to decide on the next page,
								// so they must be updated before the flag reopens.
								GlobalApplication.gTodayModel
										.setCurrentPage_look(FragmentLooks.todayModel
												.getCurrentPage_look());
								GlobalApplication.gTodayModel
										.setPageCount_look(FragmentLooks.todayModel
												.getPageCount_look());
								loadAdapter();
							} else {
								// Guarded because getActivity() returns null once the fragment is
								// detached, and Toast.makeText would then throw.
								try {
								      Toast.makeText(getActivity(),
										Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
								}
								catch (Exception ex) {
							    }
							}
							// Reopens requests after both the success path and the null-result
							// path.
							flagForServerHit = true;
						} catch (JSONException e) {
							e.printStackTrace();
							// The next scroll to the end asks for the page again.
							flagForServerHit = true;
							try {
							        Toast.makeText(getActivity(),
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();
							}
							catch (Exception ex) {
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						flagForServerHit = true;
						try {
						Toast.makeText(getActivity(), Constants.NETWORKERROR,
								Toast.LENGTH_SHORT).show();
					    }
						catch (Exception ex) {
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// The inner map becomes JSON such as {"token":"…","pageno":"3"}, with the page
				// sent as a string.
				Map<String, String> params1 = new HashMap<>();
				params1.put("token", new MyPreference(getActivity())
						.getToken());
				params1.put("pageno", pageno);
				JSONObject obj = new JSONObject(params1);
				Map<String, String> params = new HashMap<>();
				Log.i("REQUEST--- ", "-" + pageno);
				params.put("apirequest", obj.toString());
				return params;
			}
		};

		// Volley sends the request asynchronously and delivers the listeners on the main thread.
		queue.add(postRequest);
	}

	/**
	 * Builds the adapter and progress footer on the first call and only notifies on later calls;
	 * while the model is null or has no looks it does nothing, so an empty first page leaves the
	 * list with no adapter.
	 */
	private void loadAdapter() {
		if ((todayModel != null)
				&& (todayModel.getmTodayLookModel().size() > 0)) {

			for (TodayLookModel iterable_element : todayModel
					.getmTodayLookModel()) {
				Log.e("id", "=" + iterable_element.getId());

			}

			if (adapter == null) {
				adapter = new TodayLookAdapter(getActivity(),
						R.layout.row_look, todayModel.getmTodayLookModel());
				footer = (getActivity().getLayoutInflater().inflate(
						R.layout.list_progress_footer, null));
				// The footer is added before setAdapter because older ListView versions reject
				// footers added after an adapter is set.
				mListView.addFooterView(footer);
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Lets other code refresh the shared adapter after changing the list it wraps; it does nothing
	 * until a fragment has built the adapter.
	 */
	public static void refreshLooksList(TodayModel mTodayModel) {

		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees this screen's start and stop.
		EasyTracker.getInstance(getActivity()).activityStart(getActivity()); 
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}
}
