/*
 * Describes one trending item (id, category, price, source, brand, links, comment count and a
 * style flag). It can also act as a container, because it keeps its own list of further
 * TodayTrendingModel entries filled through addTrendingModels. As a FeedType it always reports the
 * type "trending". Price and currency are kept as strings, not numbers.
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This Model is for list of TodayFragment
 */

public class TodayTrendingModel extends AbstractModel implements FeedType,
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These defaults mark an unfilled item: id and currency are "-1", price is "0.0" and the other
	 * strings are empty, so getters return text until a setter or the full constructor passes
	 * null.
	 */
	private String id = "-1";
	private String mainUrl = "";
	private String thumburl = "";
	private String category = "";
	private String price = "0.0";
	private String source = "";
	private String subCategory = "";
	private String fromActivity = "";
	private String brand = "";
	private String wanted = "";
	private String currency = "-1";
	private int commentCount = 0;
	private boolean styleIt = false;
	private ArrayList<TodayTrendingModel> mTrendingModel = new ArrayList<TodayTrendingModel>();

	public TodayTrendingModel() {

	}

	/**
	 * Sets every field except thumburl, which keeps its empty default, and the nested list, which
	 * stays empty. The parameter order differs from the field order, and mainUrl comes last.
	 */
	public TodayTrendingModel(String id, String category, String price,
			String source, String subCategory, String brand, String wanted,
			String currency, int commentcount, String fromActivity,
			boolean styleit, String mainUrl) {

		this.id = id;
		this.category = category;
		this.price = price;
		this.source = source;
		this.subCategory = subCategory;
		this.brand = brand;
		this.wanted = wanted;
		this.currency = currency;
		this.commentCount = commentcount;
		this.fromActivity = fromActivity;
		this.styleIt = styleit;
		this.mainUrl = mainUrl;

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getWanted() {
		return wanted;
	}

	public void setWanted(String wanted) {
		this.wanted = wanted;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setFromActivity(String fromActivity) {
		this.fromActivity = fromActivity;
	}

	public String getFromActivity() {
		return fromActivity;
	}

	public void setStyleIt(boolean styleIt) {
		this.styleIt = styleIt;
	}

	public boolean isStyleIt() {
		return styleIt;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	/**
	 * Get trending model
	 * 
	 * @return
	 */
	public ArrayList<TodayTrendingModel> getTrendingModels() {
		return mTrendingModel;
	}

	/**
	 * Appends without checks, so duplicates and null entries are kept in insertion order;
	 * getTrendingModels returns this same live list.
	 */
	public void addTrendingModels(TodayTrendingModel mTrendingModel) {
		this.mTrendingModel.add(mTrendingModel);
	}

	/**
	 * @return the thumburl
	 */
	public String getThumburl() {
		return thumburl;
	}

	/**
	 * @param thumburl
	 *            the thumburl to set
	 */
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	/**
	 * Fixed value, so every instance reports the same feed type whatever its fields hold.
	 */
	@Override
	public String getType() {
		return "trending";
	}
}
