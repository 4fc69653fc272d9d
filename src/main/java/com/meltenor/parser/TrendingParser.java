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

	/**
	 * One FeedModel is shared by every call on this parser instance.
	 */
	FeedModel model = (FeedModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		if (!isValidResponse(jObj, model))
			return model;
		if (jObj.has("andversion")) {
			model.setVersion(jObj.getDouble("andversion"));
		}
		if (jObj.has("occasionid")) {
			// The occasion id is set through a static call on FeedModel, not on this instance.
			FeedModel.setOccasionId(jObj.getInt("occasionid"));
		}
		ArrayList<FeedType> mTodayTypes = new ArrayList<FeedType>();
		JSONArray jsonArray;
		FavUserModel mFavUserModel;
		// All users are collected in one FavUserModel, which goes into the feed as a single entry.
		// Without "users", an empty list is passed to addFeedData.
		if (jObj.has("users")) {
			mFavUserModel = new FavUserModel();

			jsonArray = jObj.getJSONArray("users");
			JSONObject jObj1;
			for (int i = 0; i < jsonArray.length(); i++) {
				FavUserModel mFavUserModel1 = new FavUserModel();
				jObj1 = jsonArray.getJSONObject(i);
				if (jObj1.has("picture")) {
					// A blank picture, or the text "null", leaves it unset. Other values not
					// starting with "http" get the site prefix.
					if (!((jObj1.getString("picture").trim()
							.equalsIgnoreCase("null")) || (jObj1
							.getString("picture").trim().length() == 0)))
						if (jObj1.getString("picture").startsWith("http"))
							mFavUserModel1.setPicture(jObj1
									.getString("picture"));
						else
							mFavUserModel1
									.setPicture("http://www.fashionapp.example/"
											+ jObj1.getString("picture"));
				}
				if (jObj1.has("name")) {
					mFavUserModel1.setName(jObj1.getString("name"));
				}
				if (jObj1.has("id")) {
					mFavUserModel1.setId(jObj1.getInt("id"));
				}
				if (jObj1.has("lookscount")) {
					mFavUserModel1.setLookCount(jObj1.getInt("lookscount"));
				}
				if (jObj1.has("favcount")) {
					mFavUserModel1.setFavCount(jObj1.getInt("favcount"));
				}
				if (jObj1.has("wishcount")) {
					mFavUserModel1.setWishCount(jObj1.getInt("wishcount"));
				}
				mFavUserModel.addmArrayList(mFavUserModel1);
			}
			mTodayTypes.add(mFavUserModel);
		}
		model.addFeedData(mTodayTypes);
		return model;

	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FeedModel();
	}

}
