/*
 * A plain holder for the signed-in user's profile and session token, all kept as text, the age and
 * the body-type and gender ids included. Setters store what they are given and getters hand it
 * back; nothing here parses, checks or converts a value. Because it is Serializable, a whole
 * instance can be written out or put in an Intent or Bundle.
 */
package com.meltenor.model;

import java.io.Serializable;

/**
 * The signed-in user as the login and sign-up answers give it. Every text starts empty, so a
 * field the answer leaves out reads as "".
 */
public class LoginModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The setters do not guard against null, so after setUserId(null) the getter returns null
	 * rather than the "" default.
	 */
	private String userId = "";
	private String userAge = "";
	private String userName = "";
	private String token = "";
	private String email = "";
	private String userPicture = "";
	private String bodytypeId = "";
	private String styleText = "";
	private String muscleType = "";
	private String genderId = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAge() {
		return userAge;
	}

	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}

	public String getBodytypeId() {
		return bodytypeId;
	}

	public void setBodytypeId(String bodytypeId) {
		this.bodytypeId = bodytypeId;
	}

	public String getStyleText() {
		return styleText;
	}

	public void setStyleText(String styleText) {
		this.styleText = styleText;
	}

	public String getMuscleType() {
		return muscleType;
	}

	public void setMuscleType(String muscleType) {
		this.muscleType = muscleType;
	}

	public String getGenderId() {
		return genderId;
	}

	public void setGenderId(String genderId) {
		this.genderId = genderId;
	}

}
