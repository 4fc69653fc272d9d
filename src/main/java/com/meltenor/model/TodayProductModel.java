/*
 * A passive bean for one product: setters store values as given and getters return them, with no
 * checks or conversion. Values the app counts or compares, such as the ids and the comment count,
 * are ints. Price and currency stay as the text received. Because it is Serializable, a product
 * can be handed whole to another screen.
 */
package com.meltenor.model;

import java.io.Serializable;

/**
 * One product of the Today screen (the day's item and the older ones paged in on the Products tab).
 * id is -1, price "0.0" and currency "-1" until set; the other texts start empty.
 */
public class TodayProductModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id = -1;
	private String mainUrl = "";
	private String brand = "";
	private String source = "";
	private String title = "";
	private String description = "";
	private int rootCatId = -1;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean wanted = false;
	private String category = "";
	private String subCategory = "";
	/**
	 * price is text, so a caller that needs a number must parse it: Double.parseDouble("0.0")
	 * gives 0.0, and text that is not a number throws NumberFormatException.
	 */
	private String price = "0.0";
	private String currency = "-1";
	private boolean styleIt = false;
	/**
	 * Starts at 0, so an answer without a count shows no comments; setCommentCount accepts any
	 * int, negatives included.
	 */
	private int commentCount = 0;
	private String shareUrl = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRootCatId(int rootCatId) {
		this.rootCatId = rootCatId;
	}

	public boolean isWanted() {
		return wanted;
	}

	public void setWanted(boolean wanted) {
		this.wanted = wanted;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean isStyleIt() {
		return styleIt;
	}

	public void setStyleIt(boolean styleIt) {
		this.styleIt = styleIt;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
