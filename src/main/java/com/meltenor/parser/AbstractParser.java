package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract Parser for all parsing JSON
 */
public abstract class AbstractParser {

	/**
	 * Parse data
	 * 
	 * @param jObj
	 * @return
	 * @throws JSONException
	 */
	public abstract Object parseData(JSONObject jObj) throws JSONException;

	/**
	 * Get default model
	 * 
	 * @return
	 */
	public abstract AbstractModel getDefaultModel();

	/**
	 * Check whether validate response
	 * 
	 * @param jObj
	 * @param model
	 * @return
	 * @throws JSONException
	 */
	protected boolean isValidResponse(JSONObject jObj, AbstractModel model)
			throws JSONException {
		boolean isValid = false;
		// errorCode is read as a string and parsed, so a missing key throws JSONException and a
		// non-numeric value throws NumberFormatException.
		int status = Integer.parseInt(jObj.getString("errorCode"));
		// The status is stored on the model in both branches.
		if (status != Constants.ERRORCODE) {
			isValid = false;
			model.setStatus(status);
			// errorMessage is read only on failure.
			model.setMessage(jObj.getString("errorMessage"));
		} else {
			isValid = true;
			model.setStatus(status);
		}
		return isValid;
	}

}
