/*
 * Landing screen that sends a user with a stored login straight on to the feed or to user-type
 * setup, and otherwise offers Facebook login, sign-in, sign-up and browsing without an account.
 * Each launch also checks Play Services and registers for GCM in the background, storing the
 * registration id alongside the app version it was obtained under. Facebook login runs as a chain:
 * open a session, make sure the needed permissions are granted, read /me, post the details to the
 * authenticate endpoint through Volley, then parse the reply in MyAsyncTask, which saves the
 * profile picture and user fields and picks the next screen. The static isThreadAlive, dialog,
 * myAsyncTask and queue are shared by these stages, and facebookLogin and fbsession can be handed
 * other activities, such as ItemDetailsActivity.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.meltenor.R;
import com.meltenor.model.LoginModel;
import com.meltenor.parser.LoginParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity implements View.OnClickListener {
	/**
	 * Set when Facebook login starts, so that coming back to this screen in onRestart dismisses
	 * the progress dialog once.
	 */
	private boolean pdclose = false;
	public static MyAsyncTask myAsyncTask;
	/**
	 * Checked by the login callbacks before each stage; when false, they stop without saving
	 * preferences or navigating. Only the Facebook button sets it back to true here.
	 */
	public static boolean isThreadAlive = true;
	public static RequestQueue queue = null;

	private ImageView fbImageView;
	private TextView signIn, signUp, home;
	private Intent intent;
	private MyPreference myPreference;
	private final String TAG = getClass().getSimpleName();
	GoogleCloudMessaging gcm;
	private static final String PROPERTY_APP_VERSION = "appVersion";
	String regid;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Progress dialog shared by the Facebook flow and MyAsyncTask.onPostExecute, which dismisses
	 * it and sets it back to null.
	 */
	public static Dialog dialog = null;
	final String SENDER_ID = Constants.GCM_SENDER_ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		myPreference = new MyPreference(this);
		// mkdir creates only the last path element, so this succeeds only if the parent folder
		// already exists.
		File f = new File(GlobalApplication.CHILD_FOLDER);
		if(!f.isDirectory()){
			f.mkdir();
		}
		checkForGCM();
		Util.initImageLoader(getApplicationContext());

		Log.e("==========", "Name:"+myPreference.getName()+","+myPreference.getBodyType()+","+myPreference.getStylePrefValue(9));
		Log.e("==========", "Token:"+myPreference.getToken().length()+","+myPreference.getName().length()+","+myPreference.getBodyType().length());
		// A token and a name mean a stored login. For example, token "abc", name "Ann", body type
		// "2" and style pref 9 "3" lead to FeedActivity. An empty body type, or style pref 9 equal
		// to "-1", leads to UsertypeActivity.
		if (myPreference.getToken().length() > 0
				&& myPreference.getName().length() > 0) {
			if (myPreference.getBodyType().length() >= 1 && !myPreference.getStylePrefValue(9).equalsIgnoreCase("-1")) {
				Intent intent = new Intent(this, FeedActivity.class);

				PreviousHit.setPreviousFeedHit(0);

					// NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
					// feed does not return to this screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("pushcomes", false);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, UsertypeActivity.class);
					intent.putExtra("fromLogin", false);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}

		} else {

			// Views are bound and listeners set only on this branch, because the other branch
			// finishes the activity.
			fbImageView = (ImageView) findViewById(R.id.iv_fb);
			signIn = (TextView) findViewById(R.id.tv_signin);
			signUp = (TextView) findViewById(R.id.tv_signup);
			home = (TextView) findViewById(R.id.tv_home);

			// With no stored login, data left over from an earlier session is cleared before the
			// choices are shown.
			GlobalApplication.clearAppData();

			fbImageView.setOnClickListener(this);
			signIn.setOnClickListener(this);
			signUp.setOnClickListener(this);
			home.setOnClickListener(this);
		}

	}

	private void checkForGCM() {
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			// The id read here is only logged. registerInBackground still runs on every launch and
			// overwrites whatever is stored.
			regid = getRegistrationId(getApplicationContext());

			Log.i(TAG, "Registration id :" + regid);
			registerInBackground();

		}
	}

	private void registerInBackground() {
		new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(HomeActivity.this);
					}
					// register blocks on the network, which is why it runs in doInBackground and
					// not on the UI thread.
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;

					// Stored together with the current versionCode, so getRegistrationId can
					// discard the id after an upgrade.
					storeRegistrationId(HomeActivity.this, regid);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();

				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				Log.i(TAG, msg);

			}
		}.execute(null, null, null);

	}

	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// commit writes synchronously; that is acceptable here because the call runs on the
		// background thread.
		editor.commit();

	}

	@SuppressLint("NewApi")
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		// An empty string means no id was ever stored. Callers treat "" as "not registered".
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// If the app version changed since the ID was stored, the stored
		// registration ID is discarded.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		// A missing stored version reads back as Integer.MIN_VALUE, so it counts as a change
		// unless the current code is that same value.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;

	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app is always asking about its own package, so this is rethrown unchecked rather
			// than handled.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// A recoverable error shows Google's resolution dialog, whose result comes back through
		// onActivityResult with request code 9000. An unsupported device closes this activity.
		// Either way GCM is skipped for this launch.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// GCM values go in a private preferences file named after this class, "HomeActivity".
		return getSharedPreferences(HomeActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fb:
			// Every button clears the stored user and resets Constants.tipCount to its index
			// order; with length 3 that gives {0,1,2}.
			pdclose=true;
			myPreference.clearAllPreference();
			for (int i = 0; i < Constants.tipCount.length; i++) {
				Constants.tipCount[i] = i;
			}
			// The dialog is shown before the session opens so it covers the Facebook login UI
			// round trip. isThreadAlive is set true afterwards so the callbacks may proceed.
			dialog = Util.pdBlackWithThreadCancel(HomeActivity.this,
					Constants.LOGINWITHFB);
			dialog.show();

			isThreadAlive = true;
			facebookLogin(this);

			break;
		case R.id.tv_signin:
			myPreference.clearAllPreference();
			for (int i = 0; i < Constants.tipCount.length; i++) {
				Constants.tipCount[i] = i;
			}
			// The sign-in, sign-up and browse targets all use CLEAR_TASK with NEW_TASK, which
			// removes this activity from the stack.
			intent = null;
			intent = new Intent(this, MelteNorLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.tv_signup:

			myPreference.clearAllPreference();
			for (int i = 0; i < Constants.tipCount.length; i++) {
				Constants.tipCount[i] = i;
			}

			intent = null;
			intent = new Intent(this, SignupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.tv_home:

			myPreference.clearAllPreference();
			for (int i = 0; i < Constants.tipCount.length; i++) {
				Constants.tipCount[i] = i;
			}

			intent = null;
			intent = new Intent(this, FeedActivity.class);
			// Browsing starts the feed at its first page, the same as the stored-login path in
			// onCreate.
			PreviousHit.setPreviousFeedHit(0);
			intent.putExtra("pushcomes", false);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void facebookLogin(final Activity activity) {

		// Adds request logging to the Facebook SDK's settings; it is added again on each call.
		Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
		// Passing true lets the SDK show its login UI. The SDK delivers that result through
		// onActivityResult, which forwards it to the active session.
		Session.openActiveSession(activity, true,
				new Session.StatusCallback() {

					@Override
					public void call(final Session session, SessionState state,
							Exception exception) {
						// The status callback runs on each session state change. Only an opened
						// session goes on to the /me request.
						if (session.isOpened()) {

							// make request to the /me API

							Request.executeMeRequestAsync(session,
									new Request.GraphUserCallback() {

										// callback after Graph API response with
										// user
										// object
										@Override
										public void onCompleted(GraphUser user,
												Response response) {
											Log.e("1", "isThreadAliveFacebool"+isThreadAlive +"-"+ response);
											// ItemDetailsActivity always proceeds and never gets a
											// progress dialog; for it the flow ends after the
											// permission check.
											if(activity instanceof ItemDetailsActivity)
												isThreadAlive=true;
											if (isThreadAlive) {

												// The dialog is recreated if it was dismissed while
												// the Facebook UI was in front.
												if (!(activity instanceof ItemDetailsActivity) && (dialog == null || !dialog.isShowing())){
													dialog = Util.pdBlackWithThreadCancel(activity, Constants.LOGINWITHFB);
													// show is wrapped because the activity's window may
													// no longer be usable by the time this callback
													// runs.
													try {
														dialog.show();
													} catch (Exception e) {
														e.printStackTrace();
													}
												}

												if (user != null) {
													Session session = Session.getActiveSession();
													if (session != null) {
														List<String> permissions = session
																.getPermissions();
														// If any of Constants.PERMISSIONS are missing, more
														// read permissions are requested. The session's
														// state change then runs the status callback again,
														// and the login continues from there.
														if (!Util.isSubsetOf(
																Constants.PERMISSIONS,
																permissions)) {
															Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
																	activity,
																	Constants.PERMISSIONS);
															session.requestNewReadPermissions(newPermissionsRequest);
														} else {

															// A second /me request is made so the raw JSON can
															// be read; getString throws if email, id, first_name
															// or last_name is absent.
															Request.Callback callback = new Request.Callback() {

																public void onCompleted(
																		Response response) {
																	Log.e("2", "-"+ response);
																	if(activity instanceof ItemDetailsActivity){
																		Log.e("FB", "-done-");
																	}else{

																		JSONObject graphResponse = null;
																		try {
																			graphResponse = response
																					.getGraphObject()
																					.getInnerJSONObject();
																			response.getError();
																			String email = null, fb_id = null, fname = null, lname = null;

																			try {
																				if (isThreadAlive) {
																					email = graphResponse
																							.getString("email");
																					fb_id = graphResponse
																							.getString("id");
																					fname = graphResponse
																							.getString("first_name");
																					lname = graphResponse
																							.getString("last_name");
																					// password is null, so getParams sends the Facebook
																					// fields rather than a password login.
																					winkNPoutlogin(
																							activity,
																							email,
																							fb_id,
																							fname,
																							lname,
																							null);
																				}
																			} catch (JSONException e) {
																				// A missing field, typically email when it was not
																				// shared, ends the flow with a toast and hides the
																				// progress dialog.
																				e.printStackTrace();
																				Toast.makeText(
																						activity,
																						Constants.NOTRETRIVEEMAIL,
																						Toast.LENGTH_SHORT)
																						.show();
																				Util.pdDismiss();
																			}
																		} catch (Exception e) {
																			e.printStackTrace();
																			Toast.makeText(
																					activity,
																					Constants.NOTRETRIVEEMAIL,
																					Toast.LENGTH_SHORT)
																					.show();
																			Util.pdDismiss();
																		}

																	}}
															};
															Request request = new Request(
																	session,
																	"me", null,
																	HttpMethod.GET,
																	callback);
															RequestAsyncTask task = new RequestAsyncTask(
																	request);
															task.execute();
														}
													} else {
														// Without a session or a user, nothing more happens
														// apart from hiding the progress dialog.
														Util.pdDismiss();
													}
												} else {
													Util.pdDismiss();
												}
											}
										}

									});

						}
					}
				});

	}

	public void winkNPoutlogin(final Activity activity, final String email,
			final String fb_id, final String fname, final String lname,
			final String password) {

		String url = "https://www.service.example/api/authenticate";

		// The queue is kept in a static field, shared with the rest of the app.
		queue = GlobalApplication.requestQueue(activity);

		StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("LOGIN","authenticate response received");
						// The reply is parsed off the UI thread, and only if the login has not
						// been stopped in the meantime.
						if (isThreadAlive) {
							myAsyncTask = new MyAsyncTask(activity);
							myAsyncTask.execute(response, null, null);
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP error only hides the progress dialog and logs; no
						// message is shown to the user.
						Util.pdDismiss();
						Log.i("Error.Response", error + "");

					}

				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject objData = null;
				// Password login when both email and password are given, Facebook login otherwise
				if (!Util.isEmptyString(email) && !Util.isEmptyString(password)) {

					map.put("email", email);
					map.put("password", password);

				} else {
					map.put("email", email);
					map.put("fbid", fb_id);
					map.put("fname", fname);
					map.put("lname", lname);

				}
				objData = new JSONObject(map);

				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", objData.toString());

				// Only the keys are logged, so email and password values do not reach the log.
				Log.e("Login hit", "Server=" + map.keySet());
				return params;
			}
		};

		// The tag lets every pending login request be cancelled through the queue's
		// cancelAll("thread").
		postRequest.setTag("thread");
		queue.add(postRequest);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	Log.e("onActivityResult", "="+ requestCode);
		// A result can come before any Facebook session was opened, e.g. from the Play Services
		// error dialog.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
	}

	/**
	 * Turns the authenticate reply into a LoginModel and, on success, saves the picture and user
	 * fields on a background thread before onPostExecute navigates.
	 */
	public class MyAsyncTask extends AsyncTask<String, Void, LoginModel> {

		private Activity activity;

		public MyAsyncTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected LoginModel doInBackground(String... params) {

			LoginModel loginModel = (LoginModel) JsonHelper.getParsedData(
					params[0], new LoginParser(activity));
			// A status equal to Constants.ERRORCODE is the accepted case here; any other status
			// returns null, which onPostExecute reports as Constants.INVALIDUSER.
			if (loginModel.getStatus() == Constants.ERRORCODE) {
				Bitmap profileImage = null;
				MyPreference myPreference = new MyPreference(activity);

				// A picture value shorter than 5 characters counts as no picture, and the bundled
				// profile drawable is used.
				if (loginModel.getUserPicture().length() < 5) {
					profileImage = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.profile);

				} else {

					try {
						URL imageURL = new URL(loginModel.getUserPicture());

						InputStream is = imageURL.openStream();
						// If decoding yields null, createScaledBitmap throws. The catch below then
						// falls back to the bundled drawable.
						profileImage = BitmapFactory.decodeStream(is);
						profileImage = Bitmap.createScaledBitmap(profileImage,
								80, 80, true);

						is.close();
					} catch (Exception e) {
						e.printStackTrace();
						profileImage = BitmapFactory.decodeResource(
								activity.getResources(), R.drawable.profile);

					}
				}

				try {
					// The picture is always written as an 80x80 or drawable PNG to
					// GlobalApplication.pathofpicture; PNG ignores the quality value 100.
					profileImage.compress(Bitmap.CompressFormat.PNG, 100,
							new FileOutputStream(new File(
									GlobalApplication.pathofpicture)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// User fields are written only if the login is still active. The picture file
				// above is written either way.
				if (isThreadAlive) {
					myPreference.setToken(loginModel.getToken().toString());
					myPreference.setUserId(loginModel.getUserId().toString());
					myPreference.setName(loginModel.getUserName().toString());
					myPreference.setEmail(loginModel.getEmail().toString());
					myPreference.setAge(loginModel.getUserAge().toString());
					myPreference.setUserPicture(loginModel.getUserPicture()
							.toString());
					myPreference.setGenderId(loginModel.getGenderId()
							.toString());
					myPreference.setBodyType(loginModel.getBodytypeId()
							.toString());
					myPreference.setStyletext(loginModel.getStyleText()
							.toString());
					myPreference.setMuscleType(loginModel.getMuscleType()
							.toString());

				}
			} else {
				loginModel = null;
			}
			return loginModel;
		}

		@Override
		protected void onPostExecute(LoginModel loginModel) {
			// Both the Util progress dialog and the shared static dialog are closed before the
			// result is shown.
			Util.pdDismiss();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			if (loginModel == null) {
				Toast.makeText(activity, Constants.INVALIDUSER,
						Toast.LENGTH_SHORT).show();

			} else {
				if (isThreadAlive) {
					MyPreference myPreference = new MyPreference(activity);

					// A body type that is present, non-blank and not "-1" counts as a finished
					// profile. For example, "3" goes to FeedActivity with isFromLogin true, while
					// "-1" or " " goes to UsertypeActivity with isFromLogin false.
					if (loginModel.getBodytypeId() != null
							&& !loginModel.getBodytypeId().equals("-1")
							&& loginModel.getBodytypeId().trim().length() >= 1) {

						myPreference.setIsFromLogin(true);

						Intent intent = new Intent(activity,
								FeedActivity.class);

						PreviousHit.setPreviousFeedHit(0);
						intent.putExtra("pushcomes", false);
 
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);

					} else {
						myPreference.setIsFromLogin(false);

						Intent intent = new Intent(activity,
								UsertypeActivity.class);
						intent.putExtra("fromLogin", false);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				}
			}

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the first return after a Facebook login attempt dismisses the dialog; pdclose is
		// then reset.
		if(pdclose){
			Util.pdDismiss();
			pdclose=false;
		}

	}

 
	/**
	 * Uses the same open, /me and permission steps as facebookLogin, but publishes content instead
	 * of logging in. It ignores isThreadAlive and the progress dialog.
	 */
	public void fbsession(final Activity activity, final String picUrl, final Bitmap imageBitmap, final String msgText) {
		Log.e("1", "fbsession");
		
		Settings.addLoggingBehavior(LoggingBehavior.REQUESTS);
		Session.openActiveSession(activity, true,
				new Session.StatusCallback() {

					@Override
					public void call(final Session session, SessionState state,
							Exception exception) {
						if (session.isOpened()) {

							// make request to the /me API

							Request.executeMeRequestAsync(session,
									new Request.GraphUserCallback() {

										// callback after Graph API response with
										// user object
										@Override
										public void onCompleted(GraphUser user,
												Response response) {
											Log.e("1", "isThreadAliveFacebool"+isThreadAlive +"-"+ response);
												
												if (user != null) {
													Session session = Session.getActiveSession();
													if (session != null) {
														List<String> permissions = session
																.getPermissions();
														if (!Util.isSubsetOf(
																Constants.PERMISSIONS,
																permissions)) {
															Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
																	activity,
																	Constants.PERMISSIONS);
															session.requestNewReadPermissions(newPermissionsRequest);
														} else {
															// A bitmap, or a call from InviteFriendsActivity,
															// publishes a story; otherwise picUrl and msgText
															// are published as a wishlist post.
															if(imageBitmap != null){
																ShareWithSocialMedia.publishStory(activity, picUrl, imageBitmap, msgText, true);
															}else if(activity instanceof InviteFriendsActivity){
																ShareWithSocialMedia.publishStory(activity, picUrl, imageBitmap, msgText, true);
															}else{
																ShareWithSocialMedia.publishWishlist(activity, picUrl, msgText);
															}
														}
													}
												}
											}

									});

						}
					}
				});
	
	
		
	}
	
}
