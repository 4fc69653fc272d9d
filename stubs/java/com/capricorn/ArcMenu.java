/*
 * Stand-in for the ArcMenu library view com.capricorn.ArcMenu (declared in layouts). A hint button
 * shows or hides the items in a row beside it; tapping an item hides them again and calls that
 * item's listener.
 */
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends LinearLayout {

	private final List<View> items = new ArrayList<View>();
	private boolean expanded;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		ImageView hint = new ImageView(context);
		hint.setImageResource(android.R.drawable.ic_input_add);
		hint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItems(!expanded);
			}
		});
		addView(hint);
	}

	public void addItem(View item, final View.OnClickListener listener) {
		item.setVisibility(View.GONE);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItems(false);
				listener.onClick(v);
			}
		});
		items.add(item);
		addView(item);
	}

	private void showItems(boolean show) {
		expanded = show;
		for (View item : items) {
			item.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
