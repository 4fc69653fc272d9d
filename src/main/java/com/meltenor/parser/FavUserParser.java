package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.FavUserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is for user fav Parsing
 */
public class FavUserParser extends AbstractParser {

	/**
	 * Created once per parser, so users from repeated parseData calls accumulate in one model.
	 */
	private FavUserModel model1 = (FavUserModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		// Users are read only when errorCode equals the success code. Otherwise the model carries
		// just the status and message.
		if (isValidResponse(jObj, model1)) {

			JSONArray jsonArray = jObj.getJSONArray("users");
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				FavUserModel model = new FavUserModel();
				if (jsonObject.has("picture")) {
					// Only values starting with "http" (http: or https:) are kept as given; others
					// get the site root prefixed.
					if (jsonObject.getString("picture").startsWith("http")) {
						model.setPicture(jsonObject.getString("picture"));
					} else {
						// relative picture paths are resolved against the site
						model.setPicture("http://www.fashion-app.example/"
								+ jsonObject.getString("picture"));
					}
				}
				if (jsonObject.has("name")) {
					model.setName(jsonObject.getString("name"));
				}
				if (jsonObject.has("id")) {
					model.setId(jsonObject.getInt("id"));
				}
				if (jsonObject.has("lookscount")) {
					model.setLookCount(jsonObject.getInt("lookscount"));
				}
				if (jsonObject.has("favcount")) {
					model.setFavCount(jsonObject.getInt("favcount"));
				}
				if (jsonObject.has("wishcount")) {
					model.setWishCount(jsonObject.getInt("wishcount"));
				}
				// Users are added in response order, with absent fields left at their defaults.
				model1.addmArrayList(model);
			}

			// Both paths return the same model; its status tells success from failure.
			return model1;
		}
		return model1;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FavUserModel();
	}

}
