/*
 * Collects one page-based feed: a list of FeedType entries, total and current page numbers, and a
 * type string. addFeedData appends a later page onto the existing list, while setFeedData replaces
 * the list reference outright, so the caller's list becomes the one this model shares.
 */
package com.meltenor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltenor.util.FeedType;

import java.util.ArrayList;

public class FeedModel extends AbstractModel implements Parcelable {

	private ArrayList<FeedType> mTodayTypes = new ArrayList<FeedType>();
	private int total_page = 1;
	private int current_page = 0;
	private String type = "";
	/**
	 * Both static fields are shared by all FeedModel instances. setVersion is an instance method
	 * but writes the class-wide value, so every instance's getVersion returns the last value set
	 * through any instance.
	 */
	private static double version = 0.0d;
	private static int occasionId = -1;

	public static int getOccasionId() {
		return occasionId;
	}

	public static void setOccasionId(int occasionId) {
		FeedModel.occasionId = occasionId;
	}

	public double getVersion() {
		return version;
	}

	public void setVersion(double version) {
		FeedModel.version = version;
	}

	public void setCurrentPage(int page) {
		this.current_page = page;
	}

	public int getCurrentPage() {
		return current_page;
	}

	public ArrayList<FeedType> getFeedData() {
		return mTodayTypes;
	}

	public void setFeedData(ArrayList<FeedType> mList) {
		mTodayTypes = mList;
	}

	public void addFeedData(ArrayList<FeedType> mList) {
		mTodayTypes.addAll(mList);
	}

	public int getTotalPage() {
		return total_page;
	}

	public void setTotalPage(int total_page) {
		this.total_page = total_page;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
