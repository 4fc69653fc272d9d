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
	private FavUserModel model = (FavUserModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		// Users are read only when errorCode equals the success code. Otherwise the model carries
		// just the status and message.
		if (isValidResponse(jObj, model)) {

			JSONArray jsonArray = jObj.getJSONArray("users");
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				FavUserModel user = new FavUserModel();
				if (jsonObject.has("picture")) {
					// Only values starting with "http" (http: or https:) are kept as given; others
					// get the site root prefixed.
					if (jsonObject.getString("picture").startsWith("http")) {
						user.setPicture(jsonObject.getString("picture"));
					} else {
						// relative picture paths are resolved against the site
						user.setPicture("http://www.fashion-app.example/"
								+ jsonObject.getString("picture"));
					}
				}
				if (jsonObject.has("name")) {
					user.setName(jsonObject.getString("name"));
				}
				if (jsonObject.has("id")) {
					user.setId(jsonObject.getInt("id"));
				}
				if (jsonObject.has("lookscount")) {
					user.setLookCount(jsonObject.getInt("lookscount"));
				}
				if (jsonObject.has("favcount")) {
					user.setFavCount(jsonObject.getInt("favcount"));
				}
				if (jsonObject.has("wishcount")) {
					user.setWishCount(jsonObject.getInt("wishcount"));
				}
				// Users are added in response order, with absent fields left at their defaults.
				model.addmArrayList(user);
			}
		}
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FavUserModel();
	}

}
