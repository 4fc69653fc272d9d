/*
 * Parses a raw looks response string into TodayLookModel objects, each holding its items as
 * ItemDetailModel entries placed by "index". It has no AbstractParser base and no validity check.
 * Paging values go into the TodayModel passed in, and the looks go into a list kept in a field.
 * Picture and user image paths get the fixed host prefix unless they already start with "http";
 * values that are blank or the text "null" are left unset.
 */
package com.meltenor.parser;

import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.model.TodayModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayLookParser 

{
	
	/**
	 * Lives as long as the parser and is never cleared, so a second parseData call on the same
	 * instance appends to the first call's looks and returns the same list.
	 */
	private ArrayList<TodayLookModel> mProductModels = new ArrayList<TodayLookModel>();

	/**
	 * todayModel must be non-null whenever the response holds "totalpages" or "currentpage";
	 * malformed response text makes the JSONObject constructor throw JSONException.
	 */
	public ArrayList<TodayLookModel> parseData(String response, TodayModel todayModel) throws JSONException
	{
		
		JSONObject jObj = new JSONObject(response);
		if(jObj.has("totalpages"))
		{
			todayModel.setPageCount_look(jObj.getInt("totalpages"));
		}
		if(jObj.has("currentpage"))
		{
			todayModel.setCurrentPage_look(jObj.getInt("currentpage"));
		}
		
		JSONArray jobjArray = jObj.getJSONArray("looks");
		
		for(int i=0;i<jobjArray.length();i++)
		{
			JSONObject jsonObject = jobjArray.getJSONObject(i);
			
			TodayLookModel mTodayLookModel = new TodayLookModel();
			
			if (jsonObject.has("picture"))
			{
				// The check uses the trimmed text, so " null " and "   " are both skipped; the
				// "http" test below runs on the untrimmed value.
				if(jsonObject.getString("picture").trim().equalsIgnoreCase("null") || jsonObject.getString("picture").trim().length()==0)
				{
					// no picture given, leave it unset
				}else
				{
					if (jsonObject.getString("picture").startsWith("http"))
					{
						mTodayLookModel.setPicture(jsonObject.getString("picture"));
					}else
					{
						// Example: "looks/12.jpg" becomes the fixed host prefix followed by
						// "looks/12.jpg".
						mTodayLookModel.setPicture("http://www.lookbook-host.example/"+jsonObject.getString("picture"));
					}
				}
			}
			
			if(jsonObject.has("favcount"))
			{
				mTodayLookModel.setFavCount(jsonObject.getInt("favcount"));
			}
			if(jsonObject.has("id"))
			{
				mTodayLookModel.setId(jsonObject.getInt("id"));
			}
			if(jsonObject.has("userid"))
			{
				mTodayLookModel.setUserId(jsonObject.getInt("userid"));
			}
			if(jsonObject.has("variant"))
			{
				mTodayLookModel.setVarient(jsonObject.getString("variant"));
			}
			if(jsonObject.has("occasion"))
			{
				mTodayLookModel.setOccasion(jsonObject.getString("occasion"));
			}
			if(jsonObject.has("suboccasion"))
			{
				mTodayLookModel.setSubOccasion(jsonObject.getString("suboccasion"));
			}
			if(jsonObject.has("occasionid"))
			{
				// occasionid is read as an int here, whereas the my-looks parsing keeps the same
				// key as a string.
				mTodayLookModel.setOccasionId(jsonObject.getInt("occasionid"));
			}
			if(jsonObject.has("username"))
			{
				mTodayLookModel.setUserName(jsonObject.getString("username"));
			}
			if(jsonObject.has("source"))
			{
				mTodayLookModel.setSource(jsonObject.getString("source"));
			}
			
			if(jsonObject.has("shareurl"))
			{
				mTodayLookModel.setShareUrl(jsonObject.getString("shareurl"));
			}
			
			if (jsonObject.has("userimage"))
			{
				if(jsonObject.getString("userimage").trim().equalsIgnoreCase("null") || jsonObject.getString("userimage").trim().length()==0)
				{
					// no user image given, leave it unset
				}else
				{
					if (jsonObject.getString("userimage").startsWith("http"))
					{
						mTodayLookModel.setUserImage(jsonObject.getString("userimage"));
					}else
					{
						mTodayLookModel.setUserImage("http://www.lookbook-host.example/"+jsonObject.getString("userimage"));
					}
				}
				
			}
			if(jsonObject.has("title"))
			{
				mTodayLookModel.setTitil(jsonObject.getString("title"));
			}
			if(jsonObject.has("desc"))
			{
				mTodayLookModel.setDescription(jsonObject.getString("desc"));
			}
			if(jsonObject.has("fav"))
			{
				mTodayLookModel.setFavourite(jsonObject.getBoolean("fav"));
			}
			
			if(jsonObject.has("commentcount"))
			{
				mTodayLookModel.setCommentCount(jsonObject.getInt("commentcount"));
			}
			
			// "items" is required for every look; a look without it throws and aborts the parse,
			// leaving the earlier looks already added to the field list.
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			for(int j=0;j<jsonArray.length();j++)
			{
				JSONObject item = jsonArray.getJSONObject(j);
				ItemDetailModel itemModel = new ItemDetailModel();
				
				itemModel.setId(item.getString("id"));
				if(item.has("category"))
					itemModel.setCategory(item.getString("category"));
				if(item.has("price"))
					itemModel.setPrice(item.getString("price"));
				if(item.has("source"))
					itemModel.setSource(item.getString("source"));
				if(item.has("subCategory"))
					itemModel.setSubCategory(item.getString("subCategory"));
				if(item.has("brand"))
					itemModel.setBrand(item.getString("brand"));
				if(item.has("currency"))
					itemModel.setCurrency(item.getString("currency"));
				if(item.has("wanted"))
					itemModel.setWanted(item.getString("wanted"));
				if(item.has("commentcount"))
					itemModel.setCommentCount(item.getInt("commentcount"));
				if(item.has("styleit"))
					itemModel.setStyleIt(item.getBoolean("styleit"));
				if(item.has("mainurl"))
					itemModel.setMainUrl(item.getString("mainurl"));
				if(item.has("shareurl"))
					itemModel.setShareUrl(item.getString("shareurl"));
				
				// The item's "index" string, not its array position, decides where setListOfItems
				// stores it.
				mTodayLookModel.setListOfItems(item.getString("index"), itemModel);
			}
			
			mProductModels.add(mTodayLookModel);
			
		}
		return mProductModels;
	} 
	

}
