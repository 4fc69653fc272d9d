/*
 * Lets the user type a message about one board item and post it to the backend as feedback. The
 * item image, variant and board id arrive as intent extras. The text watcher keeps typetext and
 * the send button's look and enabled state in step with whether the field holds text. Sending goes
 * through a confirmation dialog, then sendFeedBack queues a Volley POST while showThanksDialog
 * replaces the shared dialog field, whose later value the error callback dismisses. If the
 * activity is recreated from saved state, it skips all setup and restarts at HomeActivity in a
 * fresh task.
 */
package com.meltenor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meltenor.R;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkActivity extends MyActivity implements TextWatcher {

	private String TAG = getClass().getSimpleName();
	private Typeface MavenRegularTF;
	private EditText question;
	private Button send;
	private ImageView back, item_img;
	private ProgressBar progressBar;
	private ScrollView mScrollView;
	private String itemimg, variant, boardId;
	private boolean typetext = false;
	private Dialog dialog;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Any saved state carries this flag, so every recreation from saved state takes the
		// restart branch in onCreate.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_talk);
		// Recreated after being killed: restart from the home screen
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(),
					HomeActivity.class);
			// NEW_TASK with CLEAR_TASK drops the existing back stack, so HomeActivity becomes the
			// only activity in the new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

		else {
			question = (EditText) findViewById(R.id.question_txt);
			item_img = (ImageView) findViewById(R.id.iv_item_img);
			mScrollView = (ScrollView) findViewById(R.id.scrollView1);
			MavenRegularTF = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");
			back = (ImageView) findViewById(R.id.iv_back);
		
			send = (Button) findViewById(R.id.iv_send);
			((TextView) findViewById(R.id.textView1)).setTypeface(MavenRegularTF, Typeface.BOLD);
			question.setTypeface(MavenRegularTF);
			// The activity itself is the watcher, and onTextChanged drives typetext and the send
			// button.
			question.addTextChangedListener(this);
			question.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Scroll to the bottom once the keyboard has had time to open
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							// fullScroll touches the view, so the worker thread posts it back to
							// the UI thread after sleeping.
							runOnUiThread(new Runnable() {
								public void run() {
									mScrollView.fullScroll(View.FOCUS_DOWN);
								}
							});

						}
					}).start();
				}
			});
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			// getExtras() must be non-null here, so the launching intent has to carry these extras
			// or onCreate throws; variant is only logged in this class.
			itemimg = getIntent().getExtras().getString("itemImg");
			variant = getIntent().getExtras().getString("variant");
			boardId = getIntent().getExtras().getString("boardId");

			// Concatenating with an empty string turns the constant into a String whatever its
			// type.
			question.setHint("" + Constants.TALK_HINT);
			Log.i("", "itemimg -" + itemimg + ",variant -" + variant
					+ ",boardId-" + boardId);

			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			send.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// typetext mirrors whether the field holds text, so an empty field gets the
					// toast instead of the confirmation dialog.
					if (typetext)
						alertDialog();
					else
						Toast.makeText(TalkActivity.this,
								Constants.QUESTIONCHECK, Toast.LENGTH_SHORT)
								.show();
				}
			});

			UtilWnp.setImageWithProgressBar(TalkActivity.this, itemimg,
					item_img, progressBar, null);
		

		}
	}

	/**
	 * Builds and shows the confirmation dialog and stores it in the shared dialog field; choosing
	 * later only closes it.
	 */
	public void alertDialog() {

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.talk_alert);
		dialog.setCancelable(true);
		TextView send = (TextView) dialog.findViewById(R.id.btn_send);
		Button dismiss = (Button) dialog.findViewById(R.id.btn_later);

		dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

			}
		});

		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The order matters: sendFeedBack only queues the request, and showThanksDialog
				// then stores the thanks dialog in the field before any Volley callback can run on
				// the UI thread, so a later error dismisses that dialog.
				dialog.dismiss();
				dialog = null;
				sendFeedBack();
				showThanksDialog();
			}
		});
		dialog.show();

	}

	/**
	 * The thanks dialog's button closes it and finishes this activity.
	 */
	private void showThanksDialog() {

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.chatt_successdialog);
		dialog.setCancelable(true);
		TextView send = (TextView) dialog.findViewById(R.id.btn_send);

		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				TalkActivity.this.finish();
			}
		});
		dialog.show();

	}

	/**
	 * Posts the typed message for boardId with the stored token; both listeners run on the UI
	 * thread once Volley has a reply or an error.
	 */
	public void sendFeedBack() {

		String url = "https://www.app-backend.example/api/lookfeedback";
		// Every send uses the app's one request queue.
		RequestQueue queue = GlobalApplication.requestQueue(TalkActivity.this);

		StringRequest postRequest = new StringRequest(Request.Method.POST, url,

		new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("response -- GETNEWLOOK --", "-" + response);
				// Clearing the field fires onTextChanged, which also greys out and disables the
				// send button.
				question.setText("");
				typetext = false;
				try {
					JSONObject jObj = new JSONObject(response);
					// Only errorCode 1 together with statusCode 2 shows the server's errorMessage;
					// any other reply, or unparsable JSON, just leaves the cleared field.
					if (jObj.getInt("errorCode") == 1
							&& jObj.getInt("statusCode") == 2) {
						Toast.makeText(TalkActivity.this,
								"" + jObj.getString("errorMessage"),
								Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Error.Response", "" + error);
				// At this point dialog is the thanks dialog set by showThanksDialog, so a failure
				// closes it before the network error toast.
				dialog.dismiss();
				Toast.makeText(TalkActivity.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();

			}
		}) {

			// The request fields are sent as one JSON string in "apirequest"
			@Override
			protected Map<String, String> getParams() {
				// Volley calls this while building the request body, so the message is read from
				// the field at that moment; the field is cleared only in onResponse.
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("token", new MyPreference(TalkActivity.this)
						.getToken());
				params1.put("boardId", boardId);
				params1.put("message", question.getText().toString());
				JSONObject obj = new JSONObject(params1);

				Map<String, String> params = new HashMap<String, String>();
				params.put("apirequest", obj.toString());
				Log.i("SEND REQUest", "-boardId=" + boardId);
				return params;
			}

		};
		queue.add(postRequest); 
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
		// For example, typing one character gives length 1, which sets the red background and
		// enables the button; deleting it returns to grey and disabled.
		if (question.getText().toString().length() > 0) {
			typetext = true;
			send.setBackgroundResource(R.drawable.redmessage);
			send.setEnabled(true);
		} else {
			typetext = false;
			send.setBackgroundResource(R.drawable.greymessage);
			send.setEnabled(false);
		}

	}

}
