/*
 * Holds one inbox message for the list, with inbox totals, and a list to gather parsed messages.
 * Every field is text and starts empty.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One inbox message; arrInbox collects the messages while a response is parsed.
 */
public class InboxModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Total and read counts are kept as text, so callers must parse them to do arithmetic.
	 */
	private String inboxtotal = "";
	private String inboxread = "";
	private String id = "";
	private String topic = "";
	private String time = "";
	private String question = "";
	private String answer = "";
	private String image = "";
	/**
	 * The read state is kept as text, not as a boolean.
	 */
	private String read = "";
	/**
	 * Public and created for every instance, so each message carries its own empty list.
	 */
	public ArrayList<InboxModel> arrInbox = new ArrayList<InboxModel>();

	public String getInboxtotal() {
		return inboxtotal;
	}

	public void setInboxtotal(String inboxtotal) {
		this.inboxtotal = inboxtotal;
	}

	public String getInboxread() {
		return inboxread;
	}

	public void setInboxread(String inboxread) {
		this.inboxread = inboxread;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

}
