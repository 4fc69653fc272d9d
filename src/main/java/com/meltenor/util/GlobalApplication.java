/*
 * Runs once when the app process starts to fix the picture folder paths, and otherwise acts as a
 * store of static fields that screens read and write to hand data to each other. It also owns the
 * app's one Volley queue, created on first use, and a way to cancel queued requests by endpoint.
 * All of this state lives only as long as the process and is lost when the system ends it.
 */
package com.meltenor.util;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.meltenor.model.CreateALookModel;
import com.meltenor.model.FavListModel;
import com.meltenor.model.FeedModel;
import com.meltenor.model.InboxModel;
import com.meltenor.model.MyLooksModel;
import com.meltenor.model.TodayModel;
import com.meltenor.model.WishListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The application: sets the app's picture folder and holds the data shared between screens.
 */
public class GlobalApplication extends Application {

	public static ImageLoader imageLoader = ImageLoader.getInstance();

	// Folder for the app's pictures (ends in "/"), and the user's profile picture in it
	public static String CHILD_FOLDER;
	public static String pathofpicture;

	public static TodayModel gTodayModel;
	public static FeedModel globalFeedModel;
	public static ArrayList<MyLooksModel> gMyLooksList = new ArrayList<MyLooksModel>();
	public static ArrayList<WishListModel> gWishList = new ArrayList<WishListModel>();
	public static ArrayList<InboxModel> gInboxlist = new ArrayList<InboxModel>();
	public static ArrayList<CreateALookModel> gCreatListForTab1 = new ArrayList<CreateALookModel>();
	public static ArrayList<CreateALookModel> gCreatListForTab2 = new ArrayList<CreateALookModel>();
	public static ArrayList<FavListModel> gFavList = new ArrayList<FavListModel>();

	// "beach" while the beach occasion is picked, else null
	public static String TabSelector;
	public static String strOccasion = "";
	public static String strSubOccasion = "";
	public static int clickedPosition;
	public static boolean resetFav;
	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getFilesDir is the app's private storage; CHILD_FOLDER and pathofpicture are null until
		// onCreate runs.
		CHILD_FOLDER = getFilesDir().getPath() + "/";
		pathofpicture = CHILD_FOLDER + "profile_picture.jpg";
	}

	/**
	 * The app's one request queue, started on first use, so its dispatcher threads are not started
	 * again for every request.
	 */
	public static RequestQueue requestQueue(Context context) {
		if (requestQueue == null) {
			// The application context keeps the long-lived queue from holding on to an activity.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	/** Drops the requests to the endpoint (its name after /api/) still on their way: no answer of theirs is delivered. */
	public static void cancelRequests(Context context, final String endpoint) {
		requestQueue(context).cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// The "/api/" prefix keeps endpoint "login" from matching a URL ending in
				// "/api/sociallogin"; a URL with a query string after the endpoint does not end
				// with it and is not matched.
				return request.getUrl().endsWith("/api/" + endpoint);
			}
		});
	}

	/**
	 * Clears the image loader's memory and disc caches.
	 */
	public static void clearAppData() {
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}
}
