/*
 * Collects look entries for the way-to-style-it listing, together with paging numbers: total
 * pages, current page and a model count, all starting at zero.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the looks for Way To Style It
 */

public class WayToStyleItModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<TodayLookModel> mTodayTypes = new ArrayList<TodayLookModel>();
	private int totalPage = 0;
	private int currentPage = 0;
	private int noOfModel = 0;

	/**
	 * Setting current page
	 * 
	 * @param pageCount
	 */
	public void setCurrentPage(int pageCount) {
		currentPage = pageCount;
	}

	/**
	 * Getting current page
	 */

	public int getCurrentPage() {
		return currentPage;
	}

	public ArrayList<TodayLookModel> getWayToStyleItData() {
		return mTodayTypes;
	}

	/**
	 * Keeps the caller's reference, and addWayToStyleItData appends to whatever list is held, so
	 * after this call later adds also change the caller's list.
	 */
	public void setWayToStyleItData(ArrayList<TodayLookModel> mList) {
		mTodayTypes = mList;
	}

	public void addWayToStyleItData(ArrayList<TodayLookModel> mList) {
		mTodayTypes.addAll(mList);
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getNoOfModel() {
		return noOfModel;
	}

	public void setNoOfModel(int noOfModel) {
		this.noOfModel = noOfModel;
	}

}
