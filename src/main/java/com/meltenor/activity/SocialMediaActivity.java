/*
 * Hosts SocialMediaFragment in a slide-out panel that opens when the activity is created. A
 * recreation from saved state is not rebuilt: the "kill" flag written in onSaveInstanceState makes
 * onCreate restart HomeActivity as a new task instead. A RegisterBroadCast receiver is registered
 * on creation, removed in onStop and registered again in onRestart.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.fragment.SocialMediaFragment;
import com.meltenor.util.Log;
import com.meltenor.util.RegisterBroadCast;
import com.meltenor.util.Util;

public class SocialMediaActivity extends FragmentActivity {
	private final String TAG = getClass().getName();
	private SlideoutHelper mSlideoutHelper;
	private RegisterBroadCast registerBroadCast;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks every saved state, so a later recreation can be told apart from a first launch.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On this path no layout, receiver or slide-out is set up, so registerBroadCast and
		// mSlideoutHelper stay null.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			registerBroadCast = new RegisterBroadCast(this);
			registerBroadCast.registerMyBroadcast();
			try {
				Util.initImageLoader(getApplicationContext());
				mSlideoutHelper = new SlideoutHelper(this, true);
				String s = Util.getSizeName(getApplicationContext());
				// Panel width in pixels is 30% of screen width for normal, small or "undefined"
				// sizes, 60% for large or xlarge, and 150 otherwise; for example, a 720-pixel
				// normal screen gives 216.
				int width = 150;
				if (s.equalsIgnoreCase("normal") || s.equalsIgnoreCase("small")|| s.equalsIgnoreCase("undefined")) {
					width = (int) (Util
							.getScreenWidth(getApplicationContext()) * 0.3);
				}
				if (s.equalsIgnoreCase("large") || s.equalsIgnoreCase("xlarge")) {
					width = (int) (Util
							.getScreenWidth(getApplicationContext()) * 0.6);
				}
				Log.e("--------------------","==="+Util.getScreenWidth(getApplicationContext()) + ">"+ width+ "===========");
				mSlideoutHelper.activate(width);
				FragmentManager mFManager = getSupportFragmentManager();
				SocialMediaFragment mSocialMediaFragment = new SocialMediaFragment();
				mFManager.beginTransaction().add(R.id.slideout_placeholder,mSocialMediaFragment, "media").commit();
				mSlideoutHelper.open();
			} catch (Exception e) {
				Log.i(TAG, "" + e);
			}
		}
	}

	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}

	public void rateMelteNor() {
		// Builds a market details URI from this app's own package name and opens it.
		Intent marketIntent = new Intent("android.intent.action.VIEW",
				Uri.parse("http://market.android.com/details?id=" + getPackageName()));
		startActivity(marketIntent);
	}

	@Override
	public void onBackPressed() {
		try {
			// The panel is closed before normal back handling; on the kill path the helper is null
			// and the resulting exception is only logged.
			mSlideoutHelper.close();
		} catch (Exception e) {
			Log.e(TAG, e);
		}
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check covers the kill path, where no receiver was created.
		if (registerBroadCast != null) {
			registerBroadCast.unRegisterMyBroadcast();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (registerBroadCast != null) {
			registerBroadCast.registerMyBroadcast();
		}
	}
}
