/*
 * Reads the "nooks" array into JustForYouCategoryModel entries, each built from its required id,
 * dim and name, and stores the list on a container model of the same class. A missing key or a
 * wrong type throws JSONException before the list is set.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.JustForYouCategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JustForYouCategoryParser extends AbstractParser
{
	private JustForYouCategoryModel model = (JustForYouCategoryModel) getDefaultModel();
	
	@Override
	public Object parseData(JSONObject jObj) throws JSONException
	{
		if(!isValidResponse(jObj, model))
			return model;
		
		JSONArray jsonArray = jObj.getJSONArray("nooks");
		ArrayList<JustForYouCategoryModel> arrayList = new ArrayList<JustForYouCategoryModel>();
		
		for (int i = 0; i < jsonArray.length(); i++)
		{
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			JustForYouCategoryModel  justForYouCategoryModel = new JustForYouCategoryModel(jsonObject.getInt("id"), jsonObject.getInt("dim"), jsonObject.getString("name"));
			arrayList.add(justForYouCategoryModel);
		}
		
		model.setArrayList(arrayList);
		return model;
	}

	@Override
	public AbstractModel getDefaultModel()
	{
		// The container itself gets id -1, dim 0 and a null name, since only its list is filled.
		return new JustForYouCategoryModel(-1, 0, null);
	}
}
