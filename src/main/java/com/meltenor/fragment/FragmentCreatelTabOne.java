/*
 * First tab of the create-a-look screen: a grid of items backed by the shared list
 * GlobalApplication.gCreatListForTab1, which is fetched from the server only when that list is
 * null or empty. onCreateView reads occasionId and subOccasionId from the host activity's intent.
 * It then picks an item type id and a tip category, depending on whether
 * GlobalApplication.TabSelector is non-empty, and either calls getTabData or binds the cached list
 * through setGridView. getTabData empties the list, posts a request whose JSON body travels in one
 * "apirequest" form field, and on response runs CreateLoolParser("tab1") and then rebinds the
 * grid. The list lives in GlobalApplication, so returning to the tab reuses the items already
 * there.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltenor.R;
import com.meltenor.activity.CreateALooksActivity;
import com.meltenor.adapter.CreateALookAdapter;
import com.meltenor.model.CreateALookModel;
import com.meltenor.parser.CreateLoolParser;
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

public class FragmentCreatelTabOne extends Fragment {

	private View view;
	private GridView gridView;
	private CreateALookAdapter adapter;
	private CreateALookModel modeldata;
	private String occasionId, subOccasionId;
	private Typeface typeface;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks saved state so that a recreated instance skips setup and fetching in onCreateView.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_createalooktab, container, false);
		// A restored instance skips everything below, including the network fetch.
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill") || !savedInstanceState.getBoolean("kill")) {
			gridView = (GridView) view.findViewById(R.id.grid_view);
			// Without extras, both ids stay null, and subOccasionId is passed on as null to
			// getTabData and the adapter.
			if (getActivity().getIntent().getExtras() != null) {
				occasionId = getActivity().getIntent().getExtras().getString("occasionId");
				subOccasionId = getActivity().getIntent().getExtras().getString("subOccasionId");
			}
			// A null list and a list of size 0 are both treated as "not loaded".
			if (GlobalApplication.gCreatListForTab1 == null || GlobalApplication.gCreatListForTab1.size() == 0) {
				Log.e("yyy", "=d="+GlobalApplication.gCreatListForTab1);
				// A non-empty TabSelector chooses item type "326" with tip category "swimwear";
				// otherwise "93" and "top" are used.
				if (!Util.isEmptyString(GlobalApplication.TabSelector)) {
					Util.pdBlack(getActivity(), Constants.ITEMSFOROCCASION);
					CreateALooksActivity.tipCat = "swimwear";
					getTabData("326", subOccasionId);
				} else {
					Util.pdBlack(getActivity(), UrlString.loading);
					CreateALooksActivity.tipCat = "top";
					getTabData("93", subOccasionId);
				}
			} else {
				Log.e("yyy", "=="+GlobalApplication.gCreatListForTab1);
				// The cached path still sets tipCat the same way as the fetching path, so the
				// static category matches the tab whichever branch runs.
				if (!Util.isEmptyString(GlobalApplication.TabSelector)) {
					CreateALooksActivity.tipCat = "swimwear";

				} else {
					CreateALooksActivity.tipCat = "top";

				}
				
				setGridView();
			}

		}
		return view;
	}

	public void setGridView() {
		// The adapter gets the shared list object itself, along with subOccasionId and the grid.
		adapter = new CreateALookAdapter(getActivity(), R.layout.row_grid_creatlook, GlobalApplication.gCreatListForTab1, subOccasionId, gridView);
		gridView.setAdapter(adapter);
	}

	public void getTabData(String itemTypeId, String subOccasion) {
		String url = "https://www.lookapp.example/api/itemsforoccasion";
		// The list is emptied at once, when the request is sent, not when the response arrives.
		GlobalApplication.gCreatListForTab1.clear();
		
		
		RequestQueue queue = GlobalApplication.requestQueue(getActivity());
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			    new Response.Listener<String>()
			    {
			        @Override
			        public void onResponse(String response) {
			        	Log.i("response -- ITEMSFOROCCASION --", "" + response);
			        
			        	
			        	CreateLoolParser parser = new CreateLoolParser("tab1");
			        	// The parser's return value is dropped; setGridView reads
			        	// gCreatListForTab1, so the grid shows whatever that list holds after
			        	// parsing.
			        	JsonHelper.getParsedData(response, parser);
			        	
				        // The dialog is dismissed before binding, and it is dismissed on both the
				        // success and error paths.
				        Util.pdDismiss();
				        setGridView();
				    }
			    },
			    new Response.ErrorListener()
			    {
			        @Override
			        public void onErrorResponse(VolleyError error) {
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
			    	// Volley calls getParams when it builds the body; the three values become one
			    	// JSON object, for example {"token":…,"itemTypeId":"93","subOccasion":…}, sent
			    	// as the string value of the form field "apirequest".
			    	Map<String,String> params1 = new HashMap<>();
			    	// The token is read from MyPreference when the body is built, not when
			    	// getTabData is called.
			    	params1.put("token", new MyPreference(getActivity()).getToken());
			    	params1.put("itemTypeId", itemTypeId);
			    	params1.put("subOccasion", subOccasion);
			    	
			    	JSONObject obj = new JSONObject(params1);
			        Map<String,String> params = new HashMap<String, String>();
			        params.put("apirequest", obj.toString());
			        Log.e("Request", "-itemTypeId="+itemTypeId+" subOccasion="+subOccasion);
			        return params;
			    }

			};
			// Queueing returns immediately; the grid is filled later, in onResponse.
			queue.add(postRequest);
	}
}
