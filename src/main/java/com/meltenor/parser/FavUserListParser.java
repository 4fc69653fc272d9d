/*
 * Parses the "looks" array of a response into FavUserListModel entries, each carrying look details
 * and its items keyed by their "index" string, and appends them to one model kept per parser
 * instance. Optional fields are read only when present. Each look's "id" and "items", and each
 * item's "id" and "index", are required and throw JSONException if missing. Repeated calls on the
 * same instance append to the same returned model.
 */
package com.meltenor.parser;

import android.util.Log;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.FavUserListModel;
import com.meltenor.model.ItemDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavUserListParser extends AbstractParser {

	FavUserListModel model = (FavUserListModel) getDefaultModel();
	private int hashMapkey = 0;

	public FavUserListParser(int key) {
		hashMapkey = key;
	}

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		JSONArray eventList = jObj.getJSONArray("looks");
		for (int i = 0; i < eventList.length(); i++) {
			JSONObject topboardslist = eventList.getJSONObject(i);
			FavUserListModel mFavUserList = new FavUserListModel();

			// The page total comes from the top-level object, so every look from one response gets
			// the same value; an empty "looks" array records none.
			if (jObj.has("totalpages")) {
				mFavUserList.setPageCount(jObj.getInt("totalpages"));
			}

			// Each look starts with its share popup set to "false" before any other field is read.
			mFavUserList.setSharePopup("false");
			if (topboardslist.has("picture")) {
				// A value not starting with "http" (http: or https:) is taken as a relative path
				// and prefixed with the site root. For example, "img/a.jpg" becomes that root
				// followed by "img/a.jpg".
				if (topboardslist.getString("picture").startsWith("http")) {
					mFavUserList.setPicture(topboardslist.getString("picture"));
				} else {
					// relative picture paths are resolved against the site
					mFavUserList.setPicture("http://www.fashion-app.example/"
							+ topboardslist.getString("picture"));
				}

			}
			// The board id is logged at error level for every look and read with getInt, so a
			// non-numeric id throws.
			Log.e("BOARD ID", "=" + topboardslist.getInt("id"));
			mFavUserList.setBoardId(topboardslist.getInt("id"));
			if (topboardslist.has("userid")) {
				mFavUserList.setUserId(topboardslist.getInt("userid"));
			}
			if (topboardslist.has("occasion")) {
				mFavUserList.setOccasion(topboardslist.getString("occasion"));
			}
			if (topboardslist.has("occasionid")) {
				mFavUserList
						.setOccasionid(topboardslist.getInt("occasionid"));
			}
			if (topboardslist.has("variant")) {
				mFavUserList.setVariant(topboardslist.getString("variant"));
			}

			if (topboardslist.has("suboccasion")) {
				mFavUserList.setSuboccasion(topboardslist
						.getString("suboccasion"));
			}
			if (topboardslist.has("favcount")) {
				mFavUserList.setFavcount(topboardslist.getInt("favcount"));
			}
			if (topboardslist.has("shareurl")) {
				mFavUserList.setShareUrl(topboardslist.getString("shareurl"));
			}

			if (topboardslist.has("fav")) {
				// getBoolean accepts true/false or the strings "true"/"false" and throws on any
				// other value; the same holds for "styleit" below.
				mFavUserList.setFav(topboardslist.getBoolean("fav"));
			}
			if (topboardslist.has("commentcount")) {
				mFavUserList.setCommentCount(topboardslist
						.getInt("commentcount"));
			}

			JSONArray jsonArray = topboardslist.getJSONArray("items");

			JSONObject jsonObject;
			for (int j = 0; j < jsonArray.length(); j++) {
				jsonObject = jsonArray.getJSONObject(j);
				// A fresh ItemDetailModel per item means that fields absent from the JSON keep
				// that model's defaults instead of values from the previous item.
				ItemDetailModel itemModel = new ItemDetailModel();
				itemModel.setId(jsonObject.getString("id"));
				if (jsonObject.has("category")) {
					itemModel.setCategory(jsonObject.getString("category"));
				}

				if (jsonObject.has("price")) {
					itemModel.setPrice(jsonObject.getString("price"));
				}

				if (jsonObject.has("source")) {
					itemModel.setSource(jsonObject.getString("source"));
				}

				if (jsonObject.has("subCategory")) {
					itemModel
							.setSubCategory(jsonObject.getString("subCategory"));
				}

				if (jsonObject.has("brand")) {
					itemModel.setBrand(jsonObject.getString("brand"));
				}

				if (jsonObject.has("currency")) {
					itemModel.setCurrency(jsonObject.getString("currency"));
				}

				if (jsonObject.has("wanted")) {
					itemModel.setWanted(jsonObject.getString("wanted"));
				}
				if (jsonObject.has("commentcount")) {
					itemModel.setCommentCount(jsonObject
							.getInt("commentcount"));
				}
				if (jsonObject.has("styleit")) {
					itemModel.setStyleIt(jsonObject.getBoolean("styleit"));
				}

				if (jsonObject.has("mainurl")) {
					itemModel.setMainUrl(jsonObject.getString("mainurl"));
				}
				if (jsonObject.has("shareurl")) {
					itemModel.setShareUrl(jsonObject.getString("shareurl"));
				}

				// The key is read with getString, so an item without "index" throws before it is
				// stored.
				mFavUserList
						.setListOfItem(jsonObject.getString("index"), itemModel);
			}
			// Only fully parsed looks are appended; an exception partway through leaves the
			// earlier looks already in the model.
			model.addmArrayList(mFavUserList);
		}
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new FavUserListModel();
	}

}
