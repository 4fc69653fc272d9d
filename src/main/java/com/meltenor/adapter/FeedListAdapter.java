/*
 * Fills a ListView from a list of TodayItem objects that each choose their own row kind and build
 * their own row. The adapter only maps positions to items and gives each item the shared inflater
 * and any recycled view.
 */
package com.meltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meltenor.interfaces.TodayItem;

import java.util.List;

/**
 * The feed list: each row is a TodayItem (trending stylists, video, wanted item, blog, asked
 * question) that reports its RowType and builds its own view. The list is the caller's own, so
 * items added to it show after notifyDataSetChanged.
 */
public class FeedListAdapter extends ArrayAdapter<TodayItem> {

	public enum RowType {
		TYPE_STARTUSER, TYPE_VIDEO, TYPE_WANTED, TYPE_BLOG, TYPE_ASKED
	}

	private LayoutInflater mInflater;

	public FeedListAdapter(Context context, LayoutInflater inflater, List<TodayItem> items) {
		// Resource 0 is passed because getView is overridden, so ArrayAdapter never inflates a
		// layout by id.
		super(context, 0, items);
		mInflater = inflater;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every getItemViewType result to lie from 0 to this count minus one, so
		// each item's getViewType must return a value from 0 to 4 for the five RowType constants.
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	/**
	 * The row is handed its list position, which is also its index in the feed data.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(mInflater, convertView, position);
	}
}
