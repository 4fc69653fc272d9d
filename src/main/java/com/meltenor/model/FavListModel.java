/*
 * Holds one favourite look: picture, board, occasion details, count and item ids, and a list to
 * gather parsed looks. It has setters only, with texts starting empty and the count at 0.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A favourite look with the ids of its items; arrfav collects them while a response is parsed.
 */
public class FavListModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String picture = "";
	private String boardId = "";
	private String fav = "";
	private String occasion = "";
	private String occasionid = "";
	private String variant = "";
	private String suboccasion = "";
	private int favcount = 0;
	/**
	 * Filled one id at a time through setListOfId.
	 */
	private ArrayList<String> listOfId = new ArrayList<String>();
	/**
	 * Public and created for every instance, so items carry their own empty list too.
	 */
	public ArrayList<FavListModel> arrfav = new ArrayList<FavListModel>();

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}

	public void setOccasionid(String occasionid) {
		this.occasionid = occasionid;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}

	public void setSuboccasion(String suboccasion) {
		this.suboccasion = suboccasion;
	}

	public void setFavcount(int favcount) {
		this.favcount = favcount;
	}

	/**
	 * Adds one item id to the look.
	 */
	public void setListOfId(String itemId) {
		listOfId.add(itemId);
	}

}
