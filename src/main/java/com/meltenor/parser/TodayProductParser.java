/*
 * Parses one page of the Today product list. The total page count and current page are written
 * into the TodayModel the caller passes in, and each entry of the required items array becomes a
 * TodayProductModel appended to this parser's list, which is returned. Every product field is
 * optional and uses the same keys as the product item on the Today page.
 */
package com.meltenor.parser;

import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing Today product page Json and getting All Attribute values
 */
public class TodayProductParser {
	/**
	 * This list is kept across calls, so a second parseData on the same instance returns the
	 * earlier products followed by the new page.
	 */
	private ArrayList<TodayProductModel> mProductModels = new ArrayList<TodayProductModel>();

	/**
	 * @param response
	 *            Json
	 * @param todayModel
	 *            model
	 */
	public ArrayList<TodayProductModel> parseData(String response, TodayModel todayModel) throws JSONException {
		TodayProductModel mProductModel;

		JSONObject mJsonObject = new JSONObject(response);
		// Paging values go into the caller's TodayModel rather than the return value, so the
		// caller reads them from there after the call.
		if (mJsonObject.has("totalpages")) {
			todayModel.setPageCount_Product(mJsonObject.getInt("totalpages"));
		}
		if (mJsonObject.has("currentpage")) {
			todayModel.setCurrentPage_Product(mJsonObject.getInt("currentpage"));
		}
		JSONArray jobjArray = mJsonObject.getJSONArray("items");
		JSONObject jsonObject;
		for (int i = 0; i < (jobjArray.length()); i++) {
			jsonObject = jobjArray.getJSONObject(i);
			mProductModel = new TodayProductModel();
			if (jsonObject.has("id")) {
				mProductModel.setId(jsonObject.getInt("id"));
			}
			// A main URL that is blank or the text null is left unset. A relative path gets the
			// site prefix, and one starting with http is kept as it is.
			if (jsonObject.has("mainurl")) {
				if (!((jsonObject.getString("mainurl").trim()
						.equalsIgnoreCase("null")) || (jsonObject
						.getString("mainurl").trim().length() == 0)))
					if (jsonObject.getString("mainurl").startsWith("http"))
						mProductModel.setMainUrl(jsonObject
								.getString("mainurl"));
					else
						mProductModel.setMainUrl("http://www.fashionapp.example/"
								+ jsonObject.getString("mainurl"));
			}
			if (jsonObject.has("brand")) {
				mProductModel.setBrand(jsonObject.getString("brand"));
			}

			if (jsonObject.has("source")) {
				mProductModel.setSource(jsonObject.getString("source"));
			}
			if (jsonObject.has("title")) {
				mProductModel.setTitle(jsonObject.getString("title"));
			}
			if (jsonObject.has("desc")) {
				mProductModel.setDescription(jsonObject.getString("desc"));
			}
			if (jsonObject.has("rootcatid")) {
				mProductModel.setRootCatId(jsonObject.getInt("rootcatid"));
			}

			if (jsonObject.has("wanted")) {
				mProductModel.setWanted(jsonObject.getBoolean("wanted"));
			}
			if (jsonObject.has("brand")) {
				mProductModel.setBrand(jsonObject.getString("brand"));
			}

			if (jsonObject.has("category")) {
				mProductModel.setCategory(jsonObject.getString("category"));
			}
			if (jsonObject.has("subCategory")) {
				mProductModel.setSubCategory(jsonObject
						.getString("subCategory"));
			}

			if (jsonObject.has("price")) {
				mProductModel.setPrice(jsonObject.getString("price"));
			}
			if (jsonObject.has("currency")) {
				mProductModel.setCurrency(jsonObject.getString("currency"));
			}
			if (jsonObject.has("styleit")) {
				mProductModel.setStyleIt(jsonObject.getBoolean("styleit"));
			}

			if (jsonObject.has("commentcount")) {
				mProductModel.setCommentCount(jsonObject.getInt("commentcount"));
			}
			if (jsonObject.has("shareurl")) {
				mProductModel.setShareUrl(jsonObject.getString("shareurl"));
			}
			// Products are added in the order of the items array.
			mProductModels.add(mProductModel);
		}
		return mProductModels;
	}
}
