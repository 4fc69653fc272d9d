/*
 * Hosts the slide-out menu: it opens a MenuFragment inside a SlideoutHelper, passing on the
 * launching intent's "from" value, and keeps a broadcast receiver registered while visible.
 * getInbox, called with another activity, posts the stored token to the inbox endpoint with
 * Volley. It then saves the read and total counts from the global inbox list and opens
 * InboxActivity from that activity. A restore from saved state sends the user to HomeActivity
 * instead of rebuilding the menu.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apptentive.android.sdk.Apptentive;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.model.InboxModel;
import com.meltenor.parser.InboxParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.RegisterBroadCast;
import com.meltenor.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MenuActivity extends FragmentActivity
{
	private SlideoutHelper mSlideoutHelper;
	
	private RegisterBroadCast registerBroadCast;
	
	private final String TAG = "MenuActivity::";
	
	/**
	 * Value passed to MenuFragment as "from"; it stays 1 when the intent gives none.
	 */
	private int from = 1;
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Read in onCreate so a recreated instance relaunches HomeActivity instead of building the
		// menu.
		savedInstanceState.putBoolean("kill", true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On recreation, HomeActivity starts in a new task clearing this one, and neither the
		// receiver nor the slide-out helper is created.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill"))
		{
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		else
		{
			registerBroadCast = new RegisterBroadCast(this);
			registerBroadCast.registerMyBroadcast();
			try
			{
				// An intent without extras throws here; the exception is swallowed and from keeps
				// its default of 1.
				from = getIntent().getExtras().getInt("from", 1);
			}
			catch (Exception e)
			{
				
			}
			boolean reverse = false;
			// Any failure while building the menu is only logged, which leaves the activity with
			// no slide-out helper.
			try
			{
				Util.initImageLoader(getApplicationContext());
				mSlideoutHelper = new SlideoutHelper(this, reverse);
				mSlideoutHelper.activate(0);
				MenuFragment menuFragment = new MenuFragment();
				Bundle b = new Bundle();
				b.putInt("from", from);
				menuFragment.setArguments(b);
				getSupportFragmentManager().beginTransaction().add(R.id.slideout_placeholder, menuFragment, "menu").commit();
				mSlideoutHelper.open();
			}
			catch (Exception e)
			{
				Log.i(TAG, "" + e);
			}
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Locks the screen to portrait after any configuration change reaches this activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void onBackPressed()
	{
		try
		{
			// Closes the slide-out before the default back handling runs. A missing helper, after
			// failed setup or a restore, ends up in the catch.
			mSlideoutHelper.close();
		}
		catch (Exception e)
		{
			Log.e(TAG, e);
		}
		
		super.onBackPressed();
	}
	
	public SlideoutHelper getSlideoutHelper()
	{
		return mSlideoutHelper;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Apptentive.onStart(this);
		
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Apptentive.onStop(this);
		// The receiver is unregistered on every stop and re-registered in onRestart, so it stays
		// registered only between start and stop. A restored instance has none.
		if (registerBroadCast != null)
			registerBroadCast.unRegisterMyBroadcast();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (registerBroadCast != null)
			registerBroadCast.registerMyBroadcast();
	}
	
	/**
	 * Activity from the latest getInbox call, read by the listeners when the reply arrives; a
	 * second call before that reply redirects the first one's result.
	 */
	private Activity getActivity;
	
	public void getInbox(Activity t)
	{
		// The global list is emptied before the request, so the size check in onResponse sees only
		// entries added after this call.
		GlobalApplication.gInboxlist.clear();
		String url = null;
		// Both branches use the same URL; only the recorded activity differs in effect later.
		if (t instanceof ProfileActivity)
		{
			getActivity = t;
			url = "https://api.looksapp.example/api/inbox";
		}
		else
		{
			getActivity = t;
			url = "https://api.looksapp.example/api/inbox";
		}
		
		
		RequestQueue queue = GlobalApplication.requestQueue(getActivity);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				
				Log.i("Response+ ", "" + response);
				InboxModel mInboxModel = (InboxModel) JsonHelper.getParsedData(response, new InboxParser());
				// The progress dialog is dismissed on both the success and the error path.
				Util.pdDismiss();
				if (mInboxModel != null)
				{
					// The read and total counts are taken from the first entry of the global list,
					// and only when it has one.
					if (GlobalApplication.gInboxlist.size() > 0)
					{
						new MyPreference(getActivity).setInboxRead(GlobalApplication.gInboxlist.get(0).getInboxread());
						new MyPreference(getActivity).setInboxUnRead(GlobalApplication.gInboxlist.get(0).getInboxtotal());
					}
				}
				// InboxActivity is opened even when parsing returned null.
				if (getActivity instanceof ProfileActivity)
				{
					Intent mIntent = new Intent(getActivity, InboxActivity.class);
					mIntent.putExtra("fromProfile", true);
					getActivity.startActivity(mIntent);
				}
				else
				{
					Intent mIntent = new Intent(getActivity, InboxActivity.class);
					mIntent.putExtra("fromProfile", false);
					// Outside ProfileActivity the task is cleared, leaving InboxActivity as the
					// only activity.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					getActivity.overridePendingTransition(R.anim.slide_liginin, R.anim.slide_loginout);
					getActivity.startActivity(mIntent);
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				Util.pdDismiss();
				Toast.makeText(getActivity, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
				Log.i("Error.Response", "" + error);
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				// The token is wrapped as a JSON string inside a single apirequest form field,
				// matching the other API calls.
				Map<String, String> apiParams = new HashMap<String, String>();
				apiParams.put("token", new MyPreference(getActivity).getToken());
				JSONObject obj = new JSONObject(apiParams);
				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				return params;
			}
		};
		queue.add(postRequest);
	}
}
