/*
 * Holds one inbox message in full: inbox totals, topic, time, question, answer, a look image or
 * three pictures, and the message type. All fields start empty except msgType.
 */
package com.meltenor.model;

import java.io.Serializable;

/**
 * One inbox message opened in full; answer holds the article's URL. msgType stays null until
 * the answer carries one ("0" look image, "1" up to three pictures).
 */
public class InboxDetailModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Total and read counts are kept as text and have setters only here.
	 */
	private String inboxtotal = "";
	private String inboxread = "";
	/**
	 * Kept as text here, unlike the int id of FeedAskedModel.
	 */
	private String id = "";
	private String question = "";
	private String answer = "";
	private String topic = "";
	private String time = "";
	/**
	 * Has only a setter in this class.
	 */
	private String read = "";
	private String lookimage = "";
	private String variant = "";
	/**
	 * getMsgType may return null, so a comparison such as "0".equals(getMsgType()) avoids a
	 * NullPointerException.
	 */
	private String msgType = null;
	/**
	 * Used when msgType is "1"; unused ones stay empty.
	 */
	private String picture1 = "";
	private String picture2 = "";
	private String picture3 = "";

	public void setInboxtotal(String inboxtotal) {
		this.inboxtotal = inboxtotal;
	}

	public void setInboxread(String inboxread) {
		this.inboxread = inboxread;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getLookimage() {
		return lookimage;
	}

	public void setLookimage(String lookimage) {
		this.lookimage = lookimage;
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getPicture1() {
		return picture1;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}

}
