/*
 * Checks an update response with isValidResponse and returns the single PhotoAgeModel held by this
 * parser instance; nothing else is read from the JSON.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.PhotoAgeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoAgeUpdateParser extends AbstractParser
{

	PhotoAgeModel model = (PhotoAgeModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException
	{

		if (!isValidResponse(jObj, model))
		{
			return model;
		}
		return model;
	}

	@Override
	public AbstractModel getDefaultModel()
	{
		return new PhotoAgeModel();
	}

}
