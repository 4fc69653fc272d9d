/*
 * Lets the user pick an age on a click wheel and, when setting up a new profile, a profile
 * picture, then saves them. Picture choice runs through imageDialog, a camera or gallery activity,
 * a crop step and onActivityResult, which writes the cropped image to
 * GlobalApplication.pathofpicture. The done button either posts the age with Volley in updateAge
 * or uploads the picture on a worker thread in postProfilePic, whose outcome returns as a string
 * in a Message to mHandler. The fromLogin intent extra sets the button label and picture display,
 * while the stored getIsFromLogin preference decides editing, update versus upload, and back
 * navigation.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.meltenor.R;
import com.meltenor.ageknov.ClickWheel;
import com.meltenor.ageknov.WheelModel;
import com.meltenor.model.PhotoAgeModel;
import com.meltenor.parser.PhotoAgeUpdateParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyCrop;
import com.meltenor.util.MyHttpClient;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UsertypeActivity extends MyActivity implements WheelModel.Listener {

	private String TAG = getClass().getSimpleName();
	private TextView ageTextView;
	private ImageView femaleImage, uploadTextView;
	private Button done;
	private EasyTracker easyTracker;
	private String age;
	private boolean fromLogin;
	private Bitmap previousImage;
	private MyPreference myPreference;
	private boolean isFromGallery;
	/**
	 * Set when the camera is launched or a gallery result arrives, and read again when the camera
	 * result comes back to start the crop.
	 */
	private Uri mImageCaptureUri;
	private ImageView back;


	// Receives the result of the profile picture upload thread
	private Handler mHandler = new Handler() {
		// The handler is created in a field initializer on the UI thread, so this runs on the UI
		// thread, and each result dismisses the progress dialog first. On success the age is
		// stored and BodyTypeActivity opens with an "activty" extra naming this screen.
		public void handleMessage(Message msg) {
			Util.pdDismiss();
			if (msg.obj.equals("success")) {
				Intent intent = new Intent(UsertypeActivity.this,
						BodyTypeActivity.class);
				intent.putExtra("activty", "UsertypeActivity");
				myPreference.setAge(age);
				startActivity(intent);
			} else if (msg.obj.equals("unsuccess")) {
				Toast.makeText(UsertypeActivity.this, Constants.SERVERERROR, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.obj.equals("error")) {
				Toast.makeText(UsertypeActivity.this, Constants.ISINTERNET, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.obj.equals("showImage")) {
				femaleImage.setImageBitmap(Util
						.getCircularImageBitmap(UsertypeActivity.this));
			}

		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks every saved state so a recreated instance restarts at HomeActivity rather than
		// running the setup below.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usertype);
		// Recreated after being killed: restart from the home screen
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(),
					HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

		else {

			myPreference = new MyPreference(this);
			// getExtras() must be non-null. fromLogin only selects the button label, the upload
			// prompt and the picture display, while the stored getIsFromLogin flag governs the
			// rest.
			fromLogin = getIntent().getExtras().getBoolean("fromLogin");
			done = (Button) findViewById(R.id.btn_done);
			ageTextView = (TextView) findViewById(R.id.text);
			femaleImage = (ImageView) findViewById(R.id.iv_femaleImage);
			back = (ImageView) findViewById(R.id.iv_back);
			uploadTextView = (ImageView) findViewById(R.id.imageView2);
			// Decoded now so it can be compared with a fresh decode when done is pressed; it is
			// null if no readable picture file exists.
			previousImage = BitmapFactory
					.decodeFile(GlobalApplication.pathofpicture);
		
			easyTracker = EasyTracker.getInstance(this);
			if (fromLogin) {
				done.setText("Update");

				uploadTextView.setVisibility(View.GONE);
				if (new File(GlobalApplication.pathofpicture).isFile()) {
					Log.e("good...", "..");
					femaleImage.setImageBitmap(Util
							.getCircularImageBitmap(UsertypeActivity.this));
				} else
					femaleImage.setImageResource(R.drawable.profile);
			} else {
				done.setText("Done");
				uploadTextView.setVisibility(View.VISIBLE);
				File file = new File(GlobalApplication.pathofpicture);

				if (file.isFile()) {
					// deleteOnExit only schedules the old picture for removal when the VM exits,
					// so the file stays readable until then.
					file.deleteOnExit();
				}

				if (!myPreference.getIsFromLogin()) {
					back.setVisibility(View.GONE);
				} else {
					back.setVisibility(View.VISIBLE);
				}
			}

			femaleImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picture can be changed only when the stored flag says the user did not
					// come from login.
					if (!myPreference.getIsFromLogin())
						imageDialog();
				}
			});

			// Restores a stored age to both the label and the field sent to the server; otherwise
			// age stays null until the wheel moves.
			if (!Util.isEmptyString(myPreference.getAge())) {
				ageTextView.setText(myPreference.getAge());
				age = myPreference.getAge();
			}

			// When coming from login, the stored age must be an integer string or parsing throws;
			// it seeds the static WheelModel.currentNick before this listener is attached to the
			// wheel's model.
			if (myPreference.getIsFromLogin())
				WheelModel.currentNick = Integer.parseInt(myPreference.getAge()
						.trim());

			ClickWheel wheel = (ClickWheel) findViewById(R.id.iv_agetw);
			wheel.getModel().addListener(this);
			done.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (myPreference.getIsFromLogin()) {
						updateAge();
					} else {
						// This compares Bitmap references, and two decodes give distinct objects,
						// so the branch is taken when both decodes return null, that is, when no
						// picture file existed at start or now; otherwise the picture is uploaded.
						if (previousImage == BitmapFactory
								.decodeFile(GlobalApplication.pathofpicture)) {
							Intent intent = new Intent(UsertypeActivity.this,
									BodyTypeActivity.class);
							intent.putExtra("activty", "UsertypeActivity");
							myPreference.setAge(age);
							startActivity(intent);

						}

						else {
							postProfilePic();
						}

					}

				}
			});
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					finish();
				}
			});

		}

	}

	@Override
	public void onDialPositionChanged(WheelModel sender, int nicksChanged) {
		// For example, a wheel at nick 27 sets age to "27" and the label to "27"; age is the value
		// that updateAge and the preference later store.
		age = "" + sender.getCurrentNick();
		ageTextView
				.setText(new StringBuilder(String.valueOf(sender
						.getCurrentNick())).toString());

	}

	@Override
	public void onBackPressed() {

		// Coming from login, back goes to ProfileActivity as the only activity in a new task;
		// otherwise it just closes this screen.
		if (myPreference.getIsFromLogin()) {
			Intent intent = new Intent(this, ProfileActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			finish();
		}
	}

	public void updateAge() {
		// The progress dialog shown here is dismissed in both callbacks before anything else.
		Util.pdBlack(this, Constants.UPDATEAGE);
		String url = "https://www.app-backend.example/api/updateage";
		RequestQueue queue = GlobalApplication.requestQueue(this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("TAG ", "Responce-" + response);
						Util.pdDismiss();

						try {
							JSONObject jObj = new JSONObject(response);
							// Success needs both codes to match the constants; only then is age
							// stored and ProfileActivity opened, while any other pair shows the
							// server error toast.
							if (jObj.getInt("errorCode") == Constants.ERRORCODE
									&& jObj.getInt("statusCode") == Constants.STATUSCODE) {

								myPreference.setAge(age);
								Toast.makeText(UsertypeActivity.this,
										"Age has been updated",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(
										UsertypeActivity.this,
										ProfileActivity.class);
								startActivity(intent);
							} else {
								Toast.makeText(UsertypeActivity.this,
										Constants.SERVERERROR,
										Toast.LENGTH_SHORT).show();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Error.Response", "" + error);
						Util.pdDismiss();
						Toast.makeText(UsertypeActivity.this,
								Constants.NETWORKERROR, Toast.LENGTH_SHORT)
								.show();

					}
				}) {

			// The request fields are sent as one JSON string in "apirequest"
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("token", myPreference.getToken());
				params1.put("age", age);
				JSONObject obj = new JSONObject(params1);

				Map<String, String> params = new HashMap<String, String>();
				Log.i("obj.toString()", "-age=" + age);
				params.put("apirequest", obj.toString());

				return params;
			}

		};
		queue.add(postRequest);
	}

	/**
	 * Runs the upload on a plain thread because MyHttpClient.getJsonInfo returns the response
	 * directly; results reach the UI only through mHandler.
	 */
	private void postProfilePic() {
		Util.pdBlack(this, Constants.UPDATEAGE);
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message message = Message.obtain();
				String url = "https://www.app-backend.example/api/updateprofilepic";
				// An empty path is passed when no picture file exists.
				String imagePath = "";
				if (new File(GlobalApplication.pathofpicture).isFile()) {
					imagePath = GlobalApplication.pathofpicture;
				}

				String response = new MyHttpClient().getJsonInfo(url,
						myPreference.getToken(), imagePath);
				// A null response is reported as "error", which shows the connectivity toast; a
				// parsed status equal to Constants.ERRORCODE counts as success.
				if (response != null) {
					Log.e("Responce", "=" + response);

					PhotoAgeModel mPhotoAgeModel = (PhotoAgeModel) JsonHelper
							.getParsedData(response, new PhotoAgeUpdateParser());
					if (mPhotoAgeModel.getStatus() == Constants.ERRORCODE) {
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

	public void imageDialog() {
		// Item index 0 is the camera and 1 the gallery, matching the id checks below.
		String addPhoto[] = { "Camera", "Gallery" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Select Option");
		dialog.setItems(addPhoto, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (id == 0) {
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes its full image to this timestamped file in external
					// storage, and the 1888 result reads it back through mImageCaptureUri.
					mImageCaptureUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "tmp_avatar_"
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg"));

					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							mImageCaptureUri);
					// With no camera app, ActivityNotFoundException is swallowed and the dialog
					// just closes.
					try {
						cameraIntent.putExtra("return-data", true);
						startActivityForResult(cameraIntent, 1888);
					} catch (ActivityNotFoundException ex) {

					}
					dialog.dismiss();
				} else if (id == 1) {
					// Above JELLY_BEAN_MR2, meaning API 19 and later, ACTION_PICK is used; older
					// versions use GET_CONTENT filtered to images. Both return with request code
					// 1.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {

						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("*/*");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								mImageCaptureUri);
						startActivityForResult(
								Intent.createChooser(intent,
										"Complete action using"), 1);
					} else {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(
								Intent.createChooser(intent, "Select Picture"),
								1);

					}
					dialog.dismiss();
				}
			}
		});
		dialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	// 1: picked from gallery, 1888: taken with camera, 3: cropped result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Cancelled or failed results fall through untouched.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 1:
					isFromGallery = true;
					// The gallery returns a content URI in data, and that URI is cropped instead
					// of a camera file.
					mImageCaptureUri = data.getData();
					new MyCrop().doCrop(UsertypeActivity.this, mImageCaptureUri);
					
					break;
				case 3:
					Bundle extras = data.getExtras();
					if (extras != null) {

						try {if (isFromGallery) {
							// The cropped bitmap from the "data" extra is scaled to 100 by 100 and
							// written as JPEG at quality 100 over pathofpicture, then the circular
							// preview is refreshed; the camera branch below does the same.
							Bitmap bm = Bitmap.createScaledBitmap(
									extras.getParcelable("data"), 100,
									100, true);
							bm.compress(
									Bitmap.CompressFormat.JPEG,
									100,
									new FileOutputStream(new File(
											GlobalApplication.pathofpicture)));
							femaleImage.setImageBitmap(Util
									.getCircularImageBitmap(UsertypeActivity.this));
							
				        }else
				        {
				        	Bitmap bm = Bitmap.createScaledBitmap(
									extras.getParcelable("data"), 100,
									100, true);
							bm.compress(
									Bitmap.CompressFormat.JPEG,
									100,
									new FileOutputStream(new File(
											GlobalApplication.pathofpicture)));
							femaleImage.setImageBitmap(Util
									.getCircularImageBitmap(UsertypeActivity.this));
				        }
					} catch (Exception e) {
							// A missing "data" extra or a failed write is printed here and the
							// preview is left as it was.
							e.printStackTrace();
						}
					}
					
					break;
				case 1888:
					isFromGallery = false;
					// The crop uses the file URI chosen when the camera was launched, not the
					// returned data.
					new MyCrop().doCrop(UsertypeActivity.this, mImageCaptureUri);
					
					break;

				default:
					break;
				}

			}
		} catch (Exception e) {
			// Both Exception and Error are caught, so even an out-of-memory error while handling a
			// result is logged instead of crashing the activity.
			Log.e(TAG, e);
		} catch (Error e) {
			Log.e(TAG, e);
		}
	}

}
