/*
 * Parses one page of stylist says. Paging values go into the TodayModel the caller passes in, and
 * each element of the required stylistsays array becomes a TodayStylistSayModel appended to this
 * parser's list, which is returned.
 */
package com.meltenor.parser;

import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayStylistSayModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayStylelistSayParser {

	/**
	 * This list grows across calls on the same instance, so each call's result also holds what
	 * earlier calls added.
	 */
	private ArrayList<TodayStylistSayModel> mStylistSayModel = new ArrayList<TodayStylistSayModel>();

	/**
	 * @param response
	 * @param todayModel
	 *            returns ArrayList<TodayStylistSayModel>
	 */
	public ArrayList<TodayStylistSayModel> parseData(String response, TodayModel todayModel) throws JSONException {
		TodayStylistSayModel stylistSayModel;
		JSONObject jobj = new JSONObject(response);
		if (jobj.has("totalpages")) {
			todayModel.setPageCount_stylistSay(jobj.getInt("totalpages"));
		}
		if (jobj.has("currentpage")) {
			todayModel.setCurrentPage_stylistSay(jobj.getInt("currentpage"));
		}
		JSONArray jobjArray = jobj.getJSONArray("stylistsays");
		JSONObject jsonObject;
		for (int i = 0; i < (jobjArray.length()); i++) {
			jsonObject = jobjArray.getJSONObject(i);
			stylistSayModel = new TodayStylistSayModel();
			if (jsonObject.has("ss")) {
				stylistSayModel.setSsText(jsonObject.getString("ss"));
			}

			if (jsonObject.has("ssid")) {
				stylistSayModel.setSsId(jsonObject.getInt("ssid"));
			}

			if (jsonObject.has("sscount")) {
				stylistSayModel.setSsCount(jsonObject.getInt("sscount"));
			}

			if (jsonObject.has("ssliked")) {
				stylistSayModel.setSsLiked(jsonObject.getBoolean("ssliked"));
			}

			// Pictures get the site prefix unless they start with http. Blank entries stay as
			// empty strings, so ["", "b.jpg"] gives ["", prefix + "b.jpg"]. Without pics, no list
			// is set.
			if (jsonObject.has("pics")) {
				ArrayList<String> pictureList = new ArrayList<String>();
				JSONArray array = jsonObject.getJSONArray("pics");
				for (int j = 0; j < array.length(); j++) {
					String pic = array.getString(j).trim();
					if (pic.length() > 0) {
						if (pic.startsWith("http"))
							pictureList.add(pic);
						else
							pictureList.add("http://www.fashionapp.example/" + pic);
					} else
						pictureList.add(pic);
				}
				stylistSayModel.setPictureList(pictureList);
			}
			mStylistSayModel.add(stylistSayModel);
		}
		return mStylistSayModel;
	}

}
