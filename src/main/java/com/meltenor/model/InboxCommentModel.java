/*
 * Holds one question, its time and its answer, read through getters only.
 */
package com.meltenor.model;

import java.io.Serializable;

/**
 * A question with its answer (answer is HTML text) and the time it was asked.
 */
public class InboxCommentModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No setters exist here, so these stay empty unless restored by deserialization.
	 */
	private String question = "";
	private String time = "";
	private String answer = "";

	public String getQuestion() {
		return question;
	}

	public String getTime() {
		return time;
	}

	public String getAnswer() {
		return answer;
	}

}
