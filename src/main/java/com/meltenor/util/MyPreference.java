/*
 * Stores a signed-in user's profile fields, counters and flags in the app's default
 * SharedPreferences, one key per value. Each setter opens a new editor, puts one value and commits
 * it, and each getter reads the same key with a fixed fallback that applies when the key was never
 * written. A getter and its setter share one key field, so they stay in step as long as that field
 * is unchanged. clearAllPreference resets most keys by calling the setters one after another,
 * which means a separate disk commit per key.
 */
package com.meltenor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreference {
	/**
	 * Default preferences for the given context: every instance created in the same app reads and
	 * writes the same underlying store, so a value set through one instance is visible through
	 * another.
	 */
	private SharedPreferences mPreferences;
	/**
	 * Replaced by a fresh editor at the start of every setter; nothing carries over between calls.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Public key names: a getter and its setter both read the field, so assigning a new string to
	 * one redirects the pair to a different stored entry.
	 */
	public String token = "token";
	public String age = "age";
	public String email = "email";
	public String genderId= "genderId";
	public String bodyType= "bodyType";
	public String muscleType = "muscletype"; 
	public String name= "name";
	public String styletext = "styletext";
	public String userId = "userId";
	public String userPicture = "userPicture";
	private String useCount = "usecount";// Count of app use
	private String wishesCount = "wishes";
	private String inBoxCount = "inbox";// Counter on the Count of the UnViewed Inbox_items
	private String likesCount = "likes";// Counter on the Count of the NewLikes_Items
	private String fabCount = "fab";
	private String rateOrNotApp = "rateapp";
	private String postFavLooks = "postfavlooks";
	private String postWantList = "postwantlist";
	private String stylePrefValue = "styleprefval";// stores the values on StylePreference having the index as postfix
	private String oldVersion = "oldversion";
	private String wishUrl = "wishurl";// stores the wish list url
	private String inboxRead = "inboxread";
	private String inboxUnread = "inboxunread";
	private String isFromLogin = "isFromLogin";
	private String pushType = "pushtype";// stores the type of the recent push Notification
	/**
	 * Only fetches the preference store; no key is read or written until a getter or setter runs.
	 */
	public MyPreference(Context mContext) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	public String getEmail() {
		return mPreferences.getString(email, "");
	}

	public void setEmail(String email) {
		editor = mPreferences.edit();
		editor.putString(this.email, email);
		// commit() writes to storage before returning, on the calling thread, so the value is
		// persisted by the time the setter returns.
		editor.commit();
	}
	public void setIsFromLogin(Boolean isFromLogin) {
		editor = mPreferences.edit();
		editor.putBoolean(this.isFromLogin, isFromLogin);
		editor.commit();
	}
	public boolean getIsFromLogin() {
		return mPreferences.getBoolean(this.isFromLogin, false);
	}
	
	public String getToken() {
		return mPreferences.getString(token, "");
	}

	public void setToken(String token) {
		editor = mPreferences.edit();
		editor.putString(this.token, token);
		editor.commit();
	}
	
	public String getWishListUrl() {
		return mPreferences.getString(wishUrl, "");
	}

	public void setWishListUrl(String token) {
		editor = mPreferences.edit();
		editor.putString(wishUrl, token);
		editor.commit();
	}

	public String getAge() {
		// Falls back to "15", the same value clearAllPreference writes.
		return mPreferences.getString(age, "15");
	}

	public void setAge(String age) {
		editor = mPreferences.edit();
		editor.putString(this.age, age);
		editor.commit();
	}
	
	public String getUserPicture() {
		return mPreferences.getString(userPicture, "");
	}

	public void setUserPicture(String userPicture) {
		editor = mPreferences.edit();
		editor.putString(this.userPicture, userPicture);
		editor.commit();
	}
	
	public String getGenderId() {
		// Falls back to "1", matching the value written on reset.
		return mPreferences.getString(genderId, "1");
	}

	public void setGenderId(String genderId) {
		editor = mPreferences.edit();
		editor.putString(this.genderId, genderId);
		editor.commit();
	}

	public String getBodyType() {
		return mPreferences.getString(bodyType, "");
	}

	public void setBodyType(String bodyType) {
		editor = mPreferences.edit();
		editor.putString(this.bodyType, bodyType);
		editor.commit();
	}

	public String getMuscleType() {
		return mPreferences.getString(muscleType, "");
	}

	public void setMuscleType(String muscleType) {
		editor = mPreferences.edit();
		editor.putString(this.muscleType, muscleType);
		editor.commit();
	}

	public String getName() {
		return mPreferences.getString(name, "");
	}

	public void setName(String name) {
		editor = mPreferences.edit();
		editor.putString(this.name, name);
		editor.commit();
	}

	public String getStyletext() {
		return mPreferences.getString(styletext, "");
	}

	public void setStyletext(String styletext) {
		editor = mPreferences.edit();
		editor.putString(this.styletext, styletext);
		editor.commit();
	}
	
	public String getUserId() {
		return mPreferences.getString(userId, "");
	}

	public void setUserId(String userId) {
		editor = mPreferences.edit();
		editor.putString(this.userId, userId);
		editor.commit();
	}
	/**
	 * Key field declared next to its accessors; its getter falls back to 1, not 0, and the reset
	 * writes 1 as well.
	 */
	private String totalPageHitWishList = "totalPageHit";
	public void setTotalPageHitWishList(int totalPageHitWishList) {
		editor = mPreferences.edit();
		editor.putInt(this.totalPageHitWishList,totalPageHitWishList);
		editor.commit();
	}
	public int getTotalPageHitWishList() {
		return mPreferences.getInt(totalPageHitWishList,1);
	}
	
	public void setUseCount(int userCount) {
		editor = mPreferences.edit();
		editor.putInt(useCount, userCount);
		editor.commit();
	}
	public int getUseCount() {
		return mPreferences.getInt(useCount,0);
	}
	
	public String getInboxRead() {
		return mPreferences.getString(inboxRead, "");
	}
	public void setInboxRead(String styletext) {
		editor = mPreferences.edit();
		editor.putString(inboxRead, styletext);
		editor.commit();
	}	
	public String getInboxUnRead() {
		return mPreferences.getString(inboxUnread, "");
	}
	public void setInboxUnRead(String styletext) {
		editor = mPreferences.edit();
		editor.putString(inboxUnread, styletext);
		editor.commit();
	}
	
	
	public void setWishesCount(String wishesCount) {
		editor = mPreferences.edit();
		editor.putString(this.wishesCount, wishesCount);
		editor.commit();
	}
	public String getWishesCount() {
		// Counters are kept as strings with fallback "0", so callers must parse them to do
		// arithmetic; a non-numeric string stored here comes back unchanged.
		return mPreferences.getString(wishesCount,"0");
	}
	
	public void setInBoxCount(String inBoxCount) {
		editor = mPreferences.edit();
		editor.putString(this.inBoxCount, inBoxCount);
		editor.commit();
	}
	public String getInBoxCount() {
		return mPreferences.getString(inBoxCount,"0");
	}

	public void setLikesCount(String likesCount) {
		editor = mPreferences.edit();
		editor.putString(this.likesCount, likesCount);
		editor.commit();
	}
	public String getLikesCount() {
		return mPreferences.getString(likesCount,"0");
	}

	public void setFabCount(String fabCount) {
		editor = mPreferences.edit();
		editor.putString(this.fabCount, fabCount);
		editor.commit();
	}
	public String getFabCount() {
		return mPreferences.getString(fabCount,"0");
	}

	public void setRateOrNotApp(String rateOrNotApp) {
		editor = mPreferences.edit();
		editor.putString(this.rateOrNotApp, rateOrNotApp);
		editor.commit();
	}
	public String getRateOrNotApp() {
		return mPreferences.getString(rateOrNotApp,"0");
	}
	

	public void setPostFavLooks(Boolean postFavLooks) {
		editor = mPreferences.edit();
		editor.putBoolean(this.postFavLooks, postFavLooks);
		editor.commit();
	}
	public boolean getPostFavLooks() {
		// Defaults to true when never set, the same value the reset writes.
		return mPreferences.getBoolean(postFavLooks,true);
	}
	

	public void setPostWantList(Boolean postWantList) {
		editor = mPreferences.edit();
		editor.putBoolean(this.postWantList, postWantList);
		editor.commit();
	}
	public boolean getPostWantList() {
		return mPreferences.getBoolean(postWantList,true);
	}
	
	private String itemCount = "itemcount";
	public void setItemCount(int itemCount) {
		editor = mPreferences.edit();
		editor.putInt(this.itemCount, itemCount);
		editor.commit();
	}
	public int getItemCount() {
		return mPreferences.getInt(itemCount,0);
	}
	
	public void setStylePrefValue(int position,String stylePrefValue) {
		editor = mPreferences.edit();
		// Each position gets its own key, the prefix followed by the decimal index: position 3
		// stores under "styleprefval3", and position -1 under "styleprefval-1".
		editor.putString(this.stylePrefValue+position, stylePrefValue);
		editor.commit();
	}
	public String getStylePrefValue(int position) {
		// Returns "-1" for any position never written.
		return mPreferences.getString(stylePrefValue+position,"-1");
	}
	
	public int getPushType() {
		// Returns -1 when no push type has been stored.
		return mPreferences.getInt(pushType,-1);
	}
	public void setPushType(int pushType) {
		editor = mPreferences.edit();
		editor.putInt(this.pushType, pushType);
		editor.commit();
	}
	/**
	 * Keys left out here, namely the wish-list url, the indexed style preference values and the
	 * push type, keep whatever was stored before. Each setter commits on its own, so a crash
	 * partway through leaves the earlier keys reset and the later ones untouched.
	 */
	public void clearAllPreference() {
		setIsFromLogin(false);
		setToken("");
		setAge("15");
		setEmail("");
		setUserPicture("");
		setGenderId("1");
		setBodyType("");
		setMuscleType("");
		setName("");
		setStyletext("");
		// Writes "-1", whereas getUserId falls back to "" for a missing key, so after a reset the
		// two cases read differently.
		setUserId("-1");
		setTotalPageHitWishList(1);
		setUseCount(0);
		setWishesCount("0");
		setInBoxCount("0");
		setLikesCount("0");
		setFabCount("0");
		setRateOrNotApp("0");
		setInboxRead("");
		setInboxUnRead("");
		setItemCount(0);
		setPostWantList(true);
		setPostFavLooks(true);
		setOldVersion("0");
	}
	public String getOldVersion() {
		// Falls back to "0", the value clearAllPreference writes.
		return mPreferences.getString(oldVersion,"0");
	}
	public void setOldVersion(String oldVersion) {
		editor = mPreferences.edit();
		editor.putString(this.oldVersion, oldVersion);
		editor.commit();
	}

}
