/*
 * Hosts a 15-page pager of style pages with three tab images (body, tips, style), a page counter
 * and left/right arrow indicators. On a fresh start, onCreate wires the views, sends an analytics
 * screen view and builds the pager through setUpView. Only then does setTab attach the page
 * listener, so it always finds a pager. Each page change goes to btnAction, which maps the page
 * index to the counter text, arrow visibility and, on some pages, the highlighted tab. Tab clicks
 * call btnAction directly and then rebuild the pager at a fixed page. Any state save marks the
 * bundle so that a restored instance restarts at the home screen instead of rebuilding.
 */
package com.meltenor.styleprofile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.activity.HomeActivity;
import com.meltenor.util.Log;
import com.meltenor.util.Util;

public class StyleProfileActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager mViewPager;
	private ImageView back;
	private TextView pageNo;
	
	private ImageView body, tips, style, backarrow, arrowright;
	
	private Typeface mavenRegularTf;
	
	/**
	 * Stores kill=true on every save, so any onCreate that later receives this bundle takes the
	 * restart branch rather than restoring the pager.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_style_pages);
		
		// Restored after process death: restart from the home screen instead
		if(savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")){
			Intent i = new Intent(getApplicationContext(), HomeActivity.class);
			// FLAG_ACTIVITY_CLEAR_TASK clears the task the home screen is launched into, so it
			// starts as that task's root. No views are looked up on this path, so the view fields
			// stay null.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		
		} else {
		 
			back = (ImageView) findViewById(R.id.iv_back);
			pageNo = (TextView)findViewById(R.id.nocount);
			
			 body = (ImageView) findViewById(R.id.body);
			 body.setOnClickListener(this);
			 tips = (ImageView) findViewById(R.id.tips);
			 tips.setOnClickListener(this);
			 style = (ImageView) findViewById(R.id.style);
			 style.setOnClickListener(this);
			 
			 backarrow = (ImageView) findViewById(R.id.backarrow);
			 arrowright = (ImageView) findViewById(R.id.arrowright);
			 
				
			// The font is loaded once from assets and applied, in bold, only to the title view.
			mavenRegularTf = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
			TextView titleTextView = (TextView) findViewById(R.id.textView1);
			titleTextView.setTypeface(mavenRegularTf, Typeface.BOLD);
				
			back.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
		// Sets the screen name to "Styleprofile" and sends one app-view hit each time the activity
		// is freshly created.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Styleprofile");
		easyTracker.send(MapBuilder.createAppView().build());
	
		// The image loader is initialised before setUpView creates the page fragments.
		Util.initImageLoader(getApplicationContext());
		// The pager must exist before setTab runs, because setTab attaches its listener to
		// mViewPager.
		setUpView(0);
		setTab();
		
		}
		
	}
	
	/**
	 * Builds a new StyleProfileAdapter on every call, so each call creates 15 new page fragments,
	 * then shows page i. The same pager view is found again each time, so the listener set in
	 * setTab stays attached.
	 */
	private void setUpView(int i){
		mViewPager = (ViewPager) findViewById(R.id.viewPagerheader);
		StyleProfileAdapter adapter = new StyleProfileAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(i);
	}
	
	private void setTab(){
		// Only onPageSelected acts; scroll progress and scroll state changes are ignored.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				btnAction(position);

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	
	}
	
	/**
	 * Updates the indicators for a page position from 0 to 14. The counter reads position+1 "of
	 * 15". The back arrow is hidden only on 0 and the right arrow only on 14. The tab highlight
	 * changes only on 0 and 5 (body), 6 and 13 (tips) and 14 (style); other pages keep whatever
	 * highlight was last set. For example, swiping from 5 to 6 moves the highlight from body to
	 * tips. Positions outside 0 to 14 change nothing.
	 */
	private void btnAction(int position){
		
		switch (position) {
		case 0:
			pageNo.setText("1 of 15");
			body.setBackgroundResource(R.drawable.bodyhover);
			tips.setBackgroundResource(R.drawable.tips);
			style.setBackgroundResource(R.drawable.style);
			
			backarrow.setVisibility(View.GONE);
			arrowright.setVisibility(View.VISIBLE);
			
			break;
			
		case 1:
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			pageNo.setText("2 of 15");
			break;
			
		case 2:
			pageNo.setText("3 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
		case 3:
			pageNo.setText("4 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
		case 4:
			pageNo.setText("5 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
			
		case 5:
			// Page 5 sets the body highlight again, so swiping back here from page 6 removes the
			// tips highlight.
			body.setBackgroundResource(R.drawable.bodyhover);
			tips.setBackgroundResource(R.drawable.tips);
			style.setBackgroundResource(R.drawable.style);
			pageNo.setText("6 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
		case 6:
			body.setBackgroundResource(R.drawable.body);
			tips.setBackgroundResource(R.drawable.tipshover);
			style.setBackgroundResource(R.drawable.style);
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			pageNo.setText("7 of 15");
			break;
			
		case 7:
			pageNo.setText("8 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
		case 8:
			pageNo.setText("9 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
		case 9:
			pageNo.setText("10 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
			
		case 10:
			pageNo.setText("11 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
			
		case 11:
			pageNo.setText("12 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;
			
		case 12:
			pageNo.setText("13 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			break;

		case 13:
			// Page 13 sets the tips highlight again, so swiping back here from page 14 removes the
			// style highlight.
			body.setBackgroundResource(R.drawable.body);
			tips.setBackgroundResource(R.drawable.tipshover);
			style.setBackgroundResource(R.drawable.style);
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.VISIBLE);
			pageNo.setText("14 of 15");	
			break;
			
		case 14:
			body.setBackgroundResource(R.drawable.body);
			tips.setBackgroundResource(R.drawable.tips);
			style.setBackgroundResource(R.drawable.stylehover);
			pageNo.setText("15 of 15");
			backarrow.setVisibility(View.VISIBLE);
			arrowright.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
		
	}


	/**
	 * Each tab click sets the indicators by calling btnAction directly, then rebuilds the pager at
	 * a fixed page through setUpView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.body:
			Log.i("body", "body");
			btnAction(0);
			setUpView(0);
			break;
			
		case R.id.tips:
			Log.i("tips", "tips");
			btnAction(7);
			setUpView(6);
			break;
			
		case R.id.style:
			Log.i("style", "style");
			
			btnAction(14);
			setUpView(14);
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.e("Restore", "---");
	}
	
	/**
	 * Paired with onStop, so analytics records both when the activity becomes visible and when it
	 * stops being visible.
	 */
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
}
