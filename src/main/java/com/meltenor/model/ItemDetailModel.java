/*
 * Describes one item: id, main and thumbnail URLs, category and sub-category, price, source,
 * brand, wanted text, currency, comment count, origin string, a styleIt flag and a share URL. It
 * also holds a nested list of further ItemDetailModel objects. Instances come either from the
 * no-argument constructor, which keeps the defaults, or from the thirteen-argument constructor.
 * The class is Serializable, so it can travel inside the models that map strings to it.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemDetailModel extends AbstractModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Numeric-looking values are strings with sentinel defaults: id and currency are "-1" and
	 * price is "0.0". Parse them before doing arithmetic.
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
	private String shareUrl = "";
	/**
	 * False unless the full constructor or setStyleIt sets it.
	 */
	private boolean styleIt = false;

	/**
	 * Keeps all declared defaults.
	 */
	public ItemDetailModel()
	{

	}

	/**
	 * Sets every scalar field except thumburl, which stays empty until setThumburl is called; the
	 * nested list also stays empty.
	 */
	public ItemDetailModel(String id, String category, String price,
			String source, String subCategory, String brand, String wanted,
			String currency, int commentCount, String fromActivity,
			boolean styleIt,String mainUrl,String shareUrl)
	{
		this.id = id;
		this.category = category;
		this.price = price;
		this.source = source;
		this.subCategory = subCategory;
		this.brand = brand;
		this.wanted = wanted;
		this.currency = currency;
		this.commentCount = commentCount;
		this.fromActivity = fromActivity;
		this.styleIt = styleIt;
		this.mainUrl = mainUrl;
		this.shareUrl = shareUrl;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public String getSubCategory()
	{
		return subCategory;
	}

	public void setSubCategory(String subCategory)
	{
		this.subCategory = subCategory;
	}

	public String getBrand()
	{
		return brand;
	}

	public void setBrand(String brand)
	{
		this.brand = brand;
	}

	public String getWanted()
	{
		return wanted;
	}

	public void setWanted(String wanted)
	{
		this.wanted = wanted;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public void setFromActivity(String fromActivity)
	{
		this.fromActivity = fromActivity;
	}

	public String getFromActivity()
	{
		return fromActivity;
	}

	public void setStyleIt(boolean styleIt)
	{
		this.styleIt = styleIt;
	}

	public boolean isStyleIt()
	{
		return styleIt;
	}

	public void setMainUrl(String mainUrl)
	{
		this.mainUrl = mainUrl;
	}

	public String getMainUrl()
	{
		return mainUrl;
	}
	
	/**
	 * setmItemDetailModels swaps in the caller's list reference, so later edits to that list show
	 * here. Passing null makes getmItemDetailModels return null.
	 */
	private ArrayList<ItemDetailModel> mItemDetailModels = new ArrayList<ItemDetailModel>();

	public ArrayList<ItemDetailModel> getmItemDetailModels()
	{
		return mItemDetailModels;
	}

	public void setmItemDetailModels(
			ArrayList<ItemDetailModel> mItemDetailModels)
	{
		this.mItemDetailModels = mItemDetailModels;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
