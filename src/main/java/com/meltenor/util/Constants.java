/*
 * Collects the values that screens share: the success codes checked against server answers, texts
 * for dialogs and toasts, the Facebook permission lists, the image-loading options and the
 * body-type descriptions. Every field is public static but not final, so any class can reassign
 * one at run time and every reader sees the change. Because none is final, the compiler does not
 * inline them into other classes, so each read gets the current value. Changed values, such as
 * tips marked -1, last only as long as the process, since the initial values are set again when
 * the class loads anew.
 */
package com.meltenor.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide constants: response codes, user messages, social links, body-type texts and shared
 * settings.
 */
public class Constants {

	// Response codes: errorCode 0 is success, and raw-JSON screens also expect this statusCode
	public static int ERRORCODE = 0;
	/**
	 * Reassigning either code changes what every screen that reads it treats as success.
	 */
	public static int STATUSCODE = 1;

	// Tip shown for each of the first nine new looks; -1 marks a tip already seen
	public static int[] tipCount = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

	// Facebook read and publish permissions
	public static List<String> PERMISSIONS = Arrays.asList("email", "user_birthday");
	/**
	 * Refers to the same List object as the field in ShareWithSocialMedia, not to a copy.
	 */
	public static List<String> PUBLISHPERMISSIONS = ShareWithSocialMedia.PUBLISHPERMISSIONS;

	/**
	 * One options object shared by every load that passes it; pictures are kept in memory and on
	 * disc, so showing the same URL a second time need not download it again.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public static String GCM_SENDER_ID = "123456789012";

	// Messages
	public static String ISINTERNET = "No internet connection. Please check your connection and try again.";
	/**
	 * These texts are fixed English strings rather than string resources, so they do not follow
	 * the device's language.
	 */
	public static String NETWORKERROR = "Network error. Please try again.";
	public static String SERVERERROR = "Something went wrong on the server. Please try again later.";
	public static String LOADING = "Loading...";
	public static String WAIT = "Please wait...";
	public static String MYLOOKS = "Loading looks...";
	public static String TODAYS = "Loading today's looks...";
	public static String INBOX = "Loading messages...";
	public static String USERWISHLIST = "Loading your wish list...";
	public static String OCCASIONSFORITEM = "Loading occasions...";
	public static String ITEMSFOROCCASION = "Loading items...";
	public static String GETNEWLOOK = "Getting a new look...";
	public static String CREATEBOARD = "No look could be made for this occasion. Please try another one.";
	public static String IMAGEDOWNLOADING = "The image is still downloading. Please wait.";
	public static String LOGINORSIGNUP = "Please log in or sign up first.";
	public static String LOGINWITHFB = "Logging in...";
	public static String REGISTERUSER = "Signing up...";
	public static String SETUPUSER = "Setting up your profile...";
	public static String UPDATEAGE = "Updating your profile...";
	public static String UPDATESTYLEPREF = "Updating your style preferences...";
	public static String LOOKFEEDBACK = "Sending...";
	public static String EXITMESSAGE = "Do you want to exit?";
	public static String INVALIDUSER = "Wrong email or password.";
	public static String NOTRETRIVEEMAIL = "Your email address could not be read from Facebook.";
	public static String EMAILMSG = "Please enter a valid email address.";
	public static String PWDBLANMSG = "Please enter a password of at least 3 characters.";
	public static String NAMEMSG = "Please enter your name.";
	public static String TALK_HINT = "Ask our stylists about this look...";
	public static String QUESTIONCHECK = "Please type your question first.";
	public static String COMINGSOON = "Coming soon.";
	public static String inviteByFbMsg = "I find my looks with this style app. Come and find yours!";
	/**
	 * The \n\n puts a blank line after the greeting in the mail body.
	 */
	public static String inviteByEmailMsg = "Hi,\n\nI have been finding great looks with this style app: outfits for every occasion, picked for my body shape. Come and try it with me!";

	// Social links
	public static String FACEBOOK = "https://www.facebook.example/stylebrand";
	public static String WORDPRESS = "https://blog.stylebrand.example/";
	public static String PINTEREST = "https://www.pinterest.example/stylebrand";
	public static String TWITTER = "https://www.twitter.example/stylebrand";
	public static String INSTAGRAM = "https://www.instagram.example/stylebrand";

	// Body-type descriptions, by body type id
	public static String pear0 = "Pear: your hips are wider than your shoulders and bust. Balance them by drawing the eye up with detail, colour and structure on top, and keep the bottom simple and dark.";
	/**
	 * Each name ends in the body type id it describes, from pear0 through ruler4.
	 */
	public static String apple1 = "Apple: you carry your weight around the middle, with slimmer legs and arms. Lengthen your torso with V-necks and flowing tops, and show off your legs.";
	public static String hourglass2 = "Hourglass: your shoulders and hips are in balance and your waist is well defined. Follow your curves with fitted and wrap shapes, and mark your waist.";
	public static String inverted_Triangle3 = "Inverted triangle: your shoulders are broader than your hips. Soften the top with simple necklines, and add volume and colour below the waist.";
	public static String ruler4 = "Ruler: your shoulders, waist and hips are about the same width. Create curves with belts, peplums and layers, and play with shapes and textures.";
}
