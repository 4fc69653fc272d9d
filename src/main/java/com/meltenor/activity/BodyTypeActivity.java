/*
 * Lets the user pick one of five body types, stores the choice as a code string in MyPreference,
 * and moves on to MuscleTypeActivity once a choice exists. Tapping a shape stores its code, shows
 * that shape's hint and makes its marker the only one visible. setInitialBodyType rebuilds the
 * same state from a stored code when the screen opens. If the activity is recreated from saved
 * state, it starts HomeActivity in a new cleared task instead of building its views.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

public class BodyTypeActivity extends MyActivity implements View.OnClickListener {
	private String TAG=getClass().getSimpleName();
	/*Body type codes: 0- Pear, 1- Apple, 2- Hourglass, 3- Triangle, 4- Sporty*/
	private ImageView triagle_me,hourshape_me,pearshape_me,appleshape_me;
	private ImageView sporty_me,back;
	private Button done;
	private MyPreference myPreference;
	private Typeface mavenRegular;
	/**
	 * True once a shape is tapped or a stored body type is restored; Done will not continue while
	 * it is false.
	 */
	private boolean selected=false;
	private TextView hintTextView;
	/**
	 * Hints follow the order triangle, hourglass, pear, apple, sporty, which differs from the code
	 * order: pear, code "0", uses index 2, and triangle, code "3", uses index 0.
	 */
	private int [] hintMessage={R.string.tringle_hint,R.string.hourgls_hint,R.string.pear_hint,R.string.apple_hint,R.string.sporty_hint};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Every saved state carries "kill", so any recreation from a bundle takes the restart
		// branch in onCreate.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE );
		setContentView(R.layout.activity_bodytype);
		// In this branch none of the fields, views or listeners are set up; the user is sent to
		// HomeActivity with a fresh task instead.
		if(savedInstanceState!=null && savedInstanceState.containsKey("kill")  && savedInstanceState.getBoolean("kill")){
			Intent intent=new Intent(	getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent); 
		} else{
			myPreference=new MyPreference(BodyTypeActivity.this);  
			done=(Button) findViewById(R.id.btn_done);
			back=(ImageView) findViewById(R.id.iv_back);
			hintTextView = (TextView) findViewById(R.id.textView1);

			((ImageView) findViewById(R.id.iv_triangleshape)).setOnClickListener(this);
			((ImageView) findViewById(R.id.iv_hourshape)).setOnClickListener(this);
			((ImageView) findViewById(R.id.iv_pearshape)).setOnClickListener(this);
			((ImageView) findViewById(R.id.iv_appleshape)).setOnClickListener(this);
			((ImageView) findViewById(R.id.iv_sporty)).setOnClickListener(this); 

			((ImageView) findViewById(R.id.iv_info)).setOnClickListener(this); 

			triagle_me=(ImageView) findViewById(R.id.iv_triagleme);
			hourshape_me=(ImageView) findViewById(R.id.iv_hourshapeme);
			pearshape_me=(ImageView) findViewById(R.id.iv_pearshape_me);
			appleshape_me=(ImageView) findViewById(R.id.iv_appleshape_me);
			sporty_me=(ImageView) findViewById(R.id.iv_sporty_me);
			// Must run after the marker and hint views are found, because it changes their
			// visibility.
			setInitialBodyType();
			mavenRegular=Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
			((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(mavenRegular);
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(selected){
						Intent	intent=new Intent(BodyTypeActivity.this,MuscleTypeActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(BodyTypeActivity.this, "Please Select One", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Back goes to ProfileActivity in a cleared task when the stored flag says the user
			// came from login; otherwise it goes to UsertypeActivity with fromLogin set to true.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(myPreference.getIsFromLogin()){
						Intent intent =new Intent (BodyTypeActivity.this,ProfileActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("activty","ProfileActivity");
						startActivity(intent);
					}else{
						Intent intent =new Intent (BodyTypeActivity.this,UsertypeActivity.class);
						intent.putExtra("fromLogin", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_info:
			Intent intent =new Intent(BodyTypeActivity.this,InfoBodyTypeActivity.class);
			// The info screen is started in a new cleared task, with the same flags as the
			// saved-state restart.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		// Every shape case takes the same steps: mark selected, store its code, show its hint by
		// array index, and leave only its own marker visible.
		case R.id.iv_triangleshape: 
			selected=true;
			myPreference.setBodyType("3");
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(hintMessage[0]);
			triagle_me.setVisibility(View.VISIBLE);
			hourshape_me.setVisibility(View.GONE);
			pearshape_me.setVisibility(View.GONE);
			appleshape_me.setVisibility(View.GONE);
			sporty_me.setVisibility(View.GONE);
			break;
		case R.id.iv_hourshape:
			selected=true;

			myPreference.setBodyType("2");
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(hintMessage[1]);
			triagle_me.setVisibility(View.GONE);
			hourshape_me.setVisibility(View.VISIBLE);
			pearshape_me.setVisibility(View.GONE);
			appleshape_me.setVisibility(View.GONE);
			sporty_me.setVisibility(View.GONE);
			break;
		case R.id.iv_pearshape:

			selected=true;
			myPreference.setBodyType("0");
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(hintMessage[2]);
			triagle_me.setVisibility(View.GONE);
			hourshape_me.setVisibility(View.GONE);
			pearshape_me.setVisibility(View.VISIBLE);
			appleshape_me.setVisibility(View.GONE);
			sporty_me.setVisibility(View.GONE);

			break;
		case R.id.iv_appleshape:
			selected=true;
			myPreference.setBodyType("1");
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(hintMessage[3]);
			triagle_me.setVisibility(View.GONE);
			hourshape_me.setVisibility(View.GONE);
			pearshape_me.setVisibility(View.GONE);
			appleshape_me.setVisibility(View.VISIBLE);
			sporty_me.setVisibility(View.GONE);
			break;
		case R.id.iv_sporty:
			selected=true;
			myPreference.setBodyType("4");
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(hintMessage[4]);
			triagle_me.setVisibility(View.GONE);
			hourshape_me.setVisibility(View.GONE);
			pearshape_me.setVisibility(View.GONE);
			appleshape_me.setVisibility(View.GONE);
			sporty_me.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Any non-empty stored value other than "-1" (no body type yet) counts as a selection, so Done
	 * can proceed. "-1" hides the hint and shows no marker.
	 */
	public void setInitialBodyType(){
		// Each known code writes the same value back, then shows its marker and hint; an empty
		// stored value leaves selected false.
		if(!Util.isEmptyString(myPreference.getBodyType())){
			selected=true;
			if(myPreference.getBodyType().equalsIgnoreCase("3")){
				triagle_me.setVisibility(View.VISIBLE);
				hintTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(hintMessage[0]);
				myPreference.setBodyType("3");
			} else  if(myPreference.getBodyType().equalsIgnoreCase("2")){
				myPreference.setBodyType("2");
				hintTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(hintMessage[1]);
				hourshape_me.setVisibility(View.VISIBLE);
			}else if(myPreference.getBodyType().equalsIgnoreCase("0")){
				myPreference.setBodyType("0");
				pearshape_me.setVisibility(View.VISIBLE);
				hintTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(hintMessage[2]);
			}else if(myPreference.getBodyType().equalsIgnoreCase("1")){
				myPreference.setBodyType("1");
				appleshape_me.setVisibility(View.VISIBLE);
				hintTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(hintMessage[3]);
			}else if(myPreference.getBodyType().equalsIgnoreCase("4")){
				myPreference.setBodyType("4");
				sporty_me.setVisibility(View.VISIBLE);
				hintTextView.setVisibility(View.VISIBLE);
				hintTextView.setText(hintMessage[4]);
			}else if(myPreference.getBodyType().equalsIgnoreCase("-1")){
				// Undoes the selected flag set just above, so Done refuses to continue.
				selected=false;
				hintTextView.setVisibility(View.GONE);
			}
		}
	}
}
