/*
 * Sends form-encoded POST requests through a shared Volley queue and hands the raw response string
 * back to the activity that asked. hitServer chooses the callback by the activity's runtime class,
 * while hitServerForRegistration delivers only to MyActivity. Both optionally show a progress
 * dialog before queuing and dismiss it on success or failure. Both show a network-error toast on
 * any failure and use a 10-second timeout with Volley's default retry count and backoff. The
 * methods return as soon as the request is queued, and results arrive later through the listeners.
 */
package com.meltenor.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltenor.activity.AskActivity;
import com.meltenor.activity.BlogActivity;
import com.meltenor.activity.FeedActivity;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.InboxDetailsActivity;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.activity.JustForYouActivity;
import com.meltenor.activity.LooksFavUserActivity;
import com.meltenor.activity.MyActivity;
import com.meltenor.activity.PlayVideoActivity;
import com.meltenor.activity.ProfileActivity;
import com.meltenor.activity.ResetPasswordActivity;
import com.meltenor.activity.SettingActivity;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.activity.WayToStyleActivity;

import java.util.Map;

public class ServerConnection {

	public void hitServer(final Activity mActivity, String loadingMessage, final String url, final Map<String, String> params,
			final boolean showDialog) {
		// Any dialog still showing from an earlier call is dismissed first, then one is opened
		// with loadingMessage.
		if (showDialog) {
			Util.pdDismiss();
			Util.pdBlack(mActivity, loadingMessage);
		}
		// The app's one RequestQueue.
		RequestQueue queue = GlobalApplication.requestQueue(mActivity);

		// The body is built from getParams below, so params must hold every field the endpoint
		// needs.
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("responce", "=" + response);

						if (showDialog) {
							Util.pdDismiss();
						}

						if (mActivity instanceof PlayVideoActivity) {
							((PlayVideoActivity)mActivity).getServerResponse(url, response);
						}

						// The first match wins, so an activity extending two listed classes goes
						// to the earlier branch. Argument order differs by target: Feed, Todays
						// and Profile take (url, response), LooksFavUser, ResetPassword, Setting
						// and JustForYou take only the response, and the rest take (response,
						// url).
						if (mActivity instanceof FeedActivity) {
							((FeedActivity) mActivity).getServerResponse(url,response);
						}else if (mActivity instanceof TodaysActivity) {
							((TodaysActivity) mActivity).showFavActivity(url,response);
						}else if(mActivity instanceof LooksFavUserActivity){
							((LooksFavUserActivity)mActivity).showFavUserList(response);
						}else if (mActivity instanceof ResetPasswordActivity) {
							((ResetPasswordActivity) mActivity).sendComplete(response);
						}else if (mActivity instanceof SettingActivity) {
							((SettingActivity)mActivity).sendComplete(response);
						}else if (mActivity instanceof JustForYouActivity) {
							((JustForYouActivity) mActivity).showItemList(response);													
						}else if (mActivity instanceof ProfileActivity) {
							((ProfileActivity) mActivity).getListJustForYou(url,response);
						}else if (mActivity instanceof ItemDetailsActivity) {
							((ItemDetailsActivity)mActivity).getServerResponse(response,url);
						}else if (mActivity instanceof GetNewLookActivity) {
							((GetNewLookActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof InboxDetailsActivity) {
							((InboxDetailsActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof PlayVideoActivity) {
							((PlayVideoActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof BlogActivity) {
							((BlogActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof WayToStyleActivity) {
							((WayToStyleActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof AskActivity) {
							((AskActivity)mActivity).getServerResponse(response,url);
						} else if (mActivity instanceof BlogActivity) {
							((BlogActivity)mActivity).getServerResponse(response,url);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The try keeps an exception from the dismiss or the toast from escaping
						// the listener; it is only printed.
						try {
							if (showDialog) {
								Util.pdDismiss();
							}

							// The same message is shown for every VolleyError, whether a timeout,
							// no connection or an HTTP error status.
							Toast.makeText(mActivity,
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}) {
			// Volley calls this when it builds the request body and form-encodes the returned map.
			@Override
			protected Map<String, String> getParams() {
				// params may carry credentials, so only the url is logged
				Log.i("request --", url);
				return params;
			}
		};
		// The timeout starts at 10,000 ms; with the default backoff multiplier of 1, the retry
		// timeout becomes 20,000 ms. A retry resends the same POST.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Queued asynchronously; the caller gets control back at once.
		queue.add(postRequest);

	}
	/**
	 * Same flow as hitServer, but the only response handler is MyActivity's registrationDone.
	 */
	public void hitServerForRegistration(final Activity mActivity, String loadingMessage, final String url, final Map<String, String> params,
			final boolean showDialog) {
		if (showDialog) {
			Util.pdDismiss();
			Util.pdBlack(mActivity, loadingMessage);
		}
		// The app's one RequestQueue.
		RequestQueue queue = GlobalApplication.requestQueue(mActivity);

		StringRequest postRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (showDialog) {
							Util.pdDismiss();
						}

						// Any other activity gets the dialog dismissed but no callback with the
						// response.
						if (mActivity instanceof MyActivity) { 
							((MyActivity)mActivity).registrationDone(url,response);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							if (showDialog) {
								Util.pdDismiss();
							}

							Toast.makeText(mActivity,
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// params may carry credentials, so only the url is logged
				Log.i("request --", url);
				return params;
			}
		};
		// Same 10,000 ms timeout and retry settings as hitServer.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(postRequest);

	}
}
