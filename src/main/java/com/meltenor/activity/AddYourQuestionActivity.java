/*
 * Lets the user type a question, attach up to three cropped pictures and send them in one
 * multipart POST. The picture button opens a dialog that starts the camera (request 1888) or a
 * gallery picker (request 1), and onActivityResult hands the resulting URI to MyCrop. A result
 * with request code 3 brings back a bitmap, which is saved into the first free temp slot and shown
 * as a thumbnail in parentLayout with a control that removes it. Sending asks for confirmation,
 * starts SendQuestion with the text and all three slot paths, and shows a thanks dialog at once.
 * onDestroy deletes the temp files.
 */
package com.meltenor.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.model.GeneralModel;
import com.meltenor.parser.GeneralParser;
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
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AddYourQuestionActivity extends MyActivity implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();
	/**
	 * Holds whichever custom dialog is open, first the confirm dialog and then the thanks dialog.
	 * Because showThanksDialog reassigns it right after sending, onPostExecute dismisses the
	 * thanks dialog if the upload finishes while it is still on screen.
	 */
	private Dialog dialog;
	/**
	 * The camera is told to write here. After a gallery pick it is replaced by the returned URI,
	 * and either way it is what MyCrop receives.
	 */
	protected Uri mImageCaptureUri;
	/**
	 * Holds the thumbnail views. Its child count is the number used for the three-picture limit
	 * and for each thumbnail's tag.
	 */
	private LinearLayout parentLayout;
	private MyPreference myPreference;
	private Typeface mavenRegular;
	// Up to three cropped pictures are kept in these temporary files
	private String pathOfPicture1 = GlobalApplication.CHILD_FOLDER
			+ "wink_n_pout_temp1.jpg";

	private String pathOfPicture2 = GlobalApplication.CHILD_FOLDER
			+ "wink_n_pout_temp2.jpg";

	private String pathOfPicture3 = GlobalApplication.CHILD_FOLDER
			+ "wink_n_pout_temp3.jpg";

	/**
	 * Path of the slot the latest bitmap was written to, or empty when all three slots already
	 * held a file. It is copied into the thumbnail's remove control.
	 */
	private String filePath = "";

	/**
	 * Records the source of the last picture: true after a gallery pick, false after a camera
	 * shot.
	 */
	private boolean isFromGallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView. Calling it later
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addurquest);
		parentLayout = (LinearLayout) findViewById(R.id.linearLayout);
		myPreference = new MyPreference(getApplicationContext());
		mavenRegular = Typeface.createFromAsset(getAssets(),
				"fonts/MavenPro_Regular.ttf");
		((TextView) findViewById(R.id.userpicxOnSetting)).setTypeface(
				mavenRegular, Typeface.BOLD);
		((EditText) findViewById(R.id.editText1)).setTypeface(mavenRegular);
		((Button) findViewById(R.id.button_back))
				.setOnClickListener(this);
		((Button) findViewById(R.id.button1)).setOnClickListener(this);
		((Button) findViewById(R.id.button2)).setOnClickListener(this);
	}

	/**
	 * Lists camera first and gallery second, so the clicked index 0 or 1 picks the branch below.
	 */
	private void showCaptureDilog() {
		final String[] addPhoto = { "Take from camera", "Select from gallery" };
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Select Option");
		dialog.setItems(addPhoto, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				if (id == 0) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The millisecond timestamp gives every shot its own file under the external
					// storage root, for example tmp_avatar_<millis>.jpg.
					mImageCaptureUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "tmp_avatar_"
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg"));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

					// When no app can handle the capture intent, the exception is swallowed and
					// the dialog still closes with nothing started.
					try {
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 1888);
					} catch (ActivityNotFoundException e) {
					}
					dialog.dismiss();
				} else if (id == 1) {

					// On API 19 and above the picker is ACTION_PICK with any type, shown through a
					// chooser. Older versions use ACTION_GET_CONTENT limited to images. Both paths
					// return under request code 1.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("*/*");
						intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
						startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1);
					} else {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(intent,
								"Select Picture"), 1);
					}
					dialog.dismiss();
				}
			}
		});
		dialog.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before any button is handled.
		Util.disableSoftkeyBoardOnButtonClicked(
				AddYourQuestionActivity.this, v);
		switch (v.getId()) {
		case R.id.button_back:
			// Asks before discarding only when the trimmed text is non-empty, so text made only of
			// spaces closes the screen straight away.
			if (((EditText) findViewById(R.id.editText1)).getText().toString().trim().length() > 0) {
				showDiscardDialog("Discard the message?").show();
			} else {
				finish();
			}
			break;

		case R.id.button1:

			String question = ((EditText) findViewById(R.id.editText1)).getText()
					.toString().trim();
			if (question.length() > 0) {
				alertDialog(question);
			} else {
				Toast.makeText(getApplicationContext(),
						"please write question", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.button2:
			// A new picture is allowed only while the layout holds fewer than three child views.
			// Removing a thumbnail lowers the count again.
			if (parentLayout.getChildCount() < 3) {
				showCaptureDilog();
			} else {
				Toast.makeText(getApplicationContext(),
						"you can not add more than 3 images",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Returns the dialog without showing it, so the caller must call show(). "Yes" ends the
	 * activity and "No" only closes the dialog.
	 */
	private Dialog showDiscardDialog(String dialogMessage) {
		return new AlertDialog.Builder(this)
		.setMessage(dialogMessage)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.create();
	}

	/**
	 * Confirmation for sending. The question is captured as final so the click handler can pass it
	 * on to SendQuestion.
	 */
	private void alertDialog(final String question) {
		dialog = new Dialog(AddYourQuestionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.talk_alert);
		dialog.setCancelable(true);

		TextView send = (TextView) dialog
				.findViewById(R.id.btn_send);
		Button dismiss = (Button) dialog.findViewById(R.id.btn_later);

		dismiss.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		send.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				dialog = null;
				SendQuestion task = new SendQuestion();
				task.execute(question);
				// The thanks dialog opens right away and does not wait for the upload to finish.
				showThanksDialog();
			}
		});
		dialog.show();
	}

	/**
	 * Its button closes the dialog and ends the activity, whichever comes first between that tap
	 * and the server's reply.
	 */
	private void showThanksDialog() {
		dialog = new Dialog(AddYourQuestionActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.chatt_successdialog);
		dialog.setCancelable(true);
		TextView send = (TextView) dialog
				.findViewById(R.id.btn_send);
		send.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Runs the upload off the main thread and handles the server's reply on the main thread in
	 * onPostExecute.
	 */
	private class SendQuestion extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... question) {
			// All three slot paths are passed however many pictures were attached.
			return postQuestion("https://www.questions.example/api/commonfeedback", myPreference.getToken(),
					question[0], pathOfPicture1, pathOfPicture2,
					pathOfPicture3);
		}

		@Override
		protected void onPostExecute(String response) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Log.e("response", "+" + response);
			// When parsing yields no model, nothing further happens and the activity stays open.
			GeneralModel mGeneralModel = (GeneralModel) JsonHelper
					.getParsedData(response, new GeneralParser());
			if (mGeneralModel != null) {
				// A status equal to Constants.ERRORCODE closes the activity. Any other status
				// shows the server's message in a toast.
				if (mGeneralModel.getStatus() == Constants.ERRORCODE) {
					finish();
				} else {
					Toast.makeText(AddYourQuestionActivity.this,
							mGeneralModel.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}

			}

		}

	}

	/**
	 * Builds the JSON text by hand. JSONObject.quote escapes each value and wraps it in quotes, so
	 * the question He said "hi" becomes "He said \"hi\"" inside the message field.
	 */
	private String postQuestion(String url, String token, String question,
			String picture1, String picture2, String picture3) {
		return new MyHttpClient().postMultipart(url, "{\"token\":"
				+ JSONObject.quote(token) + ",\"message\":"
				+ JSONObject.quote(question) + "}", picture1, picture2, picture3);
	}

	/**
	 * Dispatches on the request code. The outer try catches and logs any Exception or Error raised
	 * while handling a result, so such a failure does not crash the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {

				case 1:
					isFromGallery = true;
					// A gallery pick returns its URI in the result intent.
					mImageCaptureUri = data.getData();
					new MyCrop().doCrop(this, mImageCaptureUri);
					break;

				case 1888:
					isFromGallery = false;
					// A camera result brings no URI here, so the crop uses the one stored before
					// the camera was launched.
					new MyCrop().doCrop(this, mImageCaptureUri);
					break;

				// The bitmap arrives in the "data" extra and is written to the first slot whose
				// file does not exist yet.
				case 3:
					Bundle extras = data.getExtras();
					if (extras != null) {
						try {
							Bitmap bm = extras.getParcelable("data");
							// For example, if temp1 exists and temp2 does not, the bitmap goes to
							// temp2 and filePath becomes that path. Deleting a thumbnail's file
							// makes its slot free again.
							if (!new File(pathOfPicture1).isFile()) {
								FileOutputStream out = new FileOutputStream(new File(
										pathOfPicture1));
								// Compresses to JPEG at full quality, 100. The stream is closed
								// before the path is recorded.
								bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
								filePath = pathOfPicture1;
							} else if (!new File(pathOfPicture2).isFile()) {
								FileOutputStream out = new FileOutputStream(new File(
										pathOfPicture2));
								bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
								filePath = pathOfPicture2;
							} else if (!new File(pathOfPicture3).isFile()) {
								FileOutputStream out = new FileOutputStream(new File(
										pathOfPicture3));
								bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
								filePath = pathOfPicture3;
							} else {
								filePath = "";
							}
							if (bm != null) {
								final View mView = getLayoutInflater().inflate(
										R.layout.inbox_imageview, null);

								mView.setPadding(0, 10, 10, 10);
								// The tag is the child count before this view is added, so the
								// first three thumbnails get 0, 1 and 2.
								mView.setTag(parentLayout.getChildCount());
								ImageView mImageView = (ImageView) mView
										.findViewById(R.id.imageView1);
								final ImageView mCrossImageView = (ImageView) mView
										.findViewById(R.id.imageView2);
								mImageView
										.setBackgroundDrawable(new BitmapDrawable(
												getResources(), bm));

								// Both sides are set through Util from the screen width and height
								// with the value 80.
								mImageView.getLayoutParams().width = Util
										.getElementWidth(
												Util.getScreenWidth(this), 80);
								mImageView.getLayoutParams().height = Util
										.getElementHeight(
												Util.getScreenHeight(this), 80);
								// The remove control keeps its own file path. On a tap it deletes
								// that file if present and removes the thumbnail, freeing both the
								// slot and the count.
								mCrossImageView.setTag(filePath);
								mCrossImageView
										.setBackgroundColor(getResources()
												.getColor(R.color.light_gray));
								mCrossImageView
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String tag = (String) mCrossImageView
														.getTag();
												Log.e("filePath", "=" + tag);
												if (new File(tag).isFile())
													new File(tag).delete();
												parentLayout.removeView(mView);
											}
										});

								parentLayout.addView(mView);

							}
						} catch (Exception e) {
							// When writing the file fails, the stack trace is printed and the
							// thumbnail is not added.
							e.printStackTrace();
						}

					}

					break;

				}

			}
		} catch (Exception e) {
			Log.e(TAG, e);
		} catch (Error e) {
			Log.e(TAG, e);
		}
	}

	/**
	 * Removing the temp files leaves every slot free for the next visit. It runs on the executor
	 * that SendQuestion runs on, one task after another, so an upload still on its way has read
	 * them first.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Each slot is checked with isFile, so slots that were never filled or were
				// already removed are skipped.
				File mFile1 = new File(pathOfPicture1);
				if (mFile1 != null && mFile1.isFile()) {
					mFile1.delete();
				}
				File mFile2 = new File(pathOfPicture2);
				if (mFile2 != null && mFile2.isFile()) {
					mFile2.delete();
				}
				File mFile3 = new File(pathOfPicture3);
				if (mFile3 != null && mFile3.isFile()) {
					mFile3.delete();
				}
			}
		});
	}
}
