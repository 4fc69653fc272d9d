/*
 * Holds one stylist-say entry: an id, a text, a count, a liked flag and a list of picture strings.
 * Until a setter changes them, the id is -1, the count 0, the text empty and the list empty, so no
 * getter returns null on a fresh instance.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This Model is for list of TodayFragment
 */

public class TodayStylistSayModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ssCount = 0;
	private int ssId = -1;
	private String ssText = "";
	private boolean ssLiked = false;
	private ArrayList<String> pictureList = new ArrayList<String>();

	public int getSsCount() {
		return ssCount;
	}

	public void setSsCount(int ssCount) {
		this.ssCount = ssCount;
	}

	public int getSsId() {
		return ssId;
	}

	public void setSsId(int ssId) {
		this.ssId = ssId;
	}

	public String getSsText() {
		return ssText;
	}

	public void setSsText(String ssText) {
		this.ssText = ssText;
	}

	public boolean isSsLiked() {
		return ssLiked;
	}

	public void setSsLiked(boolean ssLiked) {
		this.ssLiked = ssLiked;
	}

	/**
	 * @return the pictureList
	 */
	public ArrayList<String> getPictureList() {
		return pictureList;
	}

	/**
	 * @param pictureList
	 *            the pictureList to set
	 */
	public void setPictureList(ArrayList<String> pictureList) {
		// Stores the caller's reference, not a copy, so later changes to that list show here;
		// getPictureList likewise hands out the live list.
		this.pictureList = pictureList;
	}

}
