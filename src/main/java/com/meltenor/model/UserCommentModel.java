/*
 * Holds one comment as picture, text and time strings, and also a list of such comments, so the
 * same type serves both as one comment and as the container a parser fills.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment (user picture, text, time); the model a parser returns holds the list of them.
 */
public class UserCommentModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list; the setter keeps the list it is given, not a copy, and accepts
	 * null.
	 */
	private ArrayList<UserCommentModel> modelsArrayList = new ArrayList<UserCommentModel>();
	private String picture = "";
	private String comment = "";
	private String time = "";

	public ArrayList<UserCommentModel> getModelsArrayList() {
		return modelsArrayList;
	}

	public void setModelsArrayList(ArrayList<UserCommentModel> modelsArrayList) {
		this.modelsArrayList = modelsArrayList;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
