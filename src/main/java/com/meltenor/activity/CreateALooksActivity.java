/*
 * Hosts the create-a-look screen. On a fresh start, onCreate sets up two tab buttons, labels them
 * from GlobalApplication.TabSelector, empties both shared tab lists and shows tab one; a restored
 * instance is sent to HomeActivity instead. showTab recolours the buttons and puts a new tab
 * fragment into frag_layout. When getNewLookData is called, it shows the progress dialog and sends
 * a Volley POST. A status equal to Constants.ERRORCODE opens GetNewLookActivity with the parsed
 * model, the item id and the static tipCat; any other outcome dismisses the dialog and shows a
 * toast.
 */
package com.meltenor.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltenor.R;
import com.meltenor.fragment.FragmentCreatelTabOne;
import com.meltenor.fragment.FragmentCreatelTabTwo;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.parser.GetNewLookParser;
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
 * Create a look for one occasion: two tabs of items (tops and dresses, or swimwear and bathing
 * suits for the beach) in frag_layout. Picking an item asks for a new look built around it and
 * opens GetNewLookActivity. The occasion comes in the "occasionId"/"subOccasionId" extras, which
 * the tab fragments read themselves.
 */
public class CreateALooksActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Tip category of the tab shown last ("top", "dress", "swimwear", "bathing suit"); set by the
	 * tab fragments and passed on to GetNewLookActivity.
	 */
	public static String tipCat = "";
	/**
	 * Assigned only on the non-restored path of onCreate, so showTab and onClick rely on that path
	 * having run.
	 */
	private Button tabOne, tabTwo;
	/**
	 * Kept as fields but rebuilt on every showTab call; each transaction is committed exactly
	 * once.
	 */
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Same convention as the other screens: a restored instance goes back to HomeActivity.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework requires window features to be requested before content is added, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_createalook);
		// kill=true in the bundle means the system recreated this screen. Instead of rebuilding
		// the tabs, it starts HomeActivity in a cleared new task.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			tabOne = (Button) findViewById(R.id.btn_tab1);
			tabTwo = (Button) findViewById(R.id.btn_tab2);
			Typeface mTypefaceMavenBlack = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
			tabOne.setTypeface(mTypefaceMavenBlack);
			tabTwo.setTypeface(mTypefaceMavenBlack);
			((TextView) findViewById(R.id.textView1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"), Typeface.BOLD);
			// A non-empty TabSelector (the beach tile) makes the tabs swimwear and bathing suits.
			if (!Util.isEmptyString(GlobalApplication.TabSelector)) {
				tabOne.setText("Swimwear");
				tabTwo.setText("Bathing suits");
			} else {
				tabOne.setText("Tops");
				tabTwo.setText("Dresses");
			}
			tabOne.setOnClickListener(this);
			tabTwo.setOnClickListener(this);
			findViewById(R.id.iv_back).setOnClickListener(this);

			// The tabs keep their items in the shared lists while this screen is open; a new
			// occasion starts with empty lists so that both tabs load their own items.
			GlobalApplication.gCreatListForTab1.clear();
			GlobalApplication.gCreatListForTab2.clear();
			// Runs after the lists are cleared, so the first fragment always starts from empty
			// lists.
			showTab(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tab1:
				showTab(1);
				break;
			case R.id.btn_tab2:
				showTab(2);
				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	private void showTab(int tab) {
		// Worked example: showTab(2) gives tabOne dark_gray text on today_header_bg and tabTwo
		// header_clr text on white. Any value other than 1 or 2 greys both buttons but still loads
		// tab two's fragment, because the fragment branch only tests for 1.
		tabOne.setTextColor(getResources().getColor(tab == 1 ? R.color.header_clr : R.color.dark_gray));
		tabOne.setBackgroundColor(getResources().getColor(tab == 1 ? R.color.white : R.color.today_header_bg));
		tabTwo.setTextColor(getResources().getColor(tab == 2 ? R.color.header_clr : R.color.dark_gray));
		tabTwo.setBackgroundColor(getResources().getColor(tab == 2 ? R.color.white : R.color.today_header_bg));
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		if (tab == 1) {
			// replace removes whatever fragment is in frag_layout, so only one tab's fragment
			// exists at a time. A fresh instance is made on every tap, even on the tab already
			// showing.
			ft.replace(R.id.frag_layout, new FragmentCreatelTabOne());
		} else {
			ft.replace(R.id.frag_layout, new FragmentCreatelTabTwo());
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// commit schedules the change on the main thread rather than applying it immediately.
		ft.commit();
	}

	/**
	 * Called by CreateALookAdapter when an item is tapped. Posts token, subOccasion and itemId in
	 * the "apirequest" field and opens the new look on status 0.
	 */
	public void getNewLookData(String url, final String itemId, final String subOccasionId) {
		// Both listeners below dismiss this dialog, so every outcome of the request closes it.
		Util.pdBlack(this, Constants.GETNEWLOOK);
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("response -- GETNEWLOOK --", "" + response);
				GetNewLookModel model = (GetNewLookModel) JsonHelper.getParsedData(response, new GetNewLookParser());
				Util.pdDismiss();
				// A null parse result fails the check just like a non-matching status, so both
				// give the CREATEBOARD toast.
				if (model != null && model.getStatus() == Constants.ERRORCODE) {
					Intent intent = new Intent(CreateALooksActivity.this, GetNewLookActivity.class);
					intent.putExtra("model", model);
					// The look is built around this item, so a restyle keeps it.
					intent.putExtra("idforrestyle", itemId);
					// tipCat is read when the response arrives, not when the item was tapped. A
					// tab switch while the request is pending sends the newer tab's category.
					intent.putExtra("tipCat", tipCat);
					intent.putExtra("chat", false);
					// CLEAR_TOP reuses a GetNewLookActivity already in the task, closing the
					// screens above it, rather than stacking a second copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					Toast.makeText(CreateALooksActivity.this, Constants.CREATEBOARD, Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Util.pdDismiss();
				Toast.makeText(CreateALooksActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> baseParams = new HashMap<String, String>();
				baseParams.put("token", new MyPreference(CreateALooksActivity.this).getToken());
				baseParams.put("subOccasion", subOccasionId);
				baseParams.put("itemId", itemId);
				JSONObject obj = new JSONObject(baseParams);
				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		queue.add(postRequest);
	}
}
