/*
 * One type serves two roles: a single wish-list entry, and the page of entries a parser returns,
 * which carries totalpages, the list URL and the WishList of entries. Values are stored exactly as
 * given, with no parsing. wanted is text here, where the other item models keep it as a boolean.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of the user's wish list; the model a parser returns also carries the page count and
 * the wish-list URL, and WishList collects the items. id is -1 and currency "-1" until set; the
 * other texts start empty.
 */
public class WishListModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 0 until set; nothing in this class checks it against the size of WishList.
	 */
	private int totalpages = 0;
	private String wishListurl = "";
	private String read = "";
	private String totalInbox = "";
	private int id = -1;
	private String thumburl = "";
	private String subCategory = "";
	private String mainurl = "";
	/**
	 * wanted and price are Strings here, unlike the boolean and "0.0" of the other item models;
	 * price starts as "", so parsing it before it is set throws NumberFormatException.
	 */
	private String wanted = "";
	private String price = "";
	private String source = "";
	private String currency = "-1";
	private String brand = "";
	private int commentCount = 0;
	private boolean styleIt = false;
	private String category = "";
	private String shareUrl = "";
	/**
	 * A public, non-final field, so callers may add to it or replace it directly; each new
	 * instance starts with its own empty list.
	 */
	public List<WishListModel> WishList = new ArrayList<WishListModel>();

	public int getTotalpages() {
		return totalpages;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}

	public String getWishListurl() {
		return wishListurl;
	}

	public void setWishListurl(String wishListurl) {
		this.wishListurl = wishListurl;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getTotalInbox() {
		return totalInbox;
	}

	public void setTotalInbox(String totalInbox) {
		this.totalInbox = totalInbox;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getMainurl() {
		return mainurl;
	}

	public void setMainurl(String mainurl) {
		this.mainurl = mainurl;
	}

	public String getWanted() {
		return wanted;
	}

	public void setWanted(String wanted) {
		this.wanted = wanted;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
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

	public String getCategory() {
		return category;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
