/*
 * Holds one entry's data: picture, variant, occasion names and ids, like, dislike, favourite and
 * comment counters, page count, share text and URL, and a string-keyed map of ItemDetailModel
 * objects. The same class also acts as a container for a list of further FavUserListModel objects.
 * A caller fills that nested list with addmArrayList and reads it back with getmArrayList, so one
 * instance can carry a whole page of entries.
 */
package com.meltenor.model;

import java.util.ArrayList;
import java.util.HashMap;

public class FavUserListModel extends AbstractModel
{

	/**
	 * Defaults differ by field: dislikes and the ids start at -1, likes, favcount and commentCount
	 * at 0, and pageCount at 1. The strings start empty, except sharePopup, which starts as null.
	 */
	private String variant = "";
	private String picture = "";
	private int likes = 0;
	private boolean fav = false;
	private String occasion = "";
	private String sharePopup;
	private int occasionid = -1;
	private int dislikes = -1;
	private String userimage = "";
	private String suboccasion = "";
	private int favcount = 0;
	private int boardId = -1;
	private int userId = -1;
	private int commentCount = 0;
	private int pageCount = 1;
	private String shareUrl ="";

	/**
	 * Keyed by the caller's string. setListOfItem with an existing key replaces the earlier
	 * ItemDetailModel, and getListOfItem returns null for a key that is absent.
	 */
	private HashMap<String, ItemDetailModel> listOfItem = new HashMap<String, ItemDetailModel>();
	
	public void setListOfItem(String cat, ItemDetailModel mItemDetailModel)
	{
		listOfItem.put(cat, mItemDetailModel);
	}

	public ItemDetailModel getListOfItem(String key)
	{
		return listOfItem.get(key);
	}

	/**
	 * Returns the live map, not a copy, so changes made through it show up in later getListOfItem
	 * calls.
	 */
	public HashMap<String, ItemDetailModel> showListOfItem()
	{
		return listOfItem;
	}
	
	public String getSharePopup() {
		return sharePopup;
	}

	public void setSharePopup(String sharePopup) {
		this.sharePopup = sharePopup;
	}

	public String getVariant()
	{
		return variant;
	}

	public void setVariant(String variant)
	{
		this.variant = variant;
	}

	public String getPicture()
	{
		return picture;
	}

	public void setPicture(String picture)
	{
		this.picture = picture;
	}

	public int getLikes()
	{
		return likes;
	}

	public void setLikes(int likes)
	{
		this.likes = likes;
	}

	public boolean isFav()
	{
		return fav;
	}

	public void setFav(boolean fav)
	{
		this.fav = fav;
	}

	public String getOccasion()
	{
		return occasion;
	}

	public void setOccasion(String occasion)
	{
		this.occasion = occasion;
	}

	public int getOccasionid()
	{
		return occasionid;
	}

	public void setOccasionid(int occasionid)
	{
		this.occasionid = occasionid;
	}

	public int getDislikes()
	{
		return dislikes;
	}

	public void setDislikes(int dislikes)
	{
		this.dislikes = dislikes;
	}

	public String getUserimage()
	{
		return userimage;
	}

	public void setUserimage(String userimage)
	{
		this.userimage = userimage;
	}

	public String getSuboccasion()
	{
		return suboccasion;
	}

	public void setSuboccasion(String suboccasion)
	{
		this.suboccasion = suboccasion;
	}

	public int getFavcount()
	{
		return favcount;
	}

	public void setFavcount(int favcount)
	{
		this.favcount = favcount;
	}

	public int getBoardId()
	{
		return boardId;
	}

	public void setBoardId(int boardId)
	{
		this.boardId = boardId;
	}
	
	/**
	 * Nested entries of the same type. Duplicates are allowed, and order follows the addmArrayList
	 * calls.
	 */
	private ArrayList<FavUserListModel> mArrayList = new ArrayList<FavUserListModel>();
	
	public void addmArrayList(FavUserListModel mArrayList)
	{
		this.mArrayList.add(mArrayList);
	}

	public ArrayList<FavUserListModel> getmArrayList()
	{
		return mArrayList;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
