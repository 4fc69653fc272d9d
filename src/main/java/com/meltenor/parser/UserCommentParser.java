/*
 * Turns a comments response into a list of UserCommentModel entries, each with a picture, comment
 * text and time, and stores that list on the model created with the parser before returning it. If
 * isValidResponse rejects the response, the model is returned without a list.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.UserCommentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentParser extends AbstractParser{

	UserCommentModel model=(UserCommentModel) getDefaultModel();
	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		if (!isValidResponse(jObj,model))
			return model;
		
		// Without a comments key, the model's list is not touched. With one, the list is set to
		// the newly built list, even when the array is empty.
		if (jObj.has("comments")) {
			ArrayList<UserCommentModel> mArrayList = new ArrayList<UserCommentModel>();
			JSONArray jsonArray = jObj.getJSONArray("comments");
			UserCommentModel mUserCommentModel;
			JSONObject jsonObject;
			for (int i = 0; i < (jsonArray.length()); i++) {
				mUserCommentModel = new UserCommentModel();
				jsonObject = jsonArray.getJSONObject(i);
				// A blank or "null" picture is left unset, as the other parsers do.
				if (jsonObject.has("picture") && jsonObject.getString("picture").trim().length() != 0
						&& !jsonObject.getString("picture").trim().equalsIgnoreCase("null")) {
					// A picture starting with http is kept as it is, and any other, such as
					// u/5.png, gets the site prefix.
					if (jsonObject.getString("picture").startsWith("http"))
						mUserCommentModel.setPicture(jsonObject
								.getString("picture"));
					else
						mUserCommentModel.setPicture("http://www.fashionapp.example/"
								+ jsonObject.getString("picture"));
				}
				if (jsonObject.has("comment")) {
					mUserCommentModel.setComment(jsonObject
							.getString("comment"));
				}
				if (jsonObject.has("time")) {
					mUserCommentModel.setTime(jsonObject.getString("time"));
				}
				mArrayList.add(mUserCommentModel);
			}
			model.setModelsArrayList(mArrayList);
		}
		
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new UserCommentModel();
	}

}
