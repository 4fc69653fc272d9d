/*
 * Holds one look entry: counts, occasion and sub-occasion, variant, picture, ids kept as strings,
 * share text and URL, a favourite flag, a user id and paging values, plus a string-keyed map of
 * ItemDetailModel objects. The public arrMyLook list lets one instance carry a page of other
 * MyLooksModel entries alongside its paging fields.
 */
package com.meltenor.model;

import java.util.ArrayList;
import java.util.HashMap;

public class MyLooksModel extends AbstractModel {

    /**
     * Fields without initializers start at Java defaults: the ints at 0 and the strings, including
     * occasionid and boardId, at null.
     */
    private int likes;
    private String occasion;
    private int dislikes;
    private String suboccasion;
    private String variant;
    private int favcount;
    private String picture;
    private String occasionid;
    private String boardId;
    private String sharePopup;
    /**
     * Paging values are strings starting at "1", and settotalPage and gettotalPage read and write
     * pageCount. Callers must parse these values before using them in arithmetic.
     */
    private String currentPage = "1";
    private String pageCount = "1";
    private int userId = -1;
    private boolean fav = false;


	/**
	 * Keyed by the caller's string. A repeated key replaces the earlier ItemDetailModel, and
	 * showListOfItem hands out this live map.
	 */
	private HashMap<String, ItemDetailModel> listOfItem = new HashMap<String, ItemDetailModel>();

    public String getSharePopup() {
        return sharePopup;
    }

    public void setSharePopup(String sharePopup) {
        this.sharePopup = sharePopup;
    }

    private int commentCount = 0;
    public void setListOfItem(String cat, ItemDetailModel mItemDetailModel) {
        listOfItem.put(cat, mItemDetailModel);
    }

    public ItemDetailModel getListOfItem(String key) {
        return listOfItem.get(key);
    }

    public HashMap<String, ItemDetailModel> showListOfItem() {
        return listOfItem;
    }

    public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public String getOccasion() {
		return occasion;
	}

	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}

	public String getOccasionid() {
		return occasionid;
	}

	public void setOccasionid(String occasionid) {
		this.occasionid = occasionid;
	}

	public int getDislikes() {
		return dislikes;
	}

	public void setDislikes(int dislikes) {
		this.dislikes = dislikes;
	}

	public String getSuboccasion() {
		return suboccasion;
	}

	public void setSuboccasion(String suboccasion) {
		this.suboccasion = suboccasion;
	}

	public int getFavcount() {
		return favcount;
	}

	public void setFavcount(int favcount) {
		this.favcount = favcount;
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

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

    public void settotalPage(String pageCount)
    {
        this.pageCount = pageCount;
    }

    public String gettotalPage()
    {
        return pageCount;
    }

    public void setCurrentPage(String currentPage)
    {
        this.currentPage = currentPage;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    /**
     * Public and mutable, so callers add and remove entries directly; nothing else in the class
     * touches it.
     */
    public ArrayList<MyLooksModel> arrMyLook = new ArrayList<MyLooksModel>();

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setFav(Boolean fav) {
        this.fav = fav;
    }

    public boolean getFav() {
        return fav;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount=commentCount;
    }
    public int getCommentCount()
    {
        return commentCount;
    }

	private String shareUrl = "";
	
	
    public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
