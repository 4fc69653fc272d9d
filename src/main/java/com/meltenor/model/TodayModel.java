package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Used to hold the data of Today screen. Holds information related to Stylist
 * Say, Product and Look
 */

public class TodayModel extends AbstractModel implements Serializable {

	/**
	 * The three lists are created with the model and only grow: the set methods for them append
	 * rather than replace.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each getter returns this live list, not a copy, so a caller's changes also change this
	 * model.
	 */
	private ArrayList<TodayStylistSayModel> mStylistSayDetials = new ArrayList<TodayStylistSayModel>();
	private ArrayList<TodayProductModel> mProductDetials = new ArrayList<TodayProductModel>();
	private ArrayList<TodayLookModel> mTodayLookModel = new ArrayList<TodayLookModel>();

	/**
	 * The ss fields here are held apart from the mStylistSayDetials entries; setting one does not
	 * change the other.
	 */
	private String ssTxt;
	private int sscount;
	private int ssid;
	private boolean ssliked = false;
	/**
	 * Each section pages on its own. A fresh model reports current page 0 out of a count of 1 for
	 * product, look and stylist say.
	 */
	private int currentPage_product = 0;
	private int pageCount_product = 1;
	private int currentPage_look = 0;
	private int pageCount_look = 1;
	private int currentPage_stylistSay = 0;
	private int pageCount_stylistSay = 1;

	public int getSscount() {
		return sscount;
	}

	public void setSscount(int sscount) {
		this.sscount = sscount;
	}

	public int getSsid() {
		return ssid;
	}

	public void setSsid(int ssid) {
		this.ssid = ssid;
	}

	public boolean getSsliked() {
		return ssliked;
	}

	public void setSsliked(boolean ssliked) {
		this.ssliked = ssliked;
	}

	public String getSsTxt() {
		return ssTxt;
	}

	public void setSsTxt(String ssTxt) {
		this.ssTxt = ssTxt;
	}

	/**
	 * Add product detials
	 * 
	 * @param mProductDetials
	 */
	public void setmProductDetials(TodayProductModel mProductDetials) {
		// Appends one entry per call; passing the same model twice stores it twice, and null is
		// added as a null entry.
		this.mProductDetials.add(mProductDetials);
	}

	/**
	 * Get product detials
	 * 
	 * @return
	 */
	public ArrayList<TodayProductModel> getmProductDetials() {
		return mProductDetials;
	}

	/**
	 * Get stylistSay details
	 * 
	 * @return
	 */
	public ArrayList<TodayStylistSayModel> getmStylistSayDetials() {
		return mStylistSayDetials;
	}

	/**
	 * Add stylistSay details
	 * 
	 * @param mStylistSayDetials
	 */
	public void setmStylistSayDetials(
			TodayStylistSayModel mStylistSayDetials) {
		this.mStylistSayDetials.add(mStylistSayDetials);
	}

	/**
	 * Add Look details
	 * 
	 * @param mTodayLookModel
	 */
	public void setmTodayLookModel(TodayLookModel mTodayLookModel) {
		this.mTodayLookModel.add(mTodayLookModel);
	}

	/**
	 * Get Look details
	 * 
	 * @return
	 */
	public ArrayList<TodayLookModel> getmTodayLookModel() {
		return mTodayLookModel;
	}

	/**
	 * Setting current page for product
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage_Product(int currentPage) {
		this.currentPage_product = currentPage;
	}

	/**
	 * Getting current page for product
	 */
	public int getCurrentPage_Product() {
		return currentPage_product;
	}

	/**
	 * Getting current page for stylist say
	 */
	public int getCurrentPage_stylistSay() {
		return currentPage_stylistSay;
	}

	/**
	 * Setting current page for stylist say
	 * 
	 * @param currentPage
	 */
	public void setCurrentPage_stylistSay(int currentPage) {
		this.currentPage_stylistSay = currentPage;
	}

	/**
	 * Getting page count for stylist say
	 */
	public int getPageCount_stylistSay() {
		return pageCount_stylistSay;
	}

	/**
	 * Setting page count for stylist say
	 * 
	 * @param pageCount
	 */
	public void setPageCount_stylistSay(int pageCount) {
		this.pageCount_stylistSay = pageCount;
	}

	/**
	 * Setting page count for product
	 * 
	 * @param pageCount
	 */
	public void setPageCount_Product(int pageCount) {
		this.pageCount_product = pageCount;
	}

	/**
	 * Getting page count for product
	 */
	public int getPageCount_Product() {
		return pageCount_product;
	}

	/**
	 * Setting current page for look
	 * 
	 * @param currentPage_look
	 */
	public void setCurrentPage_look(int currentPage_look) {
		this.currentPage_look = currentPage_look;
	}

	/**
	 * Getting current page for Look
	 */

	public int getCurrentPage_look() {
		return currentPage_look;
	}

	/**
	 * Setting page count for look
	 * 
	 * @param pageCount_look
	 */
	public void setPageCount_look(int pageCount_look) {
		this.pageCount_look = pageCount_look;
	}

	/**
	 * Getting page count for Look
	 */

	public int getPageCount_look() {
		return pageCount_look;
	}
}
