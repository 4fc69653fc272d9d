/*
 * Reduces a response to a Boolean: true only when errorCode, after trimming, is exactly 0. A
 * missing errorCode throws JSONException.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UsertypeActivityParser extends AbstractParser{

	@Override
	public Object parseData(JSONObject jobj)throws JSONException {
		String status=jobj.getString("errorCode").trim();
		if(status.equals("0"))
			return true; 
		else 
			return false;
	}

	@Override
	public AbstractModel getDefaultModel() {
		// No model is used here, because parseData returns a Boolean.
		return null;
	}

}
