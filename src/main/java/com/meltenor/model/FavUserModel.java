/*
 * Describes a user summary with picture, name, id, and look, favourite and wish counts, and can
 * also hold a list of other FavUserModel entries. As a FeedType it identifies itself with a fixed
 * type string, so it can sit in a mixed list of feed entries.
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;
import java.util.ArrayList;

public class FavUserModel extends AbstractModel implements Serializable,
		FeedType
{

	private static final long serialVersionUID = 1L;
	private String picture = "";
	private String name = "";
	private int id = -1;
	private int lookCount = 0;
	private int favCount = 0;
	private int wishCount = 0;

	public String getPicture()
	{
		return picture;
	}

	public void setPicture(String picture)
	{
		this.picture = picture;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getLookCount()
	{
		return lookCount;
	}

	public void setLookCount(int lookCount)
	{
		this.lookCount = lookCount;
	}

	public int getFavCount()
	{
		return favCount;
	}

	public void setFavCount(int favCount)
	{
		this.favCount = favCount;
	}

	public int getWishCount()
	{
		return wishCount;
	}

	public void setWishCount(int wishCount)
	{
		this.wishCount = wishCount;
	}

	/**
	 * Filled only through addmArrayList; getmArrayList returns this same list object, so edits to
	 * it change the model.
	 */
	private ArrayList<FavUserModel> mArrayList = new ArrayList<FavUserModel>();

	public void addmArrayList(FavUserModel mUserModel)
	{
		this.mArrayList.add(mUserModel);
	}

	public ArrayList<FavUserModel> getmArrayList()
	{
		return mArrayList;
	}

	/**
	 * Constant tag, identical for every instance regardless of field values.
	 */
	@Override
	public String getType()
	{
		return "staruser";
	}

}
