/*
 * Turns the Today page response into one TodayModel built from three parts: the stylist-say fields
 * at the top level plus the stylistsay pictures, the product under "item", and the look under
 * "board" with its list of items. Each part is filled into its own model and attached to the model
 * this parser created when it was constructed. That model is then also stored in
 * GlobalApplication.gTodayModel. Optional keys are guarded with has(), but item, board, the
 * board's items array and each item's id and index are required, so if any of them is absent the
 * parse ends with a JSONException.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.model.TodayModel;
import com.meltenor.model.TodayProductModel;
import com.meltenor.model.TodayStylistSayModel;
import com.meltenor.util.GlobalApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing Today page Json and getting All Attribute values
 */
public class TodayParser extends AbstractParser {

	/**
	 * Created once per parser instance by getDefaultModel, and each parseData call fills and
	 * returns this same object, so calling parseData again on the same parser overwrites the model
	 * it returned before.
	 */
	TodayModel model = (TodayModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		// When isValidResponse rejects the response, the model is returned without any of the
		// parts below.
		if (!isValidResponse(jObj, model)) {
			return model;
		}
		// The count, id, text and liked flag are read from the top level of the response, not from
		// inside the stylistsay object.
		TodayStylistSayModel mStylistSayModel = new TodayStylistSayModel();
		if (jObj.has("sscount")) {
			mStylistSayModel.setSsCount(jObj.getInt("sscount"));
		}
		if (jObj.has("ssid")) {
			mStylistSayModel.setSsId(jObj.getInt("ssid"));
		}
		if (jObj.has("ss")) {
			mStylistSayModel.setSsText(jObj.getString("ss"));
		}

		if (jObj.has("ssliked")) {
			mStylistSayModel.setSsLiked(jObj.getBoolean("ssliked"));
		}
		JSONObject mJsonObject;
		// Only the pics array is used from stylistsay. Relative paths get the site prefix and
		// entries starting with http are kept as they are. Blank entries stay as empty strings so
		// list positions match the array, for example ["", "a.jpg"] gives ["", prefix + "a.jpg"].
		// Without pics, no picture list is set.
		if (jObj.has("stylistsay")) {
			ArrayList<String> pictureList = new ArrayList<String>();
			mJsonObject = jObj.getJSONObject("stylistsay");
			if (mJsonObject.has("pics")) {
				JSONArray array = mJsonObject.getJSONArray("pics");
				for (int i = 0; i < array.length(); i++) {
					String pic = array.getString(i).trim();
					if (pic.length() > 0) {
						if (pic.startsWith("http")) {
							pictureList.add(pic);
						} else {
							pictureList.add("http://www.fashionapp.example/" + pic);
						}
					} else {
						pictureList.add(pic);
					}

				}
				mStylistSayModel.setPictureList(pictureList);
			}
		}
		model.setmStylistSayDetials(mStylistSayModel);
		// The item value is read as a string and parsed again as its own JSON object, and a
		// missing item key throws.
		JSONObject jobj = new JSONObject(jObj.getString("item"));
		TodayProductModel mProductModel = new TodayProductModel();
		if (jobj.has("id")) {
			mProductModel.setId(jobj.getInt("id"));
		}
		if (jobj.has("mainurl")) {
			// A main URL that is blank or the literal text null after trimming is left unset.
			// Otherwise a relative path such as img/1.jpg gets the site prefix, and one starting
			// with http is stored as it is.
			if (!((jobj.getString("mainurl").trim().equalsIgnoreCase("null")) || (jobj
					.getString("mainurl").trim().length() == 0)))
				if (jobj.getString("mainurl").startsWith("http"))
					mProductModel.setMainUrl(jobj.getString("mainurl"));
				else
					mProductModel.setMainUrl("http://www.fashionapp.example/"
							+ jobj.getString("mainurl"));
		}
		if (jobj.has("brand")) {
			mProductModel.setBrand(jobj.getString("brand"));
		}

		if (jobj.has("source")) {
			mProductModel.setSource(jobj.getString("source"));
		}
		if (jobj.has("title")) {
			mProductModel.setTitle(jobj.getString("title"));
		}
		if (jobj.has("desc")) {
			mProductModel.setDescription(jobj.getString("desc"));
		}
		if (jobj.has("rootcatid")) {
			mProductModel.setRootCatId(jobj.getInt("rootcatid"));
		}

		if (jobj.has("wanted")) {
			mProductModel.setWanted(jobj.getBoolean("wanted"));
		}
		if (jobj.has("brand")) {
			mProductModel.setBrand(jobj.getString("brand"));
		}

		if (jobj.has("category")) {
			mProductModel.setCategory(jobj.getString("category"));
		}
		if (jobj.has("subCategory")) {
			mProductModel.setSubCategory(jobj.getString("subCategory"));
		}

		if (jobj.has("price")) {
			mProductModel.setPrice(jobj.getString("price"));
		}
		if (jobj.has("currency")) {
			mProductModel.setCurrency(jobj.getString("currency"));
		}
		if (jobj.has("styleit")) {
			mProductModel.setStyleIt(jobj.getBoolean("styleit"));
		}

		if (jobj.has("commentcount")) {
			mProductModel.setCommentCount(jobj.getInt("commentcount"));
		}
		if (jobj.has("shareurl")) {
			mProductModel.setShareUrl(jobj.getString("shareurl"));
		}

		model.setmProductDetials(mProductModel);
		// The board value is parsed the same way as item and becomes the look model, and a missing
		// board key throws.
		JSONObject looks = new JSONObject(jObj.getString("board"));
		TodayLookModel mTodayLookModel = new TodayLookModel();

		if (looks.has("picture")) {
			if (!((looks.getString("picture").trim().equalsIgnoreCase("null")) || (looks
					.getString("picture").trim().length() == 0)))
				if (looks.getString("picture").startsWith("http"))
					mTodayLookModel.setPicture(looks.getString("picture"));
				else
					mTodayLookModel.setPicture("http://www.fashionapp.example/"
							+ looks.getString("picture"));
		}
		if (looks.has("favcount")) {
			mTodayLookModel.setFavCount(looks.getInt("favcount"));
		}
		if (looks.has("id")) {
			mTodayLookModel.setId(looks.getInt("id"));
		}
		if (looks.has("userid")) {
			mTodayLookModel.setUserId(looks.getInt("userid"));
		}
		if (looks.has("variant")) {
			mTodayLookModel.setVarient(looks.getString("variant"));
		}
		if (looks.has("occasion")) {
			mTodayLookModel.setOccasion(looks.getString("occasion"));
		}
		if (looks.has("suboccasion")) {
			mTodayLookModel.setSubOccasion(looks.getString("suboccasion"));
		}
		if (looks.has("occasionid")) {
			mTodayLookModel.setOccasionId(looks.getInt("occasionid"));
		}
		if (looks.has("username")) {
			mTodayLookModel.setUserName(looks.getString("username"));
		}

		// The user image follows the same rules for blank, null text and the prefix as the look
		// picture above.
		if (looks.has("userimage")) {
			if (!((looks.getString("userimage").trim()
					.equalsIgnoreCase("null")) || (looks.getString("userimage")
					.trim().length() == 0)))
				if (looks.getString("userimage").startsWith("http"))
					mTodayLookModel.setUserImage(looks.getString("userimage"));
				else
					mTodayLookModel.setUserImage("http://www.fashionapp.example/"
							+ looks.getString("userimage"));
		}
		if (looks.has("title")) {
			mTodayLookModel.setTitil(looks.getString("title"));

		}
		if (looks.has("desc")) {
			mTodayLookModel.setDescription(looks.getString("desc"));
		}
		if (looks.has("fav")) {
			mTodayLookModel.setFavourite(looks.getBoolean("fav"));
		}

		if (looks.has("commentcount")) {
			mTodayLookModel.setCommentCount(looks.getInt("commentcount"));
		}

		if (looks.has("shareurl")) {
			mTodayLookModel.setShareUrl(looks.getString("shareurl"));
		}
		JSONObject jsonObject;
		// The items array is required here, even though every look field above it is optional.
		JSONArray jsonArray = looks.getJSONArray("items");
		ItemDetailModel itemModel;
		for (int j = 0; j < jsonArray.length(); j++) {
			jsonObject = jsonArray.getJSONObject(j);
			itemModel = new ItemDetailModel();
			// Each item needs both id and index, and index is the key passed with the item to
			// setListOfItems.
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
				itemModel.setSubCategory(jsonObject.getString("subCategory"));
			}
			if (jsonObject.has("brand")) {
				itemModel.setBrand(jsonObject.getString("brand"));
			}

			if (jsonObject.has("currency")) {
				itemModel.setCurrency(jsonObject.getString("currency"));
			}
			if (jsonObject.has("wanted")) {
				// The wanted value is read as text here, while the product above reads it as a
				// boolean.
				itemModel.setWanted(jsonObject.getString("wanted"));
			}
			if (jsonObject.has("commentcount")) {
				itemModel.setCommentCount(jsonObject.getInt("commentcount"));
			}
			if (jsonObject.has("styleit")) {
				itemModel.setStyleIt(jsonObject.getBoolean("styleit"));
			}
			// Item main URLs are stored as given, without the blank check or the site prefix used
			// for the look and the product.
			if (jsonObject.has("mainurl")) {
				itemModel.setMainUrl(jsonObject.getString("mainurl"));
			}
			if (jsonObject.has("shareurl")) {
				itemModel.setShareUrl(jsonObject.getString("shareurl"));
			}
			mTodayLookModel.setListOfItems(jsonObject.getString("index"),
					itemModel);
		}
		model.setmTodayLookModel(mTodayLookModel);
		// Puts this model in the shared static field, so the last parsed Today page can be read
		// outside this parser.
		GlobalApplication.gTodayModel = model;
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		// Called by the field initializer to create the model that parseData fills.
		return new TodayModel();
	}
}
