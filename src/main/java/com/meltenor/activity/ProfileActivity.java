/*
 * Shows the signed-in user's profile screen: picture and cover image, name, age, body type and
 * style read from MyPreference, and four counters. Tapping any of these opens the matching screen.
 * Tapping the picture offers camera or gallery, passes the chosen image to MyCrop, and saves the
 * bitmap that comes back as the file at GlobalApplication.pathofpicture before uploading it on a
 * background thread. Server replies come back by three routes: a Volley callback for the counters,
 * getListJustForYou for requests sent through ServerConnection, and mHandler for the picture
 * upload. A short-lived hint thread is stored in the thread field, and most user actions interrupt
 * it first, which hides the edit hint early.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.model.GeneralModel;
import com.meltenor.model.JustForYouCategoryModel;
import com.meltenor.model.PhotoAgeModel;
import com.meltenor.parser.GeneralParser;
import com.meltenor.parser.JustForYouCategoryParser;
import com.meltenor.parser.PhotoAgeUpdateParser;
import com.meltenor.style.StyleActivityOne;
import com.meltenor.styleprofile.StyleProfileActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyCrop;
import com.meltenor.util.MyHttpClient;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info : 'ProfileActivity' will contain the profile screen of the user .
 */
public class ProfileActivity extends MyActivity implements OnClickListener {
	/**
	 * Log tag taken from the runtime class name, so a subclass would log under its own name.
	 */
	private String TAG = getClass().getSimpleName();
    private MyPreference myPreference;
	private ImageView navicon, profilepic, ivlogout,editbtn;
	private TextView txt_profile;
	private TextView username, userage, bodyType, userstyle, plus, fav, inbox,likeear;
	private Typeface mavenRegularTf;
	private EasyTracker easyTracker;
	/**
	 * Set when the camera (false) or gallery (true) result arrives and read later when the
	 * request-code-3 result is handled, so it links two separate onActivityResult calls.
	 */
	private boolean isFromGallery;
	/**
	 * Kept in a field so the camera output location chosen in imageDialog is still known when the
	 * request-code-1888 result arrives; the gallery result replaces it with the picked content
	 * Uri.
	 */
	private Uri mImageCaptureUri;
	private ImageView coverImage;
	/**
	 * Snapshot of the saved picture taken when the picture is tapped, written back to the picture
	 * file by mHandler if the upload fails.
	 */
	private Bitmap previousImage=null;
	/**
	 * Only the hint thread from showHintMessage is stored here; the upload thread in
	 * postProfilePic is a local variable, so the interrupts elsewhere never reach it.
	 */
	private Thread thread;
	private TextView editMessageTextView;
	private Button editButton;
	private RelativeLayout rl_editView;
	private TextView appTitle;
	
	
	/**
	 * Wires the views, applies the MavenPro font, shows the stored picture and profile fields,
	 * starts the hint timer, and finally requests fresh counters from the server.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_profile);
		myPreference = new MyPreference(this);
		navicon = (ImageView) findViewById(R.id.iv_navicon);
		profilepic = (ImageView) findViewById(R.id.iv_profile_image);
		ivlogout = (ImageView) findViewById(R.id.iv_Logout);
		
		
		plus = (TextView) findViewById(R.id.tv_plus_txt);
		fav = (TextView) findViewById(R.id.tv_star_txt);
		inbox = (TextView) findViewById(R.id.tv_box_txt);
		likeear = (TextView) findViewById(R.id.rl_likeear);
		
		editMessageTextView=(TextView) findViewById(R.id.textView1);
		coverImage=(ImageView) findViewById(R.id.image_view);
		
		editButton=(Button) findViewById(R.id.button1);
		
		easyTracker = EasyTracker.getInstance(this);

		
		
		
		
		// One Typeface is loaded from assets and shared by every text view and button below
		// instead of being loaded once per view.
		mavenRegularTf=Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		appTitle=(TextView) findViewById(R.id.tv_appTitle);appTitle.setTypeface(mavenRegularTf, Typeface.BOLD);
		
		txt_profile=(TextView) findViewById(R.id.tv_txt_profile);txt_profile.setTypeface(mavenRegularTf);
		username=(TextView) findViewById(R.id.txt_username);username.setTypeface(mavenRegularTf);
		
		userage=(TextView) findViewById(R.id.txt_userage);userage.setTypeface(mavenRegularTf);userage.setOnClickListener(this);
		bodyType=(TextView) findViewById(R.id.txt_botyType);bodyType.setTypeface(mavenRegularTf);bodyType.setOnClickListener(this);
		userstyle=(TextView) findViewById(R.id.txt_userstyle);userstyle.setTypeface(mavenRegularTf);userstyle.setOnClickListener(this);
		
		/* Click for the Commandties .*/
		plus.setOnClickListener(this);
		fav.setOnClickListener(this);
		inbox.setOnClickListener(this);
		likeear.setOnClickListener(this);
		
		// Home screen buttons
		Button style_profile=(Button) findViewById(R.id.iv_style_profile);style_profile.setOnClickListener(this);style_profile.setTypeface(mavenRegularTf);
		Button style_nook=(Button) findViewById(R.id.iv_style_nook);style_nook.setOnClickListener(this);style_nook.setTypeface(mavenRegularTf);
		Button style_just4u=(Button) findViewById(R.id.iv_style_just4u);style_just4u.setOnClickListener(this);style_just4u.setTypeface(mavenRegularTf);
		
		findViewById(R.id.iv_plus).setOnClickListener(this);
		findViewById(R.id.iv_star).setOnClickListener(this);
		findViewById(R.id.iv_box).setOnClickListener(this);
		findViewById(R.id.iv_likeear).setOnClickListener(this);
		findViewById(R.id.iv_setting).setOnClickListener(this);
		
		// The picture file can exist but still hold the default drawable; sameAs compares size,
		// config and pixels, so the cover falls back to the plain background unless the file holds
		// a different image.
		if (new File(GlobalApplication.pathofpicture).isFile()) {
			Bitmap defaultPicture = BitmapFactory.decodeResource(getResources(),R.drawable.profile);
			Bitmap savedPicture = BitmapFactory.decodeFile(GlobalApplication.pathofpicture);
			boolean check=defaultPicture.sameAs(savedPicture);
			if(check){
				coverImage.setImageResource(R.drawable.cover_profilebg);
				
			}else{
				coverImage.setImageBitmap(BitmapFactory.decodeFile(GlobalApplication.pathofpicture));
			}
			profilepic.setImageBitmap(Util.getCircularImageBitmap(this));

		} else {
			profilepic.setBackgroundResource(R.drawable.profile);
			coverImage.setImageResource(R.drawable.cover_profilebg);
		}
		
		// The current file is decoded before the dialog opens, so the copy kept for restoring is
		// the picture as it was before any new choice is saved over it.
		profilepic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previousImage=BitmapFactory.decodeFile(GlobalApplication.pathofpicture);
				imageDialog();
				
			}
		});

		// The empty-string prefix turns a null preference value into the text "null" instead of
		// throwing.
		username.setText("" + myPreference.getName());
		userage.setText("Age " + myPreference.getAge());
		userstyle.setText("" + myPreference.getStyletext());
		// Records an app-view hit for this screen under the screen name "Userprofile".
		easyTracker.set("&cd", "Userprofile");
		easyTracker.send(MapBuilder.createAppView().build());
		
		// Util.initImageLoader is given the application context rather than the activity.
		Util.initImageLoader(this.getApplicationContext());
		setProfiletext();
		showHintMessage();
		setBodyType();
		
		// Logout is logged as an analytics event carrying the user id before the confirmation
		// dialog is shown.
		ivlogout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				easyTracker.send(MapBuilder.createEvent("General", "logout",myPreference.getUserId(),null).build());
				logOut();
			}
		});
		
		navicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Stops the hint timer before the menu opens; the timer is only cleared when still
				// running, so a finished thread stays referenced.
				if (thread != null) {

					if (thread.isAlive()) {

						thread.interrupt();
						thread = null;
					}

				}
				Log.i(TAG, "Menu button clicked");
				try{
					// Converts 100 dp to pixels for the slide-out width, e.g. 200 px at a density
					// of 2.0.
					int width = (int) TypedValue.applyDimension(
		                    TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
		                            .getDisplayMetrics());
		            // SlideoutHelper.prepare is called before MenuActivity starts, and the zero
		            // transition means no system animation plays on top of the slide.
		            SlideoutHelper.prepare(ProfileActivity.this, R.id.rl_profile,width);
		            Intent i=new Intent(ProfileActivity.this, MenuActivity.class);
		            i.putExtra("from", 6);
		            startActivity(i);
					overridePendingTransition(0, 0);
				}catch(Exception exe){
					// Both Exception and Error are caught so a failure while opening the menu is
					// only logged and the profile stays usable.
					Log.e(TAG, exe);
				}catch (Error error) {
					Log.e(TAG, error);
				}
			}
		});
		
		// Runs last, after the views it writes into have been found; its reply can arrive after
		// onResume has already shown the cached counts.
		getProfileDataCount();
	}
	
	/**
	 * Created on the UI thread during construction, so messages from the hint thread are handled
	 * on the UI thread where views may be changed.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Only the "complete" message hides the edit button and hint text; any other obj is
			// ignored.
			if(msg.obj.equals("complete")){
				editButton.setVisibility(View.INVISIBLE);
				editMessageTextView.setVisibility(View.GONE);
				
			}
		}
		
	};
	
	/**
	 * Shows the edit hint for about two seconds and then posts "complete" to handler.
	 */
	private void showHintMessage(){
		thread = new Thread() {
			public void run() {
				super.run();
				Message msg = Message.obtain();
				try {
					// If interrupted, the exception is swallowed and the thread falls through to
					// send "complete" at once, so interrupting this thread hides the hint early.
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg.obj = "complete";
				handler.sendMessage(msg);
			
			}
		};
		
		thread.start();
	}

	/**
	 * @info : Logout from the application by removing the values in the
	 *	 Shared Preference .
	 * @use : When user clicks on Logout button logout method will call .
	 */
	  public void logOut()
	  {
		  	// Stops the hint timer the same way the other click paths do.
		  	if (thread != null) {

				if (thread.isAlive()) {

					thread.interrupt();
					thread = null;
				}

			}
		    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Logout").setMessage(R.string.logout_message).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		    {
		      public void onClick(DialogInterface dialog, int whichButton)
		      {
		    	  // Only the positive button sends the logout request; Cancel just closes the
		    	  // dialog.
		    	  if (whichButton == DialogInterface.BUTTON_POSITIVE) {
		    		  // The token and device id are wrapped in a JSON object, and its string form
		    		  // is sent as the single form field "apirequest".
		    		  Map<String, String> params1 = new HashMap<String, String>();
		  			params1.put("token",myPreference.getToken());
		  			params1.put("deviceuid ", Util.deviceId(ProfileActivity.this));
		  			JSONObject obj = new JSONObject(params1);
		  			Map<String, String> params = new HashMap<String, String>();
		  			params.put("apirequest", obj.toString());
		  			// Constants.WAIT is passed to ServerConnection together with this activity;
		  			// the reply handled here is matched by its url in getListJustForYou.
		  			new ServerConnection().hitServer(ProfileActivity.this, Constants.WAIT, "https://www.fashionapp.example/api/logout",params, true);
		    			
		    	  }
		      }
		    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		    {
		      public void onClick(DialogInterface dialog, int whichButton)
		      {
		      
		      }
		    });
		    builder.show();
	  }
	  


	/**
	 * Shared click handler for the counters, the profile fields and the three home buttons; every
	 * click first stops the hint timer.
	 */
	@Override
	public void onClick(View v) {
		
		if (thread != null) {

			if (thread.isAlive()) {

				thread.interrupt();
				thread = null;
			}

		}
		switch (v.getId()) {
		
		case R.id.iv_setting:
			Intent setting = new Intent(ProfileActivity.this, SettingActivity.class);
			// Tells SettingActivity, through the "for" extra, whether a Facebook session is
			// currently active, and passes the stored email along.
			if(Session.getActiveSession() != null)
			{
				setting.putExtra("for", true);
			}else{
				setting.putExtra("for", false);
			}
				setting.putExtra("email", myPreference.getEmail());
			startActivity(setting);
			break;
		
		// The icon and its counter text open the same screen; MyLookActivity gets fromProfile 0
		// here and 1 for the star pair.
		case R.id.iv_plus:
		case R.id.tv_plus_txt:
			Intent i=new Intent(ProfileActivity.this,MyLookActivity.class);
			i.putExtra("fromProfile", 0);
			startActivity(i);
			break;
			
		case R.id.iv_star:
		case R.id.tv_star_txt:
			Intent myLooksIntent=new Intent(ProfileActivity.this,MyLookActivity.class);
			myLooksIntent.putExtra("fromProfile", 1);
			startActivity(myLooksIntent);
			break;

		case R.id.iv_box:
		case R.id.tv_box_txt:
			Intent wishListIntent=new Intent(ProfileActivity.this,WishListActivity.class);
			wishListIntent.putExtra("fromProfile", true);
			startActivity(wishListIntent);
			break;
			
		// The inbox is opened through the getInbox method of a MenuActivity instance created with
		// new, passing this activity.
		case R.id.iv_likeear:
		case R.id.rl_likeear:
			
			MenuActivity menuActivity=new MenuActivity();
			menuActivity.getInbox(ProfileActivity.this);
			
			
			break;
			
			

		case R.id.txt_userage:
			Intent userage = new Intent(ProfileActivity.this, UsertypeActivity.class);
			userage.putExtra("fromLogin",true);
			userage.putExtra("activty", "ProfileActivity");
			startActivity(userage);
			break;
			
		case R.id.txt_botyType:
			Intent bodytype = new Intent(ProfileActivity.this,BodyTypeActivity.class);
			// CLEAR_TOP reuses an existing BodyTypeActivity in the task and closes the activities
			// above it.
			bodytype.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			bodytype.putExtra("activty", "ProfileActivity");
			startActivity(bodytype);
			
			break;
		case R.id.txt_userstyle:
			Intent StyleActivity = new Intent(ProfileActivity.this,StyleActivityOne.class);
			startActivity(StyleActivity);
			break;
		case R.id.iv_style_profile:
			Intent StyleProfile = new Intent(ProfileActivity.this,StyleProfileActivity.class);
			startActivity(StyleProfile);
			break;

		case R.id.iv_style_nook:
			
			Intent StyleNook = new Intent(ProfileActivity.this,StyleNookActivity.class);
			StyleNook.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(StyleNook);
			break;

		// Does not open a screen directly: it posts the token to the server, and getListJustForYou
		// opens JustForYouActivity when the reply arrives.
		case R.id.iv_style_just4u:
			Map<String, String> params1 = new HashMap<String, String>();

			params1.put("token", myPreference.getToken());
			JSONObject obj = new JSONObject(params1);
			Map<String, String> params = new HashMap<String, String>();
			params.put("apirequest", obj.toString());
			new ServerConnection().hitServer(ProfileActivity.this, Constants.LOADING, "https://www.fashionapp.example/api/justforyouids", params,true);
			
			break;

			

		}
	}

	/**
	 * Handles the replies for the two endpoints this activity posts to through ServerConnection,
	 * choosing the branch by comparing the url without regard to case.
	 */
	public void getListJustForYou(String url, String response) {
		if (url.equalsIgnoreCase("https://www.fashionapp.example/api/justforyouids")) {
			JustForYouCategoryModel mJustForYouCategoryModel = (JustForYouCategoryModel) JsonHelper.getParsedData(response, new JustForYouCategoryParser());

			// A null model and an empty category list are treated alike and show the network error
			// toast instead of opening the screen.
			if (mJustForYouCategoryModel != null && mJustForYouCategoryModel.getArrayList().size() > 0) {
				Intent intent = new Intent(ProfileActivity.this, JustForYouActivity.class);
				intent.putExtra("list", mJustForYouCategoryModel.getArrayList());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(intent);
			} else {
				Toast.makeText(ProfileActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
			}

		}else if(url.equalsIgnoreCase("https://www.fashionapp.example/api/logout")){
			// The logout reply is parsed with GeneralParser; only a status equal to
			// Constants.ERRORCODE leads to the local sign-out below.
			GeneralModel mGeneralModel=(GeneralModel) JsonHelper.getParsedData(response, new GeneralParser());
		// On that status the app caches, the saved picture file and all preferences are cleared,
		// in that order, before the login screen opens.
		if (mGeneralModel.getStatus() == Constants.ERRORCODE) {
			// CLEARING THE BOTH THE CACHE.
			GlobalApplication.clearAppData();
			// DELETING THE STORED PROFILE PICTURE.
			File file = new File(GlobalApplication.pathofpicture);
			if (file.isFile())
				file.delete();

			// CLEARING THE ALL THE PREFERENCE DATA.
			myPreference.clearAllPreference();
			// Resets every tip counter to its own index, e.g. a length-3 array becomes {0, 1, 2}.
			for (int in = 0; in < Constants.tipCount.length; in++)
				Constants.tipCount[in] = in;
			// REDIRECTING TO THE LOGIN SCREEN.
			Intent intent = new Intent(ProfileActivity.this, MelteNorLoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
			// the login screen cannot return to this profile.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}else{
			Toast.makeText(this,mGeneralModel.getMessage() , Toast.LENGTH_SHORT).show();
		}
			
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only logs the arrival; no view is refreshed from the new intent.
		Log.i(TAG, "new intent arrived");
		intent.getStringExtra("ProfileActivity");
		
	}
	
	/**
	 * Posts the token through Volley and, on success, both caches the four counters in preferences
	 * and shows them.
	 */
	public void getProfileDataCount()
	  {
	    String url = "https://www.fashionapp.example/api/userinfo";
	    RequestQueue queue = GlobalApplication.requestQueue(this);
	    StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
	    {
	      public void onResponse(String response)
	      {
	        Log.i("response -- USERINFO --", "" + response);
	        Util.pdDismiss();
	    	try
			{
			
				JSONObject jObj=new JSONObject(response);
				
				// Counts are used only when both errorCode and statusCode match the expected
				// constants; otherwise the views keep what onResume showed.
				if(Constants.ERRORCODE == jObj.getInt("errorCode") && Constants.STATUSCODE == jObj.getInt("statusCode")){
					
					// Stored as strings so onResume can show them on later visits without a
					// network call.
					myPreference.setInBoxCount(jObj.getString("inboxtotal"));
					myPreference.setFabCount(jObj.getString("favs"));
					myPreference.setWishesCount(jObj.getString("wishes"));
					myPreference.setLikesCount(jObj.getString("lookscount"));
					
					// The text views are paired as plus = lookscount, fav = favs, inbox = wishes
					// and likeear = inboxtotal, matching the preference getters used in onResume.
					plus.setText(""+jObj.getInt("lookscount"));
					fav.setText(""+jObj.getInt("favs"));
					inbox.setText(""+jObj.getInt("wishes"));
					likeear.setText(""+jObj.getInt("inboxtotal"));
					
				}
				
			} catch (JSONException e)
			{
				// A missing key or a non-integer count ends up here, leaving any counters not yet
				// written unchanged.
				e.printStackTrace();
			}
	       
	        
	      }
	    }, new Response.ErrorListener()
	    {
	      public void onErrorResponse(VolleyError error)
	      {
	    	// The progress dialog is dismissed on both the success and the error path.
	    	Util.pdDismiss();  
	    	Toast.makeText(ProfileActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
	        Log.i("Error.Response", "" + error);
	      }
	    })
	    {
	      // Volley sends these as form fields; the token is read when the request is sent, not
	      // when it is built.
	      protected Map<String, String> getParams()
	      {
	        Map<String, String> params1 = new HashMap<String, String>();
	        params1.put("token", ProfileActivity.this.myPreference.getToken());
	        JSONObject obj = new JSONObject(params1);
	        Map<String, String> params = new HashMap<String, String>();
	        params.put("apirequest", obj.toString());
	        return params;
	      }
	    };
	    queue.add(postRequest);
	  }
	
	/**
	 * Refreshes age, body type text and the counters from preferences each time the screen
	 * returns, so edits made on other screens show up.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		((TextView) findViewById(R.id.txt_userage)).setText("Age "+new MyPreference(getApplicationContext()).getAge());
		setProfiletext();
		setBodyType();
		// Shows the counts cached by the last successful userinfo reply; the empty-string prefix
		// shows "null" before anything is stored.
		plus.setText(""+myPreference.getLikesCount());
		fav.setText(""+myPreference.getFabCount());
		inbox.setText(""+myPreference.getWishesCount());
		likeear.setText(""+myPreference.getInBoxCount());
	}

	/**
	 * Maps the stored body type code to a label: 0 pear, 1 apple, 2 hourglass, 3 inverted
	 * triangle, 4 sporty ruler; any other value leaves the text unchanged.
	 */
	public void setBodyType() {
		if(myPreference.getBodyType().equalsIgnoreCase("3")){
			bodyType.setText("Inverted Triangle Shaped");
		}else if(myPreference.getBodyType().equalsIgnoreCase("2")){
			bodyType.setText("Hour Glass Shaped");
		}else if(myPreference.getBodyType().equalsIgnoreCase("0")){
			bodyType.setText("Pear Shaped");
		}else if(myPreference.getBodyType().equalsIgnoreCase("1")){
			bodyType.setText("Apple Shaped");
		}else if(myPreference.getBodyType().equalsIgnoreCase("4")){
			bodyType.setText("Sporty Ruler Shaped");
		}
		
	}
	
	/**
	 * Offers Camera (item 0, request code 1888) or Gallery (item 1, request code 1); both results
	 * are passed on to MyCrop in onActivityResult.
	 */
	public void imageDialog() {
		final CharSequence[] items = { "Camera", "Gallery" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Select Option");
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (id == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Uses a timestamped file name, e.g. tmp_avatar_1700000000000.jpg, so each
					// capture gets its own file in external storage.
					mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"tmp_avatar_"+ String.valueOf(System.currentTimeMillis())+ ".jpg"));
					// EXTRA_OUTPUT tells the camera app to write the photo to that file, which is
					// the Uri later passed to MyCrop.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
					try {
						intent.putExtra("return-data", true);
						// If no camera app exists the exception is swallowed and the dialog still
						// closes below.
						startActivityForResult(intent, 1888);
					} catch (ActivityNotFoundException e) {
						// Do nothing for now
					}
					dialog.dismiss();
				} else if (id == 1) {
					// Above JELLY_BEAN_MR2 an ACTION_PICK chooser for any type is used; on older
					// versions ACTION_GET_CONTENT limited to images; both return under request
					// code 1.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
					    Intent intent = new Intent(Intent.ACTION_PICK);
					    intent.setType("*/*");
					    intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
					    startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
					} else {
					    Intent intent = new Intent();
					    intent.setType("image/*");
					    intent.setAction(Intent.ACTION_GET_CONTENT);
					    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
					}
					
					dialog.dismiss();
				}
			}
		});
		dialog.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
		
	}
	/**
	 * Any result other than RESULT_OK is ignored, and any Exception or Error thrown while handling
	 * a result is only logged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				// Camera result: the photo is already in the file at mImageCaptureUri, so that Uri
				// goes to MyCrop.
				case 1888:
					isFromGallery = false;
					new MyCrop().doCrop(ProfileActivity.this,mImageCaptureUri);
					break;
				case 1:
					isFromGallery = true;
					// Gallery result: the picked item's Uri replaces the camera Uri before
					// cropping.
					mImageCaptureUri = data.getData();
					new MyCrop().doCrop(ProfileActivity.this,mImageCaptureUri);
					break;

				// The bitmap is read from the "data" extra; without extras only the progress
				// dialog is dismissed.
				case 3:
					Bundle extras = data.getExtras();
					if (extras != null) {
						try {
							// Both branches scale to 100x100, write a JPEG at quality 100 over the
							// picture file, and refresh both image views from it.
							if (isFromGallery) {
								Bitmap photo = extras.getParcelable("data");

								// createScaledBitmap ignores the aspect ratio, so a 300x200 image
								// becomes a square 100x100.
								Bitmap bm = Bitmap.createScaledBitmap(photo, 100,  100, true);
								FileOutputStream out = new FileOutputStream(new File(GlobalApplication.pathofpicture));
								bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
								profilepic.setImageBitmap(Util.getCircularImageBitmap(this));
								coverImage.setImageBitmap(BitmapFactory.decodeFile(GlobalApplication.pathofpicture));
							} else {
								Bitmap photo = extras.getParcelable("data");
								Bitmap bm = Bitmap.createScaledBitmap(photo, 100,  100, true);
								FileOutputStream out = new FileOutputStream(new File(GlobalApplication.pathofpicture));
								bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
								profilepic.setImageBitmap(Util.getCircularImageBitmap(this));
								coverImage.setImageBitmap(BitmapFactory.decodeFile(GlobalApplication.pathofpicture));
							}
							// Uploads only after the file has been written, because postProfilePic
							// sends the file at that path.
							postProfilePic(extras);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					} else {
						Util.pdDismiss();
					}
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e);
		}catch (Error e) {
			Log.e(TAG, e);
		}
	}
	
	/**
	 * Uploads the saved picture on a new thread and reports "success", "unsuccess" or "error" to
	 * mHandler, which dismisses the progress dialog.
	 */
	private void postProfilePic(final Bundle extras) {
		Util.pdBlack(this, Constants.UPDATEAGE);
		Thread thread = new Thread() {

			public void run() {
				Message message = Message.obtain();
				String url = "https://www.fashionapp.example/api/updateprofilepic";
				String imagePath = "";
				// An empty path is sent when the file is missing.
				if (new File(GlobalApplication.pathofpicture).isFile()) {
					imagePath = GlobalApplication.pathofpicture;
				}
				// A blocking HTTP call, which is why this runs off the UI thread; a null response
				// is reported as "error".
				String response = new MyHttpClient().getJsonInfo(url,myPreference.getToken(), imagePath);
				Log.i("responce", "" + response);
				if (response != null) {
					Log.e("Responce", "=" + response);
					PhotoAgeModel mPhotoAgeModel = (PhotoAgeModel) JsonHelper.getParsedData(response,new PhotoAgeUpdateParser());
					if (mPhotoAgeModel.getStatus() == Constants.ERRORCODE) {
						// The extras Bundle rides along only with the success message.
						message.setData(extras);
						message.obj = "success";
						mHandler.sendMessage(message);
						
					} else {
						
						message.obj = "unsuccess";
						mHandler.sendMessage(message);

					}
				} else {
					
					message.obj = "error";
					mHandler.sendMessage(message);
					
				}
			}

		};
		thread.start();
	}
	
	/**
	 * @info : It will handle the processing of the backgroud event and then
	 *      after processing it will the output on the UI . if required .
	 *  @usage  : 'It will handle the retured data from the server'
	 */
	private Handler mHandler = new Handler() {
		// Runs on the UI thread; the progress dialog from postProfilePic is always dismissed
		// first, whatever the outcome.
		public void handleMessage(Message msg) {
			Util.pdDismiss();
			String MessageHardyData = msg.obj.toString();
			if (MessageHardyData.equals("success")) {
				// Nothing to do: the new picture is already shown.
			} else if (MessageHardyData.equals("unsuccess")) {
				// On a server refusal the pre-change snapshot is written back over the picture
				// file, but the image views are not updated here.
				try {
					if(previousImage!=null)
						previousImage.compress(Bitmap.CompressFormat.JPEG, 100,new FileOutputStream(new File(GlobalApplication.pathofpicture)));
				} catch (FileNotFoundException e) {
				
					e.printStackTrace();
				} 
				Toast.makeText(ProfileActivity.this, Constants.SERVERERROR, Toast.LENGTH_SHORT).show();
			} else if (MessageHardyData.equals("error")) {
				try {
					if(previousImage!=null)
						previousImage.compress(Bitmap.CompressFormat.JPEG, 100,new FileOutputStream(new File(GlobalApplication.pathofpicture)));
				} catch (FileNotFoundException e) {
					
					e.printStackTrace();
				} 
				// A null response shows the internet-connection message rather than the server
				// error.
				Toast.makeText(ProfileActivity.this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Stops the hint timer, then shows the exit confirmation dialog built by Util with EXITMESSAGE
	 * instead of going back.
	 */
	@Override
	public void onBackPressed() {
		
		if (thread != null) {

			if (thread.isAlive()) {

				thread.interrupt();
				thread = null;
			}

		}
		Util.showDialog(Constants.EXITMESSAGE, this).show();
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onRestart() {
		super.onRestart();
		Log.e("good","=="+new File(GlobalApplication.pathofpicture).isFile());
		// Repeats the picture and cover logic from onCreate, so a picture changed while this
		// screen was stopped is shown when it restarts.
		if (new File(GlobalApplication.pathofpicture).isFile()) {
			Bitmap defaultPicture = BitmapFactory.decodeResource(getResources(), R.drawable.profile);
			Bitmap savedPicture = BitmapFactory.decodeFile(GlobalApplication.pathofpicture);
			boolean check=defaultPicture.sameAs(savedPicture);
			if(check){
				coverImage.setImageResource(R.drawable.cover_profilebg);
				
			}else{
				coverImage.setImageBitmap(BitmapFactory.decodeFile(GlobalApplication.pathofpicture));
			}
			profilepic.setImageBitmap(Util.getCircularImageBitmap(this));

		} else {
			profilepic.setBackgroundResource(R.drawable.profile);
			coverImage.setImageResource(R.drawable.cover_profilebg);
		}
	}
	
	/**
	 * Uses the same 0 to 4 body type codes as setBodyType, but picks the longer description text
	 * from Constants.
	 */
	private void setProfiletext() {
		if(myPreference.getBodyType().equalsIgnoreCase("0")){
			txt_profile.setText(Constants.pear0);
		}else if(myPreference.getBodyType().equalsIgnoreCase("1")){
			txt_profile.setText(Constants.apple1);
		}else if(myPreference.getBodyType().equalsIgnoreCase("2")){
			txt_profile.setText(Constants.hourglass2);
		}else if(myPreference.getBodyType().equalsIgnoreCase("3")){
			txt_profile.setText(Constants.inverted_Triangle3);
		}else if(myPreference.getBodyType().equalsIgnoreCase("4")){
			txt_profile.setText(Constants.ruler4);
		}
		
	}

}
