/*
 * Shares content to Facebook through the Session/Request SDK, and by email through an Android
 * share chooser. publishStory and publishYourWishList are the entry points. With an active Session
 * they post through shareWithFacebook or publishWishlist; otherwise they pass their arguments to
 * HomeActivity.fbsession. Each posting method first checks that the session holds the publish
 * permissions, and if it does not, it only requests them and returns without posting, so sharing
 * must be triggered again after the grant. Posts run on a RequestAsyncTask, and a callback logs
 * the result and may show a toast.
 */
package com.meltenor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.meltenor.activity.HomeActivity;
import com.meltenor.activity.InviteFriendsActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWithSocialMedia {

	/**
	 * Permission list checked and requested by publishWishlist; Arrays.asList gives a fixed-size
	 * list, so adding to it throws.
	 */
	public static List<String> PUBLISHPERMISSIONS = Arrays.asList("publish_actions");
	/**
	 * Any exception from either path is logged and swallowed, so the caller gets no signal that
	 * sharing failed.
	 */
	public static void publishStory(Activity context,String productDetailPicUrl,Bitmap emailBmap, String shareUrl, boolean showToastOrNot) {
			Session session = Session.getActiveSession();
			Log.i("FACEBOOK shareUrl", "FACEBOOK --> "+shareUrl);
		try {
			if (session != null) {
				shareWithFacebook(context, productDetailPicUrl, emailBmap, shareUrl, showToastOrNot);
			} else {
				// With no active session, the same four arguments go to fbsession and this method
				// does nothing more.
				new HomeActivity().fbsession(context, productDetailPicUrl,
						emailBmap, shareUrl);
			}
		} catch (Exception e) {
			Log.i("FACEBOOK", "Exception" + e);
		}
	}
	
	
	/**
	 * Posts only when the active session already has publish rights, and does nothing for a null
	 * session. context must be an Activity when permissions are missing, because it is cast for
	 * the permission request.
	 */
	public static void shareWithFacebook(final Context context, String productDetailPicUrl,Bitmap emailBmap, String shareUrl, final boolean showToastOrNot) {
		Session session = Session.getActiveSession();
		if (session != null) {
			List<String> permissions = session.getPermissions();
			if (!Util.isSubsetOf(Constants.PUBLISHPERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = 
						new Session.NewPermissionsRequest((Activity)context, 
								Constants.PUBLISHPERMISSIONS);
				// The permission request is asynchronous and nothing is posted on this call.
				session.requestNewPublishPermissions(newPermissionsRequest);
			}else{
				Bundle postParams = new Bundle();
				// The invite message is posted unchanged, while any other shareUrl is wrapped in
				// the fixed prefix and hashtag. shareUrl must be non-null or equals throws.
				if(shareUrl.equals(Constants.inviteByFbMsg)){
					postParams.putString("name", shareUrl);
				}else{
					postParams.putString("name", "Love it "+shareUrl+" #stylebrand");
				}
				
				// A bitmap takes precedence over the URL and is PNG-encoded and sent as raw bytes,
				// where the quality value has no effect for lossless PNG. If both are null, no
				// picture is attached.
				if (emailBmap!= null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					emailBmap.compress(CompressFormat.PNG, 100, stream);
					byte[] bitmapdata = stream.toByteArray();
					postParams.putByteArray("picture", bitmapdata);
		        } else if (productDetailPicUrl != null) {
					postParams.putString("picture", productDetailPicUrl);
				}
				Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						try {
							// If the response has no graph object, this line throws and control
							// goes to the catch, which shows the error toast without consulting
							// getError.
							JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
							Log.i("", "onCompleted --> "+graphResponse);
							// Toasts appear only when the caller asked for them, but logging
							// happens either way.
							if(showToastOrNot){
								FacebookRequestError error = response.getError();
								if (error != null) {
									Toast.makeText(context.getApplicationContext(), "There is some error please try again", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context.getApplicationContext(), "shared successfully", Toast.LENGTH_LONG).show();
								}
							}
							
						}catch(Exception e){
							Log.i("publish Story ::", "" + e);
							if(showToastOrNot){
								Toast.makeText(context.getApplicationContext(), "There is some error please try again", Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
				if(context instanceof InviteFriendsActivity){
					@SuppressWarnings("unused")
					Request task = new Request(session, "me/feed", postParams,
							HttpMethod.POST, callback);
				}
				// A bitmap is uploaded as a photo, otherwise a feed post is made
				Request task;
				if (emailBmap == null) {
					task = new Request(session, "me/feed", postParams,
							HttpMethod.POST, callback);
				} else {
					task = new Request(session, "me/photos", postParams,
							HttpMethod.POST, callback);
				}
				// execute runs the request off the UI thread, and onCompleted is delivered back on
				// the UI thread, where the Toast calls are allowed.
				RequestAsyncTask asyncTask = new RequestAsyncTask(task);
				asyncTask.execute();
			}
		}
	}
	
	/**
	 * Saves the bitmap to the device media store to get a content Uri, then opens a chooser
	 * limited by the message/rfc822 type to email-capable apps, with text, subject and image
	 * attached. If insertImage returns null, Uri.parse throws and the failure is only logged.
	 */
	public static void shareWithEmail(Context context,Bitmap mBitmap, String shareUrl){
		try{
			// Each call adds a new image to the device gallery, and nothing here removes it
			// afterwards.
			String path=MediaStore.Images.Media.insertImage(context.getContentResolver(), mBitmap, "Alex",null);
			Uri pngUri=Uri.parse(path);
			Intent mIntent = new Intent(Intent.ACTION_SEND);
		    mIntent.putExtra(Intent.EXTRA_TEXT,"Love it "+shareUrl+" #stylebrand");
			mIntent.putExtra(Intent.EXTRA_SUBJECT,"Personal Stylist Suggestions | Style Brand");
			mIntent.putExtra(Intent.EXTRA_STREAM,pngUri);
			mIntent.setType("message/rfc822");
			context.startActivity(Intent.createChooser(mIntent, "Choose an Email client :"));
		}catch(Exception e){
			Log.i("EMAIL", "Exception ->"+e);
		}
	}
	
	
	
	/**
	 * Mirrors publishStory without a bitmap, but casts context to Activity for the login path, so
	 * a non-Activity context ends in the logged exception.
	 */
	public static void publishYourWishList(final Context context, String imageUrl, String msg) {
		Session session = Session.getActiveSession();
		try {
			if (session != null) {
				publishWishlist(context, imageUrl, msg);
			} else {
				new HomeActivity().fbsession((Activity) context, imageUrl, null, msg);
			}
		} catch (Exception e) {
			Log.i("FACEBOOK", "Exception" + e);
		}
	}


	/**
	 * Uses the same permission gate as shareWithFacebook but checks this class's
	 * PUBLISHPERMISSIONS. The message is always wrapped, and picture and link are sent only for a
	 * non-empty imageUrl, so a text-only post carries neither.
	 */
	public static void publishWishlist(final Context context, String imageUrl, String msg) {
		Session session = Session.getActiveSession();
		Log.i("", "FACEBOOK --> ");
		if (session != null) {
			List<String> permissions = session.getPermissions();
			if (!Util.isSubsetOf(PUBLISHPERMISSIONS, permissions)) {
				Session.NewPermissionsRequest newPermissionsRequest = 
						new Session.NewPermissionsRequest((Activity)context, 
								PUBLISHPERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
			}else{
				Bundle postParams = new Bundle();
				postParams.putString("name", "Love it "+msg+" #stylebrand");
				if (!Util.isEmptyString(imageUrl)) {
					postParams.putString("picture", imageUrl);
					postParams.putString("link", "http://www.stylebrand.example/");
				}
				Callback callback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						try {
							Log.i("", "getGraphObject1 --> ");
							Log.i("", "response --> "+response);
							Log.i("", "getGraphObject --> "+response.getGraphObject());
							Log.i("", "getInnerJSONObject --> "+response.getGraphObject().getInnerJSONObject());
							JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
							String postId;
							try {
								// The post id is only logged; a missing id is caught here so that
								// the success or error toast still follows.
								postId = graphResponse.getString("id");
								Log.i("graphResponse.getString", "JSON error "+ graphResponse.getString("id") + "postId-- >"+postId);
							} catch (JSONException e) {
								Log.i("publish Story ::", "JSON error "+ e.getMessage());
							}
							FacebookRequestError error = response.getError();
							// Unlike shareWithFacebook, this callback always shows a toast.
							if (error != null) {
								Toast.makeText(context.getApplicationContext(), "There is some error please try again", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context.getApplicationContext(), "shared successfully  ", Toast.LENGTH_LONG).show();
							}
						}catch(Exception e){
							Log.i("publish Story ::", "" + e);
							Toast.makeText(context.getApplicationContext(), "There is some error please try again", Toast.LENGTH_SHORT).show();
						}
					}
				};
				Request task = new Request(session, "me/feed", postParams,
						HttpMethod.POST, callback);
				RequestAsyncTask asyncTask = new RequestAsyncTask(task);
				asyncTask.execute();
			}
		}
	}
	
	
}
