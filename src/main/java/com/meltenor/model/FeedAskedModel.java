/*
 * Holds one asked question for the feed: who asked, the answer, like state and counts, and up to
 * three pictures or a look image by msgType. getType tags it as "asked" for the feed.
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;

/**
 * An asked question in the feed with the stylist's answer (answer holds the article's URL).
 * likeType is 0 for none, 1 for like and 2 for dislike. msgType 0 carries a look image, 1 up to
 * three pictures; it is -1 until set.
 */
public class FeedAskedModel extends AbstractModel implements FeedType, Serializable {

	/**
	 * A fixed id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String image = "";
	private String userImage = "";
	/**
	 * -1 until the parser sets a real id.
	 */
	private int id = -1;
	private int likeType = 0;
	/**
	 * Only a setter exists here, so the read flag is stored but not read back by this class.
	 */
	private boolean read = false;
	private String user = "";
	private String question = "";
	private String answer = "";
	/**
	 * Both counts start at 0 and are set separately from likeType.
	 */
	private int disLikeCount = 0;
	private int likeCount = 0;
	private int msgType = -1;
	/**
	 * Used when msgType is 0.
	 */
	private String lookimage = "";
	/**
	 * Has only a setter in this class.
	 */
	private String varient = "";
	/**
	 * The three pictures used when msgType is 1; unused ones stay empty.
	 */
	private String p1Image = "";
	private String p2Image = "";
	private String p3Image = "";

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLikeType() {
		return likeType;
	}

	public void setLikeType(int likeType) {
		this.likeType = likeType;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getDisLikeCount() {
		return disLikeCount;
	}

	public void setDisLikeCount(int disLikeCount) {
		this.disLikeCount = disLikeCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getLookimage() {
		return lookimage;
	}

	public void setLookimage(String lookimage) {
		this.lookimage = lookimage;
	}

	public void setVarient(String varient) {
		this.varient = varient;
	}

	public String getP1Image() {
		return p1Image;
	}

	public void setP1Image(String p1Image) {
		this.p1Image = p1Image;
	}

	public String getP2Image() {
		return p2Image;
	}

	public void setP2Image(String p2Image) {
		this.p2Image = p2Image;
	}

	public String getP3Image() {
		return p3Image;
	}

	public void setP3Image(String p3Image) {
		this.p3Image = p3Image;
	}

	@Override
	public String getType() {
		// A constant tag rather than a field, so every instance reports "asked".
		return "asked";
	}

}
