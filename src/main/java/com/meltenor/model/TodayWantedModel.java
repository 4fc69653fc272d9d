/*
 * A feed entry for an item someone wants, carrying the item's own fields plus the id, picture and
 * name of that user. It implements FeedType, and getType returns a fixed kind, which lets feed
 * code tell this entry from the other kinds. Whoever builds it sets the fields one by one and
 * reads them back unchanged.
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;

/**
 * A wanted item in the feed, with the user who wants it. Same item fields as TodayTrendingModel:
 * itemId and currency start as "-1", price as "0.0", the other texts empty.
 */
public class TodayWantedModel extends AbstractModel implements FeedType, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * itemId is text here, while TodayProductModel keeps its id as an int, so matching the two
	 * needs a conversion, e.g. "42" against 42 through Integer.parseInt.
	 */
	private String itemId = "-1";
	private String shareUrl = "";
	private String brand = "";
	private String category = "";
	private int commentCount = 0;
	private String currency = "-1";
	private String mainUrl = "";
	/**
	 * price stays as received, so parse it before any arithmetic; "0.0" and "12.50" are only
	 * strings here.
	 */
	private String price = "0.0";
	private String source = "";
	private boolean styleIt = false;
	private String subCategory = "";
	private String thumburl = "";
	private String userId = "";
	private boolean wanted = false;
	private String userImage = "";
	/**
	 * userImage and userName describe the user who wants the item, not the item itself; they start
	 * empty, so a view showing them must allow for a blank name.
	 */
	private String userName = "";

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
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

	public boolean isStyleIt() {
		return styleIt;
	}

	public void setStyleIt(boolean styleIt) {
		this.styleIt = styleIt;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isWanted() {
		return wanted;
	}

	public void setWanted(boolean wanted) {
		this.wanted = wanted;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getType() {
		// A constant rather than a field, so it holds even for an instance left at every default,
		// and no setter can change it.
		return "wanted";
	}

}
