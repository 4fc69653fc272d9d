/*
 * Reads a trending-users response into a FeedModel. It takes the app version, an occasion id and
 * the users array, whose entries are all collected into one FavUserModel. That FavUserModel is
 * added to the model as a single feed entry through addFeedData. The model is created with the
 * parser, and each call fills and returns it.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.FavUserModel;
import com.meltenor.model.FeedModel;
import com.meltenor.util.FeedType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing trending users Json and storing the values in a FeedModel
 */
public class TrendingParser extends AbstractParser {

	FeedModel model = (FeedModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		if (!isValidResponse(jObj, model))
			return model;
		if (jObj.has("andversion")) {
			model.setVersion(jObj.getDouble("andversion"));
		}
		// setOccasionId is called on the class, not on model, so the value goes to static state
		// that every FeedModel shares.
		if (jObj.has("occasionid")) {
			FeedModel.setOccasionId(jObj.getInt("occasionid"));
		}
		ArrayList<FeedType> mTodayTypes = new ArrayList<FeedType>();
		JSONArray jsonArray;
		FavUserModel mFavUserModel;
		if (jObj.has("users")) {
			// This container holds all the users. Each user is a separate FavUserModel added to
			// it, and only the container goes into the feed list.
			mFavUserModel = new FavUserModel();

			jsonArray = jObj.getJSONArray("users");
			JSONObject userObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				FavUserModel user = new FavUserModel();
				userObject = jsonArray.getJSONObject(i);
				if (userObject.has("picture")) {
					// A picture that is blank or the text null stays unset, and a relative one
					// gets the site prefix.
					if (!((userObject.getString("picture").trim()
							.equalsIgnoreCase("null")) || (userObject
							.getString("picture").trim().length() == 0)))
						if (userObject.getString("picture").startsWith("http"))
							user.setPicture(userObject
									.getString("picture"));
						else
							user
									.setPicture("http://www.fashionapp.example/"
											+ userObject.getString("picture"));
				}
				if (userObject.has("name")) {
					user.setName(userObject.getString("name"));
				}
				if (userObject.has("id")) {
					user.setId(userObject.getInt("id"));
				}
				if (userObject.has("lookscount")) {
					user.setLookCount(userObject.getInt("lookscount"));
				}
				if (userObject.has("favcount")) {
					user.setFavCount(userObject.getInt("favcount"));
				}
				if (userObject.has("wishcount")) {
					user.setWishCount(userObject.getInt("wishcount"));
				}
				mFavUserModel.addmArrayList(user);
			}
			mTodayTypes.add(mFavUserModel);
		}
		// Runs even when there is no users key, and then passes an empty list.
		model.addFeedData(mTodayTypes);
		return model;

	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FeedModel();
	}

}
