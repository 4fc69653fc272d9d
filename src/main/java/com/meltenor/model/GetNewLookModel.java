/*
 * Holds one look with its occasion, sub-occasion, variant and picture, plus flat item fields (id,
 * index, likes, dislikes, wants, picture, category, price, source, sub-category, brand, currency
 * and description), all kept as strings. It also holds a map of ItemDetailModel entries keyed by
 * string. It can be built empty and then filled through setters or public fields, or built with
 * the ten-argument constructor, which fills only the look-level values and the map. Because it is
 * Serializable, the map's ItemDetailModel values, also Serializable, travel with it.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.HashMap;

public class GetNewLookModel extends AbstractModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public fields can be written directly, bypassing setters. Those without an initializer start
     * as null, so readers must allow for null until something assigns them.
     */
    public String occasion;
    public String subOccasion;
    public String likes;
    public String currency;
    public String variant;
    public String picture;
    public String itemId;
    public String id;
    public String itemIndex;
    public String itemLikes;
    public String itemDislikes;
    public String itemWants;
    public String itemPicture;
    public String itemcategory;
    public String itemPrice;
    public String itemsource;
    public String itemsubCategory;
    public String itembrand;
    public String itemCurrency;
    /**
     * Unlike the other item strings, itemDescription starts empty rather than null, and userId
     * starts at -1.
     */
    public String itemDescription = "";
    public int userId = -1;
    private String fromWhichActivity = "";
    /**
     * Stored as a string with "-1" as the default; neither constructor sets it.
     */
    private String subOccasionId = "-1";
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    private int commentCount = 0;

    /**
     * Keyed by the caller's string. setListOfId with an existing key replaces the earlier entry,
     * and getListOfId returns null for a key that is missing.
     */
    private HashMap<String, ItemDetailModel> listOfId = new HashMap<String, ItemDetailModel>();
    /**
     * Favourite state is kept as a string here, with an empty default, not as a boolean.
     */
    private String fav = "";
    private String shareUrl = "";
    
    /**
     * Leaves every field at its declared default and the map empty.
     */
    public GetNewLookModel() {
    	super();
    }
    
    /**
     * Stores the given map reference itself, not a copy, so later changes to the caller's map show
     * in this model. likes, currency, id, userId, subOccasionId and all item-level fields keep
     * their defaults.
     */
    public GetNewLookModel(String sOccasion, String sSubOccasion, String sVariant, String sPicture, String sItemId,
    		HashMap<String, ItemDetailModel> listOfId, 
    		int commentCount, String fav, String fromWhichActivity,String shareUrl) {
		this.occasion = sOccasion;
		this.subOccasion = sSubOccasion;
		this.variant = sVariant;
		this.picture = sPicture;
		this.itemId = sItemId;
		this.listOfId = listOfId;
		this.commentCount = commentCount;
		this.fav = fav;
		this.fromWhichActivity = fromWhichActivity;
		this.shareUrl = shareUrl;
	}

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public String getSubOccasion() {
        return subOccasion;
    }

    public void setSubOccasion(String subOccasion) {
        this.subOccasion = subOccasion;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getItemLikes() {
        return itemLikes;
    }

    public void setItemLikes(String itemLikes) {
        this.itemLikes = itemLikes;
    }

    public String getItemDislikes() {
        return itemDislikes;
    }

    public void setItemDislikes(String itemDislikes) {
        this.itemDislikes = itemDislikes;
    }

    public String getItemWants() {
        return itemWants;
    }

    public void setItemWants(String itemWants) {
        this.itemWants = itemWants;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String item) {
        this.itemId = item;
    }

    public void setListOfId(String key, ItemDetailModel mItemDetailModel) {
        listOfId.put(key, mItemDetailModel);
    }

    public ItemDetailModel getListOfId(String key) {
        return listOfId.get(key);
    }

    /**
     * Returns the live map, so edits made through it change what getListOfId returns.
     */
    public HashMap<String, ItemDetailModel> showIdList() {
        return listOfId;
    }

    public void setSubOccasionId(String subOccasionId) {
        this.subOccasionId = subOccasionId;
    }

    public String getSubOccasionId() {
        return subOccasionId;
    }

    public String getItemPicture() {
        return itemPicture;
    }

    public void setItemPicture(String itemPicture) {
        this.itemPicture = itemPicture;
    }

    public String getItemcategory() {
        return itemcategory;
    }

    public void setItemcategory(String itemcategory) {
        this.itemcategory = itemcategory;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemsource() {
        return itemsource;
    }

    public void setItemsource(String itemsource) {
        this.itemsource = itemsource;
    }

    public String getItemsubCategory() {
        return itemsubCategory;
    }

    public void setItemsubCategory(String itemsubCategory) {
        this.itemsubCategory = itemsubCategory;
    }

    public String getItembrand() {
        return itembrand;
    }

    public void setItembrand(String itembrand) {
        this.itembrand = itembrand;
    }

    public String getItemCurrency() {
        return itemCurrency;
    }

    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getFav() {
        return fav;
    }

    public void setFromWhichActivity(String fromWhichActivity) {
        this.fromWhichActivity = fromWhichActivity;
    }

    public String getFromWhichActivity() {
        return fromWhichActivity;
    }
    public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
