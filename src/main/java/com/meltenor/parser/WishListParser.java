/*
 * Reads one page of a wish-list response into the parser's single WishListModel. The page count
 * and wish-list URL go straight onto that model. Each entry of userwishlist becomes a new
 * WishListModel in model.WishList, and that list is then copied into GlobalApplication.gWishList.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.WishListModel;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListParser extends AbstractParser {
	/**
	 * Built once per parser; model.WishList holds the entries of the last parseData call.
	 */
	WishListModel model = (WishListModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		// A missing totalpages counts as a single page, and a missing wishlisturl becomes an empty
		// string, so both fields are overwritten on every call.
		if (jObj.has("totalpages")) {
			model.setTotalpages(jObj.getInt("totalpages"));
		} else
			model.setTotalpages(1);

		if (jObj.has("wishlisturl")) {
			model.setWishListurl(jObj.getString("wishlisturl"));
			Log.i("URL", "" + model.getWishListurl());
		} else
			model.setWishListurl("");

		// A response without userwishlist makes getJSONArray throw JSONException, which ends the
		// parse at this point.
		if (jObj.getJSONArray("userwishlist") != null) {
			JSONArray WishList = jObj.getJSONArray("userwishlist");
			// Clearing first keeps model.WishList to this page's entries, even though the same
			// model is reused across calls.
			model.WishList.clear();
			for (int i = 0; i < WishList.length(); i++) {
				WishListModel mwishListModel = new WishListModel();
				JSONObject listData = WishList.getJSONObject(i);
				// The inbox counters are read from the top-level response, not from the entry, so
				// every entry of a page gets the same two values.
				if (jObj.has("inboxread")) {
					mwishListModel.setRead(jObj.getString("inboxread"));
				}
				if (jObj.has("inboxtotal")) {
					mwishListModel.setTotalInbox(jObj.getString("inboxtotal"));
				}
				// id is required. An entry without it throws JSONException, leaving model.WishList
				// partly filled and the global list unchanged.
				mwishListModel.setId(listData.getInt("id"));
				if (listData.has("thumburl"))
					mwishListModel.setThumburl(listData.getString("thumburl"));
				if (listData.has("subCategory"))
					mwishListModel.setSubCategory(listData.getString("subCategory"));
				if (listData.has("mainurl"))
					mwishListModel.setMainurl(listData.getString("mainurl"));
				if (listData.has("wanted"))
					mwishListModel.setWanted(listData.getString("wanted"));
				if (listData.has("price"))
					mwishListModel.setPrice(listData.getString("price"));
				if (listData.has("source"))
					mwishListModel.setSource(listData.getString("source"));
				if (listData.has("currency"))
					mwishListModel.setCurrency(listData.getString("currency"));
				if (listData.has("brand"))
					mwishListModel.setBrand(listData.getString("brand"));

				if (listData.has("commentcount"))
					mwishListModel.setCommentCount(listData.getInt("commentcount"));

				if (listData.has("styleit"))
					mwishListModel.setStyleIt(listData.getBoolean("styleit"));
				if (listData.has("shareurl"))
					mwishListModel.setShareUrl(listData.getString("shareurl"));

				model.WishList.add(mwishListModel);
			}
			// This page's entries are appended to the shared application list, which nothing
			// here clears or filters for duplicates.
			GlobalApplication.gWishList.addAll(model.WishList);
		}
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new WishListModel();

	}

}
