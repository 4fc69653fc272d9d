/*
 * Lets an item report its view type and build its row View.
 */
package com.meltenor.interfaces;

import android.view.LayoutInflater;
import android.view.View;

public interface TodayItem
{
    int getViewType();
    View getView(LayoutInflater inflater, View convertView, int flag);
}
