/*
 * Registers a new account either through a name, email and password form or through a Facebook
 * login run by HomeActivity. A text watcher enables the signup button only while the fields look
 * valid, and doSignUp checks them again before showing a shared progress dialog and posting the
 * form with Volley. A background MyAsyncTask parses the reply, clears stored preferences, saves
 * the new session on success and then opens UsertypeActivity in a fresh task. Requests carry the
 * tag "thread", so cancelMyAsyncTask can drop them together with the running task.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.model.LoginModel;
import com.meltenor.parser.SignupParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.InternetService;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SignupActivity extends Activity implements TextWatcher,TextView.OnEditorActionListener {
	private EditText edt_Name, edt_Email, edt_Password;
	private Typeface typeface;
	private Button signup;
	private Button signupWithFb;
	private Button loginView;
	private TextView tvormsg, tvalreadylogin;
	private List<String> PERMISSIONS = Arrays.asList("email","user_birthday");
	private String TAG = getClass().getSimpleName();
	private MyPreference myPreference;
	/**
	 * Replaced each time a response arrives; cancelMyAsyncTask cancels it if it has not already
	 * been cancelled.
	 */
	public MyAsyncTask myAsyncTask;
	/**
	 * Fetched in signUp and set back to null by cancelMyAsyncTask, so null means there is no queue
	 * left to cancel.
	 */
	private RequestQueue queue;
	/**
	 * Set when Facebook signup is tapped; onRestart then dismisses the progress dialog once on
	 * return to this screen.
	 */
	private boolean pdclose = false;
	/**
	 * Mirrors whether onTextChanged last enabled the signup button; the GO key on the password
	 * field signs up only while this is true.
	 */
	private boolean activateLoginEvent=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_signup);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		loginView = (Button) findViewById(R.id.btn_login);
		signup = (Button) findViewById(R.id.iv_signup);
		signupWithFb = (Button) findViewById(R.id.btn_fbsignup);
		myPreference = new MyPreference(this);
		edt_Name = (EditText) findViewById(R.id.etd_name);
		edt_Email = (EditText) findViewById(R.id.edt_email);
		edt_Password = (EditText) findViewById(R.id.edt_password);
		tvormsg = (TextView) findViewById(R.id.tv_ormsg);
		tvormsg.setTypeface(typeface);
		tvalreadylogin = (TextView) findViewById(R.id.tv_alreadylogin);
		tvalreadylogin.setTypeface(typeface);
		loginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SignupActivity.this,MelteNorLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		signupWithFb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before the connectivity check, so even the no-internet path makes the next
				// onRestart call Util.pdDismiss once.
				pdclose = true;
				if (InternetService.isConnectedToInternet(SignupActivity.this)) {
					// The dialog and isThreadAlive are static fields on HomeActivity, shared with
					// the Facebook login started below on a new HomeActivity instance that
					// receives this activity.
					HomeActivity.dialog = Util.pdBlackWithThreadCancel(SignupActivity.this, Constants.LOGINWITHFB);
					HomeActivity.dialog.show();
					HomeActivity.isThreadAlive = true;
					new HomeActivity().facebookLogin(SignupActivity.this);
				}
				else
					Toast.makeText(SignupActivity.this,Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			}
		});
		signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doSignUp();
			}
		});
		// The email is prefilled before the text watchers are added, so this setText does not run
		// onTextChanged and the button keeps its initial state until the user types.
		edt_Email.setText(Util.getGmailSynchAccount(this));
		edt_Name.addTextChangedListener(this);
		edt_Email.addTextChangedListener(this);
		edt_Password.addTextChangedListener(this);
		edt_Password.setOnEditorActionListener(this);
		// Report the signup screen view
		EasyTracker mTracker = EasyTracker.getInstance(this);
		mTracker.set("&cd","Signup");
		mTracker.send(MapBuilder.createAppView().build());
	}

	private void doSignUp() {
		// Checks run in the order name, email, password; the first failing field shows its message
		// and nothing is sent.
		if (fieldValidator()) {
			if (InternetService.isConnectedToInternet(SignupActivity.this)) {
				HomeActivity.dialog = Util.pdBlackWithThreadCancel(SignupActivity.this, Constants.REGISTERUSER);
				HomeActivity.dialog.show();
				signUp();
			} else {
				Toast.makeText(SignupActivity.this,Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void signUp() {
		String url = "https://www.shop.example/api/registeruser";
		queue = GlobalApplication.requestQueue(this);
		// Both callbacks run after the request ends; the success path dismisses the progress
		// dialog in MyAsyncTask and the error path dismisses it here.
		StringRequest postRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("SignUp","response:"+response);
						myAsyncTask = new MyAsyncTask();
						myAsyncTask.execute(response, null, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Util.pdDismiss();
						Toast.makeText(SignupActivity.this,Constants.NETWORKERROR,Toast.LENGTH_SHORT).show();
						Log.i("Error.Response", "" + error);
					}
				}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> fields = new HashMap<String, String>();
						fields.put("name",edt_Name.getText().toString());
						fields.put("email",edt_Email.getText().toString());
						fields.put("password",edt_Password.getText().toString());
						JSONObject obj = new JSONObject(fields);
						Map<String, String> params = new HashMap<String, String>();
						params.put("apirequest", obj.toString());
						return params;
					}
				};
		// This tag lets cancelMyAsyncTask remove the request with cancelAll("thread").
		postRequest.setTag("thread");
		queue.add(postRequest);
	}

	public boolean fieldValidator() {
		// The name must be non-blank after trimming, the email must pass Util.emailValidation, and
		// the trimmed password needs at least 3 characters; "ab " fails with the password message.
		if (edt_Name.getText().toString().trim().length() == 0) {
			Util.showErrorMessage(this, Constants.NAMEMSG);
			return false;
		} else if (!Util.emailValidation(edt_Email.getText().toString())) {
			Util.showErrorMessage(this, Constants.EMAILMSG);
			return false;
		} else if (edt_Password.getText().toString().trim().length() < 3) {
			Util.showErrorMessage(this, Constants.PWDBLANMSG);
			return false;
		} else
			return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Forwards the result to the active Facebook Session so a login started from this
			// screen can complete; any exception is printed and ignored.
			Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs for edits in any of the three fields and checks all of them. For example, name
		// "Al", a valid email and password "abc" enable the button, while name "A" keeps it
		// disabled because the trimmed name needs at least 2 characters here.
		if (Util.emailValidation(edt_Email.getText().toString())
				&& edt_Password.getText().toString().length() > 2
				&& edt_Name.getText().toString().trim().length() > 1) {
			signup.setBackgroundResource(R.drawable.loginenable);
			signup.setEnabled(true);
			activateLoginEvent=true;
		} else {
			signup.setBackgroundResource(R.drawable.logindisable);
			signup.setEnabled(false);
			activateLoginEvent=false;
		}
	}

	private class MyAsyncTask extends AsyncTask<String, Void, LoginModel> {
		@Override
		protected LoginModel doInBackground(String... response) {
			// Preferences are cleared before parsing, so a failed or unparsable reply still leaves
			// no earlier session stored.
			myPreference.clearAllPreference();
			LoginModel mLoginModel = (LoginModel) JsonHelper.getParsedData(response[0], new SignupParser(SignupActivity.this));
			// A null model is returned as null and reported as a network error in onPostExecute.
			if (mLoginModel == null) {
				return null;
			} else if (mLoginModel.getStatus() == Constants.ERRORCODE) {
				myPreference.setToken(mLoginModel.getToken().toString());
				myPreference.setUserId(mLoginModel.getUserId());
				myPreference.setMuscleType(mLoginModel.getMuscleType());
				myPreference.setIsFromLogin(false);
				myPreference.setName(mLoginModel.getUserName().toString());
				myPreference.setEmail(mLoginModel.getEmail());
				myPreference.setAge(mLoginModel.getUserAge().toString());
				myPreference.setUserPicture(mLoginModel.getUserPicture().toString());
				myPreference.setGenderId(mLoginModel.getGenderId().toString());
				myPreference.setBodyType(mLoginModel.getBodytypeId());
				myPreference.setStyletext("");
				return mLoginModel;
			} else {
				return mLoginModel;
			}

		}

		@Override
		protected void onPostExecute(LoginModel mLoginModel) {
			// Runs on the main thread, and the progress dialog is dismissed before any branch.
			Util.pdDismiss();
			if (mLoginModel == null) {
				Toast.makeText(SignupActivity.this,Constants.NETWORKERROR,Toast.LENGTH_SHORT).show();
			} else if (mLoginModel.getStatus() == Constants.ERRORCODE) {
				Intent mIntent = new Intent(SignupActivity.this,UsertypeActivity.class);
				mIntent.putExtra("fromLogin", false);
				// CLEAR_TASK together with NEW_TASK makes UsertypeActivity the root of a new task,
				// so back does not return to signup.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();
			} else {
				Toast.makeText(SignupActivity.this,mLoginModel.getMessage(),Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (pdclose) {
			Util.pdDismiss();
			pdclose = false;
		}
	}

	public void cancelMyAsyncTask() {
		// Nulling the queue makes repeat calls skip this cancel; signUp fetches the queue again on
		// the next attempt.
		if (queue != null) {
			queue.cancelAll("thread");
			queue = null;
		}
		// cancel(true) may interrupt a running doInBackground, and onPostExecute is then not
		// delivered.
		if (myAsyncTask != null && !myAsyncTask.isCancelled()) {
			myAsyncTask.cancel(true);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// The keyboard is hidden for every editor action, not only GO.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(), 0);
		// GO is reported as handled even when the fields are invalid and no signup starts.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			if(activateLoginEvent)
				doSignUp();
			handled = true;
		}
		return handled;
	}
}
