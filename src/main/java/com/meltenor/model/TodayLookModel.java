/*
 * Holds one look for display: picture, variant, occasion names, the owner's name and image, title,
 * description, source and share URL, along with a favourite count, ids, a comment count and a
 * favourite flag. The look's items sit in a string-keyed map filled through setListOfItems. The
 * class implements Serializable directly, without AbstractModel, so the whole object can be
 * serialized, map included.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.HashMap;

public class TodayLookModel implements Serializable
{

    private static final long serialVersionUID = 1L;
    /**
     * Every string starts empty rather than null, so readers can call string methods without a
     * null check, unless a setter stores null.
     */
    private String picture = "";
    private String varient = "";
    private String occasion = "";
    private String subOccasion = "";
    private String userName = "";
    private String userImage = "";
    private String titil = "";
    private String description = "";
    private String source = "";
    private String shareUrl = "";

	private int favCount = 0;
    /**
     * Ids use -1 to mean not set, while favCount and commentCount start at 0.
     */
    private int id = -1;
    private int occasionId = -1;
    private int userId = -1;
    private int commentCount = 0;

    private boolean favourite = false;

    /**
     * ItemDetailModel is Serializable, which lets this map serialize along with the look.
     */
    private HashMap<String, ItemDetailModel> listOfItems = new HashMap<String, ItemDetailModel>();

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVarient() {
        return varient;
    }

    public void setVarient(String varient) {
        this.varient = varient;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getTitil() {
        return titil;
    }

    public void setTitil(String titil) {
        this.titil = titil;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOccasionId() {
        return occasionId;
    }

    public void setOccasionId(int occasionId) {
        this.occasionId = occasionId;
    }

    /**
     * Adds one entry. A key already present has its value replaced, so the map holds at most one
     * item per key.
     */
    public void setListOfItems(String key, ItemDetailModel ar) {
        listOfItems.put(key, ar);
    }

    /**
     * Returns the live map, so changes made through it alter this model.
     */
    public HashMap<String, ItemDetailModel> getListofItems() {
        return listOfItems;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
