/*
 * Parses an "items" array into a list of ItemDetailModel objects and stores that list on another
 * ItemDetailModel, which acts as the container returned to the caller. Each item needs an "id" and
 * takes the other keys only when present. A missing id or a value that cannot be converted throws
 * JSONException, and then no list is stored.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.ItemDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailModelParser extends AbstractParser {
	/**
	 * The container model is created once per parser; it receives the list rather than any item
	 * fields.
	 */
	ItemDetailModel model = (ItemDetailModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		if (!isValidResponse(jObj, model)) {
			return model;
		}

		JSONArray items = jObj.getJSONArray("items");

		// A fresh list is built on each call and handed over whole after the loop; an empty
		// "items" array hands over an empty list.
		ArrayList<ItemDetailModel> models = new ArrayList<ItemDetailModel>();

		for (int k = 0; k < items.length(); k++) {
			JSONObject obj = items.getJSONObject(k);
			ItemDetailModel itemModel = new ItemDetailModel();
			itemModel.setId(obj.getString("id"));
			if (obj.has("category")) {
				itemModel.setCategory(obj.getString("category"));
			}
			if (obj.has("price")) {
				itemModel.setPrice(obj.getString("price"));
			}
			if (obj.has("source")) {
				itemModel.setSource(obj.getString("source"));
			}
			if (obj.has("subCategory")) {
				itemModel.setSubCategory(obj.getString("subCategory"));
			}
			if (obj.has("brand")) {
				itemModel.setBrand(obj.getString("brand"));
			}
			if (obj.has("currency")) {
				itemModel.setCurrency(obj.getString("currency"));
			}
			if (obj.has("wanted")) {
				itemModel.setWanted(obj.getString("wanted"));
			}
			if (obj.has("commentcount")) {
				itemModel.setCommentCount(obj.getInt("commentcount"));
			}
			if (obj.has("styleit")) {
				itemModel.setStyleIt(obj.getBoolean("styleit"));
			}
			if (obj.has("mainurl")) {
				itemModel.setMainUrl(obj.getString("mainurl"));
			}
			if (obj.has("thumburl")) {
				itemModel.setThumburl(obj.getString("thumburl"));
			}
			if (obj.has("shareurl")) {
				itemModel.setShareUrl(obj.getString("shareurl"));
			}

			models.add(itemModel);

		}
		model.setmItemDetailModels(models);
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new ItemDetailModel();
	}
}
