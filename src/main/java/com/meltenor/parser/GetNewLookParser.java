/*
 * Reads a look response into one GetNewLookModel: required occasion fields from the top level,
 * then each board's fields, then every item of every board as an ItemDetailModel stored under its
 * "index" string. Board fields are set on the model itself, so with several boards each one
 * overwrites the previous one, and only the final board's id, picture and variant remain. Items
 * from all boards are passed to setListOfId.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.ItemDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewLookParser extends AbstractParser {
	/**
	 * Created once per parser, so repeated parseData calls fill this same object.
	 */
	GetNewLookModel model = (GetNewLookModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		if (!isValidResponse(jObj, model)) {
			return model;
		}

		// occasion, subOccasion and subOccasionId are required: a missing key throws JSONException
		// out of parseData and leaves the model partly filled.
		model.setOccasion(jObj.getString("occasion"));

		model.setSubOccasion(jObj.getString("subOccasion"));
		model.setSubOccasionId(jObj.getString("subOccasionId"));
		if (jObj.has("userid")) {
			model.setUserId(jObj.getInt("userid"));
		}
		// "boards" is required as well; an empty array leaves all board and item fields unset.
		JSONArray boardsArray = jObj.getJSONArray("boards");
		for (int i = 0; i < boardsArray.length(); i++) {
			JSONObject j_obj = boardsArray.getJSONObject(i);
			model.setItemId(j_obj.getString("id"));
			if (j_obj.has("commentcount")) {
				model.setCommentCount(j_obj.getInt("commentcount"));
			}
			if (j_obj.has("likes")) {
				model.setLikes(j_obj.getString("likes"));
			}
			model.setPicture(j_obj.getString("picture"));
			model.setVariant(j_obj.getString("variant"));
			if (j_obj.has("shareurl")) {
				model.setShareUrl(j_obj.getString("shareurl"));
			}

			// Each board must carry an "items" array, and every item must have "id" and "index";
			// the other item keys are read only when present.
			JSONArray items = j_obj.getJSONArray("items");
			for (int k = 0; k < items.length(); k++) {
				JSONObject obj = items.getJSONObject(k);
				ItemDetailModel idModel = new ItemDetailModel();
				idModel.setId(obj.getString("id"));
				if (obj.has("category")) {
					idModel.setCategory(obj.getString("category"));
				}
				if (obj.has("price")) {
					idModel.setPrice(obj.getString("price"));
				}
				if (obj.has("source")) {
					idModel.setSource(obj.getString("source"));
				}
				if (obj.has("subCategory")) {
					idModel.setSubCategory(obj.getString("subCategory"));
				}
				if (obj.has("brand")) {
					idModel.setBrand(obj.getString("brand"));
				}
				if (obj.has("currency")) {
					idModel.setCurrency(obj.getString("currency"));
				}
				if (obj.has("wanted")) {
					idModel.setWanted(obj.getString("wanted"));
				}
				if (obj.has("commentcount")) {
					idModel.setCommentCount(obj.getInt("commentcount"));
				}
				if (obj.has("styleit")) {
					idModel.setStyleIt(obj.getBoolean("styleit"));
				}
				if (obj.has("mainurl")) {
					idModel.setMainUrl(obj.getString("mainurl"));
				}
				if (obj.has("shareurl")) {
					idModel.setShareUrl(obj.getString("shareurl"));
				}
				model.setListOfId(obj.getString("index"), idModel);
			}
		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new GetNewLookModel();
	}

}
