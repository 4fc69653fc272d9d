/*
 * Shows the inbox held in GlobalApplication.gInboxlist, or an empty-inbox layout when that shared
 * list is empty, and opens a message's detail screen when a row is tapped while online. When
 * onCreate restores from saved state, it only launches HomeActivity with NEW_TASK and CLEAR_TASK.
 * Otherwise it sets up the views, sends a Google Analytics screen view, binds the list and starts
 * a task that shows a tooltip for two seconds. The tapped row is kept in readPosition so that
 * onRestart can mark it read and refresh the adapter. The navigation icon opens a slide-out menu,
 * or finishes the screen when it was reached from the profile.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.adapter.InboxAdapter;
import com.meltenor.model.InboxModel;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.InternetService;
import com.meltenor.util.Log;
import com.meltenor.util.Util;

/*
 * Inbox screen
 */
public class InboxActivity extends MyActivity implements View.OnClickListener {
	private String TAG = getClass().getSimpleName();
	private ListView listView;
	private InboxModel model;
	private InboxAdapter adapter;
	private Typeface mavenRegular;
	private ImageView ivnavicon;
	private boolean fromProfile = false;
	private View view;
	private RelativeLayout mainLayout;
	private MyAsyncTask myAsyncTask;
	/**
	 * Index of the row whose detail screen was last opened. The value -1 means no row is waiting
	 * to be marked read.
	 */
	private int readPosition = -1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads this flag. Any recreation from saved state therefore goes to HomeActivity
		// instead of rebuilding this screen.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inbox);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {

			Intent homeIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		} else {

			// The launching intent must carry extras, or getExtras() returns null. fromProfile
			// then picks the nav icon image and the behaviour of back and of the nav icon.
			fromProfile = getIntent().getExtras().getBoolean("fromProfile");

			ivnavicon = (ImageView) findViewById(R.id.iv_navicon);
			listView = (ListView) findViewById(R.id.list);
			mavenRegular = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");
			listView.setDividerHeight(0);
			Util.initImageLoader(getApplicationContext());
			mainLayout = (RelativeLayout) findViewById(R.id.rl_all_view);
			// Inflated without attaching (false), so setInboxlist can later make it the only child
			// of mainLayout.
			view = getLayoutInflater().inflate(R.layout.empty_inbox, mainLayout,
					false);
			TextView mTitle = (TextView) findViewById(R.id.userpicxOnSetting);
			mTitle.setTypeface(mavenRegular, Typeface.BOLD);
			TextView toolTipTv = (TextView) findViewById(R.id.textView1);
			toolTipTv.setTypeface(mavenRegular);

			if (!fromProfile) {
				ivnavicon.setImageResource(R.drawable.navicon);
			} else {
				ivnavicon.setImageResource(R.drawable.backarrow);
			}

			// Google Analytics
			Tracker mTracker = EasyTracker.getInstance(this);
			mTracker.set("&cd", "Inbox");
			mTracker.send(MapBuilder.createAppView().build());
			// Must run after listView, mainLayout and view are assigned, because setInboxlist uses
			// all three.
			setInboxlist();
			ivnavicon.setOnClickListener(this);
			findViewById(R.id.iv_inbox).setOnClickListener(this);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if (InternetService.isConnectedToInternet(InboxActivity.this)) {
						// Recorded before launching, so onRestart can mark this row read when the
						// user comes back.
						readPosition = position;
						Intent inboxdetail = new Intent(InboxActivity.this,
								InboxDetailsActivity.class);
						inboxdetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						inboxdetail.putExtra("messageid",
								GlobalApplication.gInboxlist.get(position)
										.getId());
						inboxdetail.putExtra("position", position);
						startActivity(inboxdetail);
					} else {
						Toast.makeText(InboxActivity.this,
								Constants.ISINTERNET, Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			myAsyncTask = new MyAsyncTask();
			myAsyncTask.execute();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myAsyncTask != null)
			if (!myAsyncTask.isCancelled()) {
				myAsyncTask.cancel(true);
			}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The index is checked against the current size because the shared list may have shrunk
		// meanwhile. For example, with 3 items and readPosition 3 the update is skipped.
		if (readPosition < GlobalApplication.gInboxlist.size() && adapter != null && readPosition != -1) {
			Log.i("", "onRestart- >" + readPosition);
			// readPosition is the row last opened (-1 when none is waiting), so returning from the
			// detail screen marks that message read, once.
			GlobalApplication.gInboxlist.get(readPosition).setRead("true");
			readPosition = -1;
			adapter.notifyDataSetChanged();
		}
	}

	public void setInboxlist() {

		Log.i("SIZE INBOX", "" + GlobalApplication.gInboxlist.size());
		// With at least one message, the adapter is created once over the shared list, and later
		// calls only notify it of changes. With none, every child of mainLayout is removed and
		// replaced by the empty-inbox view.
		if (GlobalApplication.gInboxlist.size() >= 1) {
			if (adapter == null) {
				adapter = new InboxAdapter(this, R.layout.row_inbox_unread,
						GlobalApplication.gInboxlist);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {

			mainLayout.removeAllViews();
			mainLayout.addView(view);

		}
	}

	@Override
	public void onBackPressed() {
		if (fromProfile) {
			finish();
		} else {
			// From the top-level inbox, back shows an exit confirmation instead of finishing.
			Util.showDialog(Constants.EXITMESSAGE, this).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_navicon:
			if (!fromProfile) {
				Log.i(TAG, "Menu button clicked");
				try {
					// Converts 100 dp to pixels for the screen's density, e.g. 200 px at density
					// 2.0. The result is the width given to SlideoutHelper.prepare.
					int widthSideMenu = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
									.getDisplayMetrics());
					SlideoutHelper.prepare(InboxActivity.this, R.id.rl_inbox,
							widthSideMenu);

					// open the menu from here, 5 = InboxScreen
					Intent intent = new Intent(InboxActivity.this,
							MenuActivity.class);
					// Tells MenuActivity which screen opened it.
					intent.putExtra("from", 5);
					startActivity(intent);
					// Zero resources turn off the window animation for this switch.
					overridePendingTransition(0, 0);
				} catch (Exception e) {
					Log.e(TAG, e);
				} catch (Error e) {
					Log.e(TAG, e);
				}
			} else {
				finish();
			}
			break;

		case R.id.iv_inbox:
			Intent intent = new Intent(InboxActivity.this,
					AddYourQuestionActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	/**
	 * Does no work beyond a two-second sleep. The textView1 tooltip is shown before it and hidden
	 * after it. If the task is cancelled, AsyncTask skips onPostExecute and the tooltip stays
	 * visible.
	 */
	public class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		private TextView toolTipTextView;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			toolTipTextView = (TextView) findViewById(R.id.textView1);
			toolTipTextView.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Runs off the UI thread. cancel(true) from onDestroy interrupts this sleep, which
				// ends in the catch below.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (toolTipTextView != null) {
				toolTipTextView.setVisibility(View.GONE);
			}
		}
	}

}
