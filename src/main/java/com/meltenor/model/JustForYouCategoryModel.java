/*
 * Names a category by id, a dim value and a name, and can carry a list of child categories of the
 * same type.
 */
package com.meltenor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JustForYouCategoryModel extends AbstractModel implements
		Serializable
{
	private static final long serialVersionUID = 1L;
	private int id = -1;
	private int dim = 0;
	private String name = "";

	/**
	 * The only constructor, so every instance starts with all three values supplied.
	 */
	public JustForYouCategoryModel(int sId, int sDim, String sName)
	{
		this.id = sId;
		this.dim = sDim;
		this.name = sName;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Stays null until setArrayList is called, so getArrayList returns null for a category that
	 * was given no list.
	 */
	private ArrayList<JustForYouCategoryModel> arrayList = null;

	public void setArrayList(ArrayList<JustForYouCategoryModel> arrayList)
	{
		this.arrayList = arrayList;
	}

	public ArrayList<JustForYouCategoryModel> getArrayList()
	{
		return arrayList;
	}

	public void setDim(int dim)
	{
		this.dim = dim;
	}

	public int getDim()
	{
		return dim;
	}

}
