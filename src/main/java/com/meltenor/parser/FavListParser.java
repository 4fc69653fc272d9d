/*
 * Reads the "looks" array into FavListModel entries with picture, ids, occasion data, fav count
 * and item ids, then makes GlobalApplication.gFavList hold exactly these entries. The returned
 * model's own list is emptied afterwards, so callers find the results in the global list, not in
 * the return value.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.FavListModel;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used To Parse Fav List Items.
 */
public class FavListParser extends AbstractParser {

	FavListModel model = (FavListModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		Log.i("Token--- > ", "0");
		JSONArray eventList = jObj.getJSONArray("looks");

		for (int i = 0; i < eventList.length(); i++) {
			JSONObject topboardslist = eventList.getJSONObject(i);

			FavListModel myLooks = new FavListModel();
			Log.i("Token--- > ", "1");
			// getString and getInt throw JSONException when a key is absent, so one look missing
			// any of these fields stops parsing before the global list is touched.
			myLooks.setPicture(topboardslist.getString("picture"));
			myLooks.setBoardId(topboardslist.getString("id"));
			myLooks.setFav(topboardslist.getString("fav"));
			myLooks.setOccasion(topboardslist.getString("occasion"));
			myLooks.setOccasionid(topboardslist.getString("occasionid"));
			myLooks.setVariant(topboardslist.getString("variant"));
			myLooks.setSuboccasion(topboardslist.getString("suboccasion"));
			myLooks.setFavcount(topboardslist.getInt("favcount"));

			Log.i("Token--- > ", "2");
			JSONArray jsonArray = topboardslist.getJSONArray("items");

			for (int j = 0; j < jsonArray.length(); j++) {
				// get Item id form the respective array
				myLooks.setListOfId(jsonArray.getJSONObject(j).getString("id"));

			}

			model.arrfav.add(myLooks);

		}
		// Clearing before adding replaces the previous favourites rather than extending them; an
		// empty "looks" array leaves the global list empty.
		GlobalApplication.gFavList.clear();
		GlobalApplication.gFavList.addAll(model.arrfav);
		model.arrfav.clear();

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FavListModel();
	}

}
