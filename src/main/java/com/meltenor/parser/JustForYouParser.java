/*
 * Turns a recommendation response into one JustForYouModel holding a page count and a list of
 * per-item JustForYouModel objects. parseData first checks isValidResponse, then requires an
 * "items" array. It copies each item's fields only when has() finds them, so "id" is the only
 * field read unconditionally. The outer model is built once per parser instance, so every call
 * mutates and returns that same object.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.JustForYouModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JustForYouParser extends AbstractParser
{

    /**
     * Created once when the parser is constructed; repeated parseData calls on one parser write
     * into and return this same instance.
     */
    JustForYouModel model = (JustForYouModel) getDefaultModel();

    @Override
    public Object parseData(JSONObject jObj) throws JSONException {
        JSONArray jsonArray = null;
        ArrayList<JustForYouModel> modelsArrayList = null;
        if (!isValidResponse(jObj, model))
        {
            return model;
        }
        // Without "items" the model comes back with no list set by this call, and "totalpages" is
        // not read either.
        if (!jObj.has("items"))
        {
            return model;

        }
        modelsArrayList = new ArrayList<JustForYouModel>();
        if (jObj.has("totalpages")) {
            // Only written when present, so a reused model keeps an earlier count if a later
            // response omits it.
            model.setTotalPageCount(jObj.getInt("totalpages"));
        }
        jsonArray = jObj.getJSONArray("items");

        for (int i = 0; i < jsonArray.length(); i++) {
            JustForYouModel newModel = new JustForYouModel();
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            if (jsonObject.has("thumburl")) {
                newModel.setThumbUrl(jsonObject.getString("thumburl"));
            }
            if (jsonObject.has("mainurl")) {
                newModel.setMainUrl(jsonObject.getString("mainurl"));
            }
            // Read without a has() check: a missing or non-numeric "id" makes getInt throw
            // JSONException, which escapes parseData and drops the whole page.
            newModel.setId(jsonObject.getInt("id"));

            if (jsonObject.has("brand")) {
                newModel.setBrand(jsonObject.getString("brand"));
            }
            if (jsonObject.has("source")) {
                newModel.setSource(jsonObject.getString("source"));
            }

            if (jsonObject.has("category")) {
                newModel.setCategoury(jsonObject.getString("category"));
            }

            if (jsonObject.has("subCategory")) {
                newModel.setSubCategory(jsonObject.getString("subCategory"));
            }

            if (jsonObject.has("price")) {
                newModel.setPrice(jsonObject.getDouble("price"));
            }

            if (jsonObject.has("currency")) {
                newModel.setCurrency(jsonObject.getInt("currency"));
            }

            if (jsonObject.has("wanted")) {
                newModel.setWanted(jsonObject.getString("wanted"));
            }

            if (jsonObject.has("commentcount")) {
                newModel.setCommentCount(jsonObject.getInt("commentcount"));
            }
            if (jsonObject.has("styleit")) {
                newModel.setStyleIt(jsonObject.getBoolean("styleit"));
            }

            if (jsonObject.has("shareurl")) {
                newModel.setShareUrl(jsonObject.getString("shareurl"));
            }

            modelsArrayList.add(newModel);

        }
        // Replaces the list as a whole, so an empty "items" array yields an empty list rather than
        // keeping earlier entries.
        model.setArrOfJustForYou(modelsArrayList);
        return model;
    }

    @Override
    public AbstractModel getDefaultModel() {
        return new JustForYouModel();
    }

}
