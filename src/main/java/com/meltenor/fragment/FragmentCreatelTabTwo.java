/*
 * Second tab of the create-a-look screen: it works like the first tab but uses
 * GlobalApplication.gCreatListForTab2, item types "327" or "130", and the tip categories "bathing
 * suit" or "dress". It also handles taps on grid cells. A tap shows a progress dialog and posts
 * the tapped item's id with subOccasionId through getNewLookData. When the parsed GetNewLookModel
 * has status equal to Constants.ERRORCODE, GetNewLookActivity is started with the model and the
 * current static CreateALooksActivity.tipCat; any other outcome shows a toast. As in the other
 * fragments, a "kill" flag in saved state makes a recreated instance skip all setup.
 */
package com.meltenor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltenor.R;
import com.meltenor.activity.CreateALooksActivity;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.adapter.CreateALookAdapter;
import com.meltenor.model.CreateALookModel;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.parser.CreateLoolParser;
import com.meltenor.parser.GetNewLookParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UrlString;
import com.meltenor.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentCreatelTabTwo extends Fragment {

	private View view;
	/**
	 * Holds the cast result of the last tab-data parse; the grid itself is bound to the shared
	 * list.
	 */
	private CreateALookModel modeldata;
	private String occasionId, subOccasionId;
	private GridView gridView;
	private CreateALookAdapter adapter;
	private Typeface typeface;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks saved state so that a recreated instance skips setup, fetching and the click
		// listener.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_createalooktab, container, false);
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill") || !savedInstanceState.getBoolean("kill")) {
			gridView = (GridView) view.findViewById(R.id.grid_view);
			if (getActivity().getIntent().getExtras() != null) {
				occasionId = getActivity().getIntent().getExtras().getString("occasionId");
				subOccasionId = getActivity().getIntent().getExtras().getString("subOccasionId");
			}
			// The listener is set before any data arrives; it indexes gCreatListForTab2 by
			// position, which matches the adapter because setGridView binds that same list.
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The dialog shown here is dismissed in both callbacks of getNewLookData.
					Util.pdBlack(getActivity(), Constants.GETNEWLOOK);
					getNewLookData(getActivity(), "https://www.lookapp.example/api/getnewlook", GlobalApplication.gCreatListForTab2.get(position).getItemId(),
							subOccasionId);
				}
			});
			Log.i("", "sccasionId----> " + occasionId + "  , subOccasionId --> " + subOccasionId);
			// A null list and a list of size 0 both trigger a fetch; otherwise the cached items
			// are bound directly.
			if (GlobalApplication.gCreatListForTab2 == null || GlobalApplication.gCreatListForTab2.size() == 0) {
				 // A non-empty TabSelector picks item type "327" and "bathing suit"; otherwise
				 // "130" and "dress" are used.
				 if (!Util.isEmptyString(GlobalApplication.TabSelector)) {
					Util.pdBlack(getActivity(), Constants.ITEMSFOROCCASION);
					CreateALooksActivity.tipCat = "bathing suit";
					getTabData("327", subOccasionId);
				} else {
					Util.pdBlack(getActivity(), UrlString.loading);
					CreateALooksActivity.tipCat = "dress";
					getTabData("130", subOccasionId);
				}
			} else {
				// Even without a fetch, tipCat is set here; the tap handler later puts it in the
				// intent for GetNewLookActivity.
				if (!Util.isEmptyString(GlobalApplication.TabSelector)) {
					CreateALooksActivity.tipCat = "bathing suit";

				} else {
					CreateALooksActivity.tipCat = "dress";

				}
				
				setGridView();
				
			}
		}
		return view;
	}

	public void setGridView() {
		// The adapter receives the shared list object, so the grid positions and the tap handler's
		// get(position) refer to the same entries.
		adapter = new CreateALookAdapter(getActivity(), R.layout.row_grid_creatlook, GlobalApplication.gCreatListForTab2, subOccasionId, gridView);
		gridView.setAdapter(adapter);
	}

	public void getTabData(String itemTypeId, String subOccasion) {
		String url = "https://www.lookapp.example/api/itemsforoccasion";
		// The shared list is emptied when the request is sent, before any response.
		GlobalApplication.gCreatListForTab2.clear();

		RequestQueue queue = GlobalApplication.requestQueue(getActivity());
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			    new Response.Listener<String>()
			    {
			        @Override
			        public void onResponse(String response) {
			        	Log.i("response -- ITEMSFOROCCASION --", "" + response);
			        	// Unlike the first tab, this keeps the parse result in modeldata; the grid
			        	// still reads gCreatListForTab2.
			        	modeldata = (CreateALookModel) JsonHelper.getParsedData(response, new CreateLoolParser("tab2"));

				        Util.pdDismiss();
				        setGridView();
				    }
			    },
			    new Response.ErrorListener()
			    {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        // The error path also dismisses the dialog, so a failed load never leaves
				        // it on screen.
				        Util.pdDismiss();
				        // The screen may have been left before the answer came.
				        if (getActivity() != null)
					        Toast.makeText(getActivity(), Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
				            Log.i("Error.Response", "" + error);
			        }
			    }
			) {
			    @Override
			    protected Map<String, String> getParams()
			    {
			    	// The token, item type and sub-occasion are wrapped in one JSON object, sent
			    	// as the single form field "apirequest".
			    	Map<String,String> params1 = new HashMap<>();
			    	params1.put("token", new MyPreference(getActivity()).getToken());
			    	params1.put("itemTypeId", itemTypeId);
			    	params1.put("subOccasion", subOccasion);
			    	
			    	JSONObject obj = new JSONObject(params1);
			        Map<String,String> params = new HashMap<String, String>();
			        params.put("apirequest", obj.toString());
			        return params;
			    }
			};
			queue.add(postRequest);
			
	}

	/**
	 * Posts the chosen item and sub-occasion and, on a matching status, opens the new-look screen;
	 * the request runs on the shared Volley queue, and results arrive in the listeners below.
	 */
	private void getNewLookData(final Activity activity, String url, final String itemId, final String subOccasionId) {
				RequestQueue queue = GlobalApplication.requestQueue(getActivity());
				StringRequest postRequest = new StringRequest(Request.Method.POST, url,
					    new Response.Listener<String>()
					    {
					        @Override
					        public void onResponse(String response) {
						        // A null parse result is handled: it falls to the toast branch
						        // below.
						        final GetNewLookModel model = (GetNewLookModel) JsonHelper.getParsedData(response, new GetNewLookParser());
						        Util.pdDismiss();
						        // The next screen opens only when the status equals
						        // Constants.ERRORCODE; any other status, or a null model, shows
						        // Constants.CREATEBOARD instead.
						        if (model != null && model.getStatus() == Constants.ERRORCODE) {
							        Intent intent = new Intent(getActivity(), GetNewLookActivity.class);
							        // putExtra with an object compiles only for Serializable or
							        // Parcelable types, so GetNewLookModel must be one of these.
							        intent.putExtra("model", model);
							        intent.putExtra("chat", false);
							        // This path always sends "chat" as false and an empty
							        // "idforrestyle".
							        intent.putExtra("idforrestyle", "");
							        // tipCat is static and is read at response time, so it holds
							        // the value written by whichever tab's onCreateView ran last.
							        intent.putExtra("tipCat", CreateALooksActivity.tipCat);
							        // With CLEAR_TOP, if GetNewLookActivity is already in the
							        // task, the activities above it are closed rather than a new
							        // copy being stacked.
							        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							        startActivity(intent);
						        } else {
							        Toast.makeText(getActivity(), Constants.CREATEBOARD, Toast.LENGTH_SHORT).show();
						        }
					        }
					    },
					    new Response.ErrorListener()
					    {
					        @Override
					        public void onErrorResponse(VolleyError error) {
						        Util.pdDismiss();
							    // On a failed request the dialog is dismissed and a network-error
							    // toast is shown.
							    Toast.makeText(getActivity(), Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
					        }
					    }
					) {
					    @Override
					    protected Map<String, String> getParams()
					    {
					    	// The body has the same single "apirequest" JSON shape as getTabData,
					    	// but with itemId in place of itemTypeId.
					    	Map<String,String> params1 = new HashMap<>();
					    	params1.put("token", new MyPreference(getActivity()).getToken());
					    	params1.put("subOccasion", subOccasionId);
					    	params1.put("itemId", itemId);
					    	
					    	JSONObject obj = new JSONObject(params1);
					        Map<String,String> params = new HashMap<String, String>();
					        params.put("apirequest", obj.toString());
					        return params;
					    }

					};
					queue.add(postRequest);

	}

}
