/*
 * Checks a response with isValidResponse and returns a GeneralModel; both outcomes return the same
 * model, because nothing beyond the validity check is read.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.GeneralModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralParser extends AbstractParser {
	GeneralModel model = (GeneralModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		if (!isValidResponse(jObj, model)) {
			return model;
		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {

		return new GeneralModel();
	}
}
