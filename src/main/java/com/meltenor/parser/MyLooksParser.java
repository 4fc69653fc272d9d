/*
 * Converts a looks-list response into a MyLooksModel whose arrMyLook list holds one MyLooksModel
 * per look, each carrying its items as ItemDetailModel entries placed by their "index". The
 * container model is created once per parser, and its list is cleared at the start of each valid
 * parse, so a call replaces the list rather than appending to it. Page numbers come from the
 * top-level object but are copied into every look entry, not onto the container.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.MyLooksModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLooksParser extends AbstractParser 
{
	MyLooksModel model = (MyLooksModel)getDefaultModel();
	@Override
	public Object parseData(JSONObject jObj) throws JSONException 
	{
		
		if (!isValidResponse(jObj, model)) 
		{
			return model;
		}
		
		// Clearing happens only after the validity check, so an invalid response returns the
		// previous call's looks untouched.
		model.arrMyLook.clear();
		// "looks" is required: if it is absent, getJSONArray throws JSONException out of parseData
		// after the list has already been cleared.
		JSONArray eventList = jObj.getJSONArray("looks");
		
		for (int i = 0; i < eventList.length(); i++) 
		{
			JSONObject topboardslist = eventList.getJSONObject(i);
			MyLooksModel myLooksModelLists = new MyLooksModel();
			
			// Read from jObj, the whole response, so every look in one page carries the same
			// totalpages and currentpage strings.
			if (jObj.has("totalpages"))
			{
				myLooksModelLists.settotalPage(jObj.getString("totalpages"));
			
			}
			
			if (jObj.has("currentpage"))
			{
				myLooksModelLists.setCurrentPage(jObj.getString("currentpage"));
			
			}
			if(topboardslist.has("commentcount"))
			{
				myLooksModelLists.setCommentCount(topboardslist.getInt("commentcount"));
			}
			// Every parsed look starts with its share popup flag set to the string "false".
			myLooksModelLists.setSharePopup("false");
			if(topboardslist.has("picture"))
			{
				// Only a value beginning with "http" (http: or https:) is kept as is; every other
				// value gets the fixed host prefix.
				if(topboardslist.getString("picture").startsWith("http"))
				{
					myLooksModelLists.setPicture(topboardslist.getString("picture"));
				}else
				{
					myLooksModelLists.setPicture("http://www.lookbook-host.example/"+ topboardslist.getString("picture"));
				}
			}
			
			// "id" is mandatory for a look, as are "items" below and "id" and "index" for each
			// item; a missing one throws.
			myLooksModelLists.setBoardId(topboardslist.getString("id"));
			if(topboardslist.has("userid"))
				myLooksModelLists.setUserId(topboardslist.getInt("userid"));
			
			if(topboardslist.has("occasion"))
			{
				myLooksModelLists.setOccasion(topboardslist.getString("occasion"));
			}
			if(topboardslist.has("occasionid"))
			{
				myLooksModelLists.setOccasionid(topboardslist.getString("occasionid"));
			}
			if(topboardslist.has("variant"))
			{
				myLooksModelLists.setVariant(topboardslist.getString("variant"));
			}
			if(topboardslist.has("suboccasion"))
			{
				myLooksModelLists.setSuboccasion(topboardslist.getString("suboccasion"));
			}
			if(topboardslist.has("favcount"))
			{
				myLooksModelLists.setFavcount(topboardslist.getInt("favcount"));
			}
			if(topboardslist.has("shareurl"))
			{
				myLooksModelLists.setShareUrl(topboardslist.getString("shareurl"));
			}
			if(topboardslist.has("fav"))
			{
				myLooksModelLists.setFav(topboardslist.getBoolean("fav"));
			}
			
			JSONArray jsonArray = topboardslist.getJSONArray("items");
			
			for(int j=0;j<jsonArray.length();j++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(j);
				ItemDetailModel itemModel = new ItemDetailModel();
				itemModel.setId(jsonObject.getString("id"));
				
				if(jsonObject.has("category"))
					itemModel.setCategory(jsonObject.getString("category"));
				if(jsonObject.has("price"))
					itemModel.setPrice(jsonObject.getString("price"));
				if(jsonObject.has("source"))
					itemModel.setSource(jsonObject.getString("source"));
				if(jsonObject.has("subCategory"))
					itemModel.setSubCategory(jsonObject.getString("subCategory"));
				if(jsonObject.has("brand"))
					itemModel.setBrand(jsonObject.getString("brand"));
				if(jsonObject.has("currency"))
					itemModel.setCurrency(jsonObject.getString("currency"));
				if(jsonObject.has("wanted"))
					itemModel.setWanted(jsonObject.getString("wanted"));
				if(jsonObject.has("commentcount"))
					itemModel.setCommentCount(jsonObject.getInt("commentcount"));
				if(jsonObject.has("styleit"))
					itemModel.setStyleIt(jsonObject.getBoolean("styleit"));
				if(jsonObject.has("mainurl"))
					itemModel.setMainUrl(jsonObject.getString("mainurl"));
				if(jsonObject.has("shareurl"))
					itemModel.setShareUrl(jsonObject.getString("shareurl"));
				
				// Placement is decided by the item's "index" string, not by its position in the
				// array.
				myLooksModelLists.setListOfItem(jsonObject.getString("index"), itemModel);
			}
			
			model.arrMyLook.add(myLooksModelLists);
		}
		
		
		return model;
	}

	@Override
	public AbstractModel getDefaultModel() 
	{
		return new MyLooksModel();
	}

}
