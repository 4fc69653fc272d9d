/*
 * Keeps, in static fields shared across the process, the time of the last fetch for three screens
 * along with refresh intervals in milliseconds; the times reset to 0 when the process restarts.
 */
package com.meltenor.util;

public class PreviousHit {
	/**
	 * 60,000 ms; the next two are 300,000 and 900,000, all computed in int arithmetic well within
	 * range.
	 */
	public static long REFRESH_TIME_WISHLIST = 1000*60;// 1 min
	public static long REFRESH_TIME_TODAYSDATA = 1000*60*5;// 5 min
	public static long REFRESH_TIME_FEEDSDATA = 1000*60*15;// 15 min
	
	private static long previousTodayHit = 0;// for Todays Activity
	private static long previousFeedHit = 0;// for Feed Activity
	private static long previousWishListHit = 0;// for Wishlist module
	
	public static long getPreviousWishListHit() {
		return previousWishListHit;
	}

	public static void setPreviousWishListHit(long previousWishListHit) {
		PreviousHit.previousWishListHit = previousWishListHit;
	}
	
	public static void setPreviousTodayHit(long previousHit) {
		previousTodayHit = previousHit;
	}
	public static long getPreviousTodayHit() {
		return previousTodayHit ;
	}
	
	public static long getPreviousFeedHit() {
		return previousFeedHit ;
	}
	public static void setPreviousFeedHit(long previousFeedHit) {
		PreviousHit.previousFeedHit = previousFeedHit;
	}
}
