/*
 * Turns the "items" array of a create-a-look response into CreateALookModel entries holding a
 * picture and an id. It collects them in one model per parser and also copies them into a
 * tab-specific list kept on GlobalApplication.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.CreateALookModel;
import com.meltenor.util.GlobalApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used To Parse Create A Look Items.
 */
public class CreateLoolParser extends AbstractParser {

	CreateALookModel model = (CreateALookModel) getDefaultModel();
	private String forTab = "";

	public CreateLoolParser(String tab) {
		forTab = tab;
	}

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		JSONArray data = jObj.getJSONArray("items");

		for (int i = 0; i < data.length(); i++) {
			JSONObject itemData = data.getJSONObject(i);
			CreateALookModel lookModel = new CreateALookModel();
			lookModel.setPicture(itemData.getString("picture"));
			lookModel.setItemId(itemData.getString("id"));

			model.lookList.add(lookModel);
		}

		// Only a tab string ending in "tab1" selects the first list; any other value, including
		// the empty default, selects the second.
		if (forTab.endsWith("tab1")) {
			GlobalApplication.gCreatListForTab1.addAll(model.lookList);
		} else {
			GlobalApplication.gCreatListForTab2.addAll(model.lookList);
		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new CreateALookModel();
	}

}
