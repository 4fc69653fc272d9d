/*
 * Holds one look picture and its item id, with a list to gather the parsed entries.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item picture offered for an occasion on the create-a-look tabs; lookList collects them while
 * a response is parsed.
 */
public class CreateALookModel extends AbstractModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String picture = "";
	private String itemId = "";
	/**
	 * Public and created for every instance, so each model, items included, has its own empty
	 * list.
	 */
	public List<CreateALookModel> lookList = new ArrayList<CreateALookModel>();

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

}
