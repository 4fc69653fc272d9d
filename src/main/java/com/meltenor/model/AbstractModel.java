/*
 * Carries the status code and message every parsed answer has, starting at 0 and empty.
 */
package com.meltenor.model;

import java.io.Serializable;

/**
 * Base of every model that a parser fills: the status and message of the server's answer.
 */
public class AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private int status = 0;
	private String message = "";

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
