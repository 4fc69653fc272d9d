/*
 * Lets a look outside a list reuse the slot logic of BoarderHelperForList: it keeps the items map
 * from the latest setBorderLayout call and passes that map on with every tap.
 */
package com.meltenor.util;

import android.app.Activity;
import android.view.View;

import com.meltenor.model.ItemDetailModel;

import java.util.HashMap;

/**
 * Puts the clickable item slots over a look's picture, as BoarderHelperForList does for list
 * rows, for a look whose items are handed in directly.
 */
public class BoarderHelper extends BoarderHelperForList {

	private HashMap<String, ItemDetailModel> items;

	/**
	 * position is the look's row, or -1 for a look outside a list; the slots do not depend on it.
	 */
	public BoarderHelper(Activity activity, int position) {
		super(activity, new ViewHolder());
	}

	/**
	 * Shows the slot layout for type ("3a" to "5b") found in rowView, or in screen when rowView is
	 * null. A tap on a slot opens ItemDetailsActivity for the item of that slot in items.
	 */
	public void setBorderLayout(String type, HashMap<String, ItemDetailModel> items, View rowView,
			Activity screen) {
		this.items = items;
		// A fresh ViewHolder per call keeps nothing from an earlier layout; the decor view is the
		// root of the whole window.
		setBorderLayout(type, new ViewHolder(), rowView != null ? rowView : screen.getWindow().getDecorView());
	}

	@Override
	public void onClick(View v) {
		// Passes the map from the latest setBorderLayout call, which is null before any call.
		openItemDetails(v, items);
	}
}
