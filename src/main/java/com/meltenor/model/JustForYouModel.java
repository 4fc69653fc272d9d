/*
 * Holds one picked item, and in the returned model also the page count and item list. Fields are
 * set one by one and read back through getters.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item picked for the user on the Just For You screen; the model a parser returns also carries
 * the page count and the list of items. id and currency are -1 until set; texts start empty.
 */
public class JustForYouModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Page count from the answer; 0 until set.
	 */
	private int totalPageCount = 0;
	/**
	 * Private, unlike the public lists of the other models; getArrOfJustForYou returns this very
	 * list, so items added to it show up here.
	 */
	private ArrayList<JustForYouModel> arrOfJustForYou = new ArrayList<JustForYouModel>();
	private String thumbUrl = "";
	private String mainUrl = "";
	private int id = -1;
	private String brand = "";
	private String source = "";
	private String categoury = "";
	private String subCategory = "";
	/**
	 * A number here, unlike the text price of TodayProductModel; 0.0 until set.
	 */
	private double price = 0.0;
	/**
	 * Currency code; -1 until set.
	 */
	private int currency = -1;
	/**
	 * The wanted state is kept as text.
	 */
	private String wanted = "";
	private int commentCount = 0;
	/**
	 * Whether the item can be styled; false until set.
	 */
	private boolean styleIt = false;
	private String shareUrl = "";

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public ArrayList<JustForYouModel> getArrOfJustForYou() {
		return arrOfJustForYou;
	}

	public void setArrOfJustForYou(ArrayList<JustForYouModel> arrOfJustForYou) {
		// Replaces the list reference, so lists fetched earlier no longer reflect this model.
		this.arrOfJustForYou = arrOfJustForYou;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCategoury() {
		return categoury;
	}

	public void setCategoury(String categoury) {
		this.categoury = categoury;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public String getWanted() {
		return wanted;
	}

	public void setWanted(String wanted) {
		this.wanted = wanted;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isStyleIt() {
		return styleIt;
	}

	public void setStyleIt(boolean styleIt) {
		this.styleIt = styleIt;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
