/*
 * Runs the last step of a ten-step style questionnaire. The user picks one of three options, which
 * is saved as "0", "1" or "2" in style slot 9 of MyPreference, and a heart indicator marks the
 * pick. Each pick blinks its heart for one second through a Handler and then branches on
 * getIsFromLogin. When the flag is set, updateStylePref posts the slots and opens the profile
 * screen. Otherwise setupUser posts the whole profile and opens the welcome screen. Both requests
 * go through Volley and send one form field, apirequest, holding a JSON string read from
 * MyPreference when Volley builds the body.
 */
package com.meltenor.style;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.meltenor.R;
import com.meltenor.activity.MyActivity;
import com.meltenor.activity.ProfileActivity;
import com.meltenor.activity.WelcomeProfileActivity;
import com.meltenor.model.LoginModel;
import com.meltenor.parser.LoginParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StyleActivityTen extends MyActivity implements
OnClickListener
{


	/**
	 * Log tag for the response logs. getSimpleName gives the runtime class name.
	 */
	private String TAG = getClass().getSimpleName();
	/**
	 * ivheart marks choice "2" (both), and ivheart1 and ivheart2 mark choices "0" and "1". The two
	 * side indicators are hidden when their choice is not picked.
	 */
	private ImageView ivheart, ivheart1, ivheart2;
	private Typeface typeface, handSean, mavenBlack;
	private Button nextButton;
	private MyPreference myPreference;
	/**
	 * Holds the last parsed updateStylePref response and is only read inside that request's
	 * listener.
	 */
	private LoginModel loginModel;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_style_ten);

		((RelativeLayout) findViewById(R.id.rl_one))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_h2_two)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_both)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_page_count)).setText("10 of 10");
		((TextView) findViewById(R.id.tv_choose_msg))
				.setTypeface(typeface);
		((TextView) findViewById(R.id.tv_both)).setTypeface(typeface);
		ivheart = (ImageView) findViewById(R.id.iv_heart);
		ivheart1 = (ImageView) findViewById(R.id.iv_section_indicator1);
		ivheart2 = (ImageView) findViewById(R.id.iv_section_indicator2);
		nextButton = (Button) findViewById(R.id.btn_done);
		myPreference = new MyPreference(this);
		handSean = Typeface.createFromAsset(getAssets(),
				"fonts/handsean.ttf");
		mavenBlack = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Black.ttf");
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Regular.ttf");
		((TextView) findViewById(R.id.tv_choose_msg)).setTypeface(typeface);
		((TextView) findViewById(R.id.tv_both)).setTypeface(handSean);
		((TextView) findViewById(R.id.iv_LineView)).setTypeface(handSean);
		((TextView) findViewById(R.id.tv_style_one)).setTypeface(mavenBlack);
		((TextView) findViewById(R.id.tv_style_two)).setTypeface(mavenBlack);
	
	
		// Restores the saved pick for slot 9 without blinking or sending anything. trim lets a
		// padded value still match, and any other value, including an unset one, marks nothing.
		if (myPreference.getStylePrefValue(9).trim().equals("0")) {
			ivheart1.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart1);
		} else if (myPreference.getStylePrefValue(9).trim().equals("1")) {
			ivheart2.setVisibility(View.VISIBLE);
			heartBlinkWithoutNext(ivheart2);
		} else if (myPreference.getStylePrefValue(9).trim().equals("2")) {
			heartBlinkWithoutNext(ivheart);
		}
			
			// Done is shown only when this page is reached from login. Otherwise the page is left
			// by picking, which leads to setupUser.
			if (new MyPreference(this).getIsFromLogin()) {
				nextButton.setVisibility(View.VISIBLE);
			} else {
				nextButton.setVisibility(View.GONE);
			}
			nextButton.setOnClickListener(this);
		}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
			
		// Sends the stored slots at once and skips the blink and its one-second wait.
		case R.id.btn_done:
		updateStylePref();
			break;

		// Saves slot 9 before the blink, so the request started a second later sends the new
		// value. It then dims the centre heart and leaves only indicator 1 visible.
		case R.id.rl_one:
			myPreference.setStylePrefValue(9, "0");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.VISIBLE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart1);
			break;

		case R.id.rl_h2_two:
			myPreference.setStylePrefValue(9, "1");
			ivheart.setBackgroundResource(R.drawable.heartinactive);
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.VISIBLE);
			heartBlink(ivheart2);
			break;

		// The centre heart is not dimmed here because it is the one that blinks for "2".
		case R.id.ll_both:
			myPreference.setStylePrefValue(9, "2");
			ivheart1.setVisibility(View.GONE);
			ivheart2.setVisibility(View.GONE);
			heartBlink(ivheart);
			break;

		
		default:

			break;
		}
	}

	/**
	 * Swaps in the blinking drawable, starts its frames and, 1000 ms later on the thread that
	 * called it, stops them and moves on. The cast holds only while heart_blink resolves to an
	 * AnimationDrawable.
	 */
	public void heartBlink(final ImageView ivheart) {
		ivheart.setBackgroundResource(R.drawable.heart_blink);
		// Get the background, which has been compiled to an AnimationDrawable
		// object.
		final AnimationDrawable frameAnimation = (AnimationDrawable) ivheart
				.getBackground();
		frameAnimation.start();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				frameAnimation.stop();
				// From login, the heart is left in its steady active state and updateStylePref
				// shows its own dialog. Otherwise a dialog is shown here first, because setupUser
				// does not show one and its listeners dismiss it.
				if (myPreference.getIsFromLogin()) {
					heartBlinkWithoutNext(ivheart);
					updateStylePref();
				} else {
					Util.pdBlack(StyleActivityTen.this, Constants.SETUPUSER);
					setupUser();
				}

			}
		}, 1000);
	}

	/**
	 * Sets the steady active heart, used both to restore a saved pick and to end a blink.
	 */
	private void heartBlinkWithoutNext(ImageView ivheart) {
		ivheart.setBackgroundResource(R.drawable.heartactive);
	}
	/**
	 * Sends the whole profile and the ten style slots, then goes to the welcome screen. The
	 * request goes on the app's one request queue.
	 */
	public void setupUser() {
		// The response handler below expects a JSON body with a user field.
		String REGISTER_URL = "https://www.styleapp.example/api/setupuser";

		com.android.volley.RequestQueue queue = GlobalApplication.requestQueue(StyleActivityTen.this);
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				REGISTER_URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Closes the dialog opened in heartBlink before anything is parsed.
						Util.pdDismiss();
						Log.e(TAG, "response- " + response);
						try {
							JSONObject jObj = new JSONObject(response);
						
							// The user field is read with getString and parsed again, so either a
							// nested object or its string form works. A missing field throws and
							// skips the remaining writes, yet the welcome screen still opens.
							JSONObject userObject = new JSONObject(jObj.getString("user"));
							myPreference.setName(userObject.getString("name"));
							myPreference.setAge(userObject.getString("age"));
							myPreference.setBodyType(userObject.getString("bodytypeId"));
							myPreference.setStyletext(userObject.getString("styletext"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(StyleActivityTen.this,
								WelcomeProfileActivity.class);
						// NEW_TASK with CLEAR_TASK removes every questionnaire screen from the
						// back stack, so Back from the welcome screen does not return here.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the dialog closes, a toast is shown and the user stays on
						// this page and can pick again.
						Util.pdDismiss();
						Toast.makeText(StyleActivityTen.this,
								Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
						Log.i("Error.Response", error + "");
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Volley calls this when it builds the POST body, so every value is read from
				// MyPreference at send time. The map holds Object values so that the JSONArray can
				// sit beside the strings.
				Map<String, Object> params1 = new HashMap<String, Object>();

				params1.put("token", myPreference.getToken());
				params1.put("age", myPreference.getAge());
				params1.put("genderId", myPreference.getGenderId());
				params1.put("bodyType", myPreference.getBodyType());
				params1.put("muscleId", myPreference.getMuscleType());
				ArrayList<String> stylePref = new ArrayList<String>();
				// Reads slots 0 to 9 in order, giving for example ["0","2","1",...,"0"] with this
				// page's pick last.
				for (int i = 0; i < 10; i++) {
					// Data at i position
					stylePref.add(myPreference.getStylePrefValue(i));
				}

				JSONArray jsArray = new JSONArray(stylePref);
				params1.put("stylePref", jsArray);

				JSONObject obj = new JSONObject(params1);

				Map<String, String> params = new HashMap<String, String>();
				// The server gets a single form field whose value is the whole object, for example
				// apirequest={"token":...,"stylePref":[...]}.
				params.put("apirequest", obj.toString());

				Log.i("apirequest", "stylePref- " + jsArray);
				return params;

			}

		};

		queue.add(postRequest);

	}

	/**
	 * Sends the token, the body and muscle type and the ten style slots. It shows its own
	 * progress dialog, unlike setupUser.
	 */
	public void updateStylePref()
	{
		// Reached both from Done and from heartBlink's login branch. Both the success and the
		// error listener close this dialog.
		Util.pdBlack(this, Constants.UPDATESTYLEPREF);
		String REGISTER_URL = "https://www.styleapp.example/api/updatestylepref";

		com.android.volley.RequestQueue queue = GlobalApplication.requestQueue(StyleActivityTen.this);
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				REGISTER_URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Util.pdDismiss();
						Log.i(TAG, "response- " + response);
						// LoginParser turns the raw body into a LoginModel, and its status decides
						// the branch below.
						loginModel = (LoginModel) JsonHelper
								.getParsedData(
										response,
										new LoginParser(
												StyleActivityTen.this));
						// Only when the parsed status equals Constants.ERRORCODE: keeps the style
						// the server computed and goes to the profile screen, clearing the task.
						// Any other status shows the network-error toast and stays here.
						if (loginModel.getStatus() == Constants.ERRORCODE) {
							myPreference.setStyletext(loginModel.getStyleText());

							Intent intent = new Intent(
									StyleActivityTen.this,
									ProfileActivity.class);
							// Clearing the task drops the questionnaire pages, so Back from the
							// profile screen does not come back here.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						} else {

							Util.pdDismiss();
							Toast.makeText(StyleActivityTen.this, Constants.NETWORKERROR,
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The dialog closes and a toast is shown, and the user stays here with
						// slot 9 already saved locally.
						Util.pdDismiss();
						Toast.makeText(StyleActivityTen.this, Constants.NETWORKERROR,
								Toast.LENGTH_SHORT).show();
						Log.i("Error.Response", error + "");
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Same body layout as setupUser, but without age or genderId.
				Map<String, Object> params1 = new HashMap<String, Object>();

				ArrayList<String> stylePref = new ArrayList<String>();
				for (int i = 0; i < 10; i++) {
					// Data at i position
					stylePref.add(myPreference.getStylePrefValue(i));
				}
				params1.put("token", myPreference.getToken());
				params1.put("bodyType", myPreference.getBodyType());
				params1.put("muscleId", myPreference.getMuscleType());

				JSONArray jsArray = new JSONArray(stylePref);
				params1.put("stylePref", jsArray);

				JSONObject obj = new JSONObject(params1);

				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());

				Log.i("apirequest", "stylePref- " + jsArray);
				return params;

			}

		};

		queue.add(postRequest);

	}

	/**
	 * Paired with onStop, so Analytics sees this screen between the two calls.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Report the activity start to Analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Report the activity stop to Analytics.
		EasyTracker.getInstance(this).activityStop(this);
	}


}
