/*
 * Reads a paged JSON response of looks into TodayLookModel objects and hands the finished list to
 * one WayToStyleItModel. Each look carries a map of ItemDetailModel entries. getDefaultModel
 * creates the model once per parser in the field initializer, so every parseData call on the same
 * parser writes its page counters and looks into that same instance. Nothing is read unless
 * isValidResponse accepts the response, and the model is returned either way.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.model.WayToStyleItModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayToStyleItParser extends AbstractParser {
	/**
	 * Field initializers run before the constructor body, so getDefaultModel is called here during
	 * construction. The cast to WayToStyleItModel relies on the override below returning that
	 * type.
	 */
	WayToStyleItModel model = (WayToStyleItModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		if (isValidResponse(jObj, model)) {

			ArrayList<TodayLookModel> mTodayTypes = new ArrayList<TodayLookModel>();

			// Each paging field is optional. An absent key leaves whatever value the shared model
			// already held from an earlier call.
			if (jObj.has("currentpage")) {
				model.setCurrentPage(jObj.getInt("currentpage"));
			}

			if (jObj.has("totalpages")) {
				model.setTotalPage(jObj.getInt("totalpages"));
			}

			if (jObj.has("totalcount")) {
				model.setNoOfModel(jObj.getInt("totalcount"));

			}

			// Unlike the paging fields, looks is required. getJSONArray throws JSONException when
			// the key is missing, which aborts the whole parse before anything reaches the model.
			JSONArray jsonArray = jObj.getJSONArray("looks");
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObject = jsonArray.getJSONObject(i);
				TodayLookModel mTodayLookModel = new TodayLookModel();

				// Picture paths are normalised in three ways. A trimmed value of "null" in any
				// letter case, or an empty one, sets nothing. A value already starting with http
				// is kept as is. Any other value, for example looks/a.jpg, is appended to the site
				// base address.
				if (jsonObject.has("picture")) {
					if (jsonObject.getString("picture").trim().equalsIgnoreCase("null")
							|| jsonObject.getString("picture").trim().length() == 0) {
						// no picture to set
					} else if (jsonObject.getString("picture").startsWith("http")) {
						mTodayLookModel.setPicture(jsonObject.getString("picture"));
					} else {
						mTodayLookModel.setPicture("http://www.styleapp.example/" + jsonObject.getString("picture"));
					}
				}
				if (jsonObject.has("favcount")) {
					mTodayLookModel.setFavCount(jsonObject.getInt("favcount"));
				}
				if (jsonObject.has("id")) {
					mTodayLookModel.setId(jsonObject.getInt("id"));

				}
				if (jsonObject.has("userid")) {
					mTodayLookModel.setUserId(jsonObject.getInt("userid"));

				}
				if (jsonObject.has("variant")) {
					mTodayLookModel.setVarient(jsonObject.getString("variant"));

				}
				if (jsonObject.has("occasion")) {
					mTodayLookModel.setOccasion(jsonObject.getString("occasion"));

				}
				if (jsonObject.has("suboccasion")) {
					mTodayLookModel.setSubOccasion(jsonObject.getString("suboccasion"));

				}
				if (jsonObject.has("occasionid")) {
					mTodayLookModel.setOccasionId(jsonObject.getInt("occasionid"));

				}
				if (jsonObject.has("username")) {

					mTodayLookModel.setUserName(jsonObject.getString("username"));
				}
				// User images follow the same three-way rule as picture: blank or "null" is
				// skipped, http values are kept, and other paths get the base address in front.
				if (jsonObject.has("userimage")) {
					if (jsonObject.getString("userimage").trim().equalsIgnoreCase("null")
							|| jsonObject.getString("userimage").trim().length() == 0) {
						// no user image to set
					} else if (jsonObject.getString("userimage").startsWith("http")) {
						mTodayLookModel.setUserImage(jsonObject.getString("userimage"));
					} else {
						mTodayLookModel.setUserImage("http://www.styleapp.example/" + jsonObject.getString("userimage"));
					}
				}
				if (jsonObject.has("title")) {

					mTodayLookModel.setTitil(jsonObject.getString("title"));
				}
				if (jsonObject.has("desc")) {
					mTodayLookModel.setDescription(jsonObject.getString("desc"));

				}
				if (jsonObject.has("fav")) {
					mTodayLookModel.setFavourite(jsonObject.getBoolean("fav"));

				}
				if (jsonObject.has("commentcount")) {
					mTodayLookModel.setCommentCount(jsonObject.getInt("commentcount"));

				}
				if (jsonObject.has("shareurl")) {
					mTodayLookModel.setShareUrl(jsonObject.getString("shareurl"));

				}

				// Every look must carry an items array, and every item must carry id and index. A
				// missing one throws JSONException, and the looks gathered so far are never passed
				// to the model.
				JSONArray items = jsonObject.getJSONArray("items");
				for (int j = 0; j < items.length(); j++) {

					JSONObject item = items.getJSONObject(j);
					ItemDetailModel itemModel = new ItemDetailModel();

					itemModel.setId(item.getString("id"));
					if (item.has("category")) {
						itemModel.setCategory(item.getString("category"));
					}
					if (item.has("price")) {
						itemModel.setPrice(item.getString("price"));
					}
					if (item.has("source")) {
						itemModel.setSource(item.getString("source"));
					}
					if (item.has("subCategory")) {
						itemModel.setSubCategory(item.getString("subCategory"));
					}
					if (item.has("brand")) {
						itemModel.setBrand(item.getString("brand"));
					}
					if (item.has("currency")) {
						itemModel.setCurrency(item.getString("currency"));
					}
					if (item.has("wanted")) {
						itemModel.setWanted(item.getString("wanted"));
					}
					if (item.has("commentcount")) {
						itemModel.setCommentCount(item.getInt("commentcount"));
					}

					if (item.has("styleit")) {
						itemModel.setStyleIt(item.getBoolean("styleit"));
					}
					if (item.has("mainurl")) {
						itemModel.setMainUrl(item.getString("mainurl"));
					}
					if (item.has("shareurl")) {
						itemModel.setShareUrl(item.getString("shareurl"));
					}

					// Each item is stored on its look under the string in its index field, not
					// under its position in the items array.
					mTodayLookModel.setListOfItems(item.getString("index"), itemModel);
				}

				mTodayTypes.add(mTodayLookModel);
			}
			model.addWayToStyleItData(mTodayTypes);

		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new WayToStyleItModel();
	}

}
