/*
 * Shows a paged list of products and loads the next page as the user scrolls to the end.
 * onCreateView reads a TodayModel from the arguments, installs the scroll listener and calls
 * loadAdapter. While pages remain, the listener calls getMyProductData for the current page plus
 * one. The response adds the parsed products to todayModel, copies the product page counters into
 * GlobalApplication.gTodayModel and calls loadAdapter to refresh. The model and adapter are per
 * instance, and there is no saved-state check, so every creation repeats this setup.
 */
package com.meltenor.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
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
import com.google.analytics.tracking.android.Tracker;
import com.meltenor.R;
import com.meltenor.adapter.TodayProductAdapter;
import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayProductModel;
import com.meltenor.parser.TodayProductParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProduct extends Fragment {

	private View view;
	private ListView mListView;
	private MyPreference myPreference;
	private TodayModel todayModel;
	private TodayProductAdapter adapter;
	private View footer;
	private Tracker mTracker;
	/**
	 * Allows one page request at a time; cleared before a request and set again by the response
	 * and error listeners.
	 */
	protected boolean flagForServerHit = true;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.simple_list, container, false);
		// Needs arguments that hold a Serializable TodayModel under "list"; getArguments() returns
		// null when none were set.
		todayModel = (TodayModel) getArguments().getSerializable("list");
		mListView = (ListView) view.findViewById(R.id.list);
		myPreference = new MyPreference(getActivity());
		mTracker = EasyTracker.getInstance(getActivity());

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The end is reached when first plus visible equals the total, footers included,
				// e.g. 12 + 4 == 16; a total of 0 skips the unbound list.
				if (((firstVisibleItem + visibleItemCount) == totalItemCount)
						&& totalItemCount != 0) {
					if (flagForServerHit) {
						flagForServerHit = false;

						int count = GlobalApplication.gTodayModel
								.getPageCount_Product();

						Log.e("count", "=" + count);
						// Continues only while the product page count exceeds the current product
						// page, e.g. count 3 with current 2 asks for "3".
						if (GlobalApplication.gTodayModel.getmProductDetials()
								.size() >= 0
								&& count > GlobalApplication.gTodayModel
										.getCurrentPage_Product()) {

							// The analytics view is sent only when a page is actually requested,
							// e.g. a current page of 1 is tagged "Todays-product-p-2".
							mTracker.set(
									"&cd",
									"Todays-product-p-"
											+ (GlobalApplication.gTodayModel
													.getCurrentPage_Product() + 1));
							mTracker.send(MapBuilder.createAppView().build());

							getMyProductData(
									String.valueOf(GlobalApplication.gTodayModel
											.getCurrentPage_Product() + 1),"https://www.looksapp.example/api/todaysprevitems");

						} else {
							// At the last page the end footer replaces the progress footer, and
							// flagForServerHit stays false, so no further requests follow.
							mListView.removeFooterView(footer);
							footer = (getActivity().getLayoutInflater().inflate(
									R.layout.list_end_footer, null));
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
	 * Posts one page on the app's RequestQueue as a form field "apirequest" holding JSON with token
	 * and pageno.
	 */
	protected void getMyProductData(final String pageno, final String url) {

		RequestQueue queue = GlobalApplication.requestQueue(getActivity());
		StringRequest postRequest = new StringRequest(Request.Method.POST,url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("responce --", "=" + response);
						try {
							TodayProductParser parser = new TodayProductParser();
							ArrayList<TodayProductModel> mProductModels = parser
									.parseData(response,todayModel);

							// Each parsed product is passed to setmProductDetials on the model
							// whose list the adapter wraps.
							for (TodayProductModel productModel : mProductModels) {
								todayModel.setmProductDetials(productModel);
							}

							// onScroll reads these global counters for its next decision, so they
							// are copied before the flag reopens.
							GlobalApplication.gTodayModel
									.setCurrentPage_Product(todayModel
											.getCurrentPage_Product());
							GlobalApplication.gTodayModel
									.setPageCount_Product(todayModel
											.getPageCount_Product());
							loadAdapter();

							flagForServerHit = true;

						} catch (JSONException e) {
							e.printStackTrace();
							// The next scroll to the end asks for the page again.
							flagForServerHit = true;
						      Toast.makeText(
								getActivity(), Constants.NETWORKERROR,
								Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure reopens requests without advancing the counters, so
						// the next scroll to the end asks for the same page again.
						flagForServerHit = true;
						try {
						    Toast.makeText(
								getActivity(), Constants.NETWORKERROR,
								Toast.LENGTH_SHORT).show();
						}
						catch(Exception ex) {
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params1 = new HashMap<>();
				// The token is read when Volley builds the body, using the preference object
				// created in onCreateView.
				params1.put("token", myPreference.getToken());
				params1.put("pageno", pageno);
				// Produces JSON such as {"token":"…","pageno":"2"}, wrapped in the single form
				// field "apirequest".
				JSONObject obj = new JSONObject(params1);
				Map<String, String> params = new HashMap<>();
				Log.i("REQUEST--- ", "-" + pageno);
				params.put("apirequest", obj.toString());
				return params;
			}
		};

		queue.add(postRequest);
	}

	/**
	 * Creates the adapter and progress footer once and afterwards only notifies; nothing happens
	 * while the model is null or holds no products.
	 */
	private void loadAdapter() {
		if ((todayModel != null)
				&& (todayModel.getmProductDetials().size() > 0)) {

			if (adapter == null) {
				adapter = new TodayProductAdapter(getActivity(),
						R.layout.row_product, todayModel.getmProductDetials());
				footer = (getActivity().getLayoutInflater().inflate(
						R.layout.list_progress_footer, null));
				// The footer is added before setAdapter because older ListView versions do not
				// accept footers once an adapter is set.
				mListView.addFooterView(footer);
				mListView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		}
	}
}
