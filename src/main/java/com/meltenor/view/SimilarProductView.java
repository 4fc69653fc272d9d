/*
 * Builds a two-column grid of similar-product thumbnails inside a caller-supplied LinearLayout.
 * setView adds a divider, then groups the items into horizontal rows and asks getView for each
 * cell. Each cell is tagged with its list index, and a tap passes that item to the hosting
 * ItemDetailsActivity. The click handler reads the list and activity fields, so setView must run
 * before any cell can be tapped.
 */
package com.meltenor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltenor.R;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;

public class SimilarProductView extends View {

	private LayoutInflater mInflater;
	private Activity mActivity;

	public SimilarProductView(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Kept so a tapped cell's tag index can be turned back into its model; setView replaces it on
	 * every call.
	 */
	private ArrayList<ItemDetailModel> mList;

	/**
	 * Pairing traced for three items: at i=0 a row opens with item 0; at i=1 item 1 is added and
	 * the row attached; at i=2 a row opens with item 2 and, being last, gets a blank cell and is
	 * attached. An empty list leaves only the divider.
	 */
	public void setView(Activity mActivity, ArrayList<ItemDetailModel> getmItemDetailModels, LinearLayout parentLayout) {
		mList = getmItemDetailModels;
		this.mActivity = mActivity;

		parentLayout.addView(mInflater.inflate(R.layout.similar_product_divider, null, false));

		LinearLayout outerLayout = null;

		// Two products per row; an odd last product is paired with a blank cell
		for (int i = 0; i < getmItemDetailModels.size(); i++) {
			if (i % 2 == 0) {
				outerLayout = new LinearLayout(getContext());
				// The row's weight of 2, with each cell weighted 1 at zero width, gives every cell
				// exactly half the row.
				outerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
				outerLayout.setOrientation(LinearLayout.HORIZONTAL);
				outerLayout.setBackgroundColor(getResources().getColor(R.color.light_gray));
				outerLayout.addView(getView(mActivity, getmItemDetailModels.get(i), i));

				if (i == getmItemDetailModels.size() - 1) {
					outerLayout.addView(getView(mActivity, null, -1));
					parentLayout.addView(outerLayout);
				}
			} else {
				outerLayout.addView(getView(mActivity, getmItemDetailModels.get(i), i));
				parentLayout.addView(outerLayout);
			}
		}
	}

	/**
	 * A null model with position -1 yields a blank placeholder: its spinner is hidden, it shows
	 * the blank drawable and its taps are ignored.
	 */
	public View getView(Activity activity, ItemDetailModel itemDetailModel, int position) {
		LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.row_similar_product, null, false);

		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The gray row background shows through these 2-pixel right and bottom gaps between white
		// cells as grid lines.
		mLayoutParams.setMargins(0, 0, 2, 2);
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(mLayoutParams);

		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// The click handler uses this index tag to look up the model in mList.
		imageView.setTag(position);
		view.setBackgroundColor(Color.WHITE);

		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		if (position == -1) {
			progressBar.setVisibility(View.GONE);
		}

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((Integer) v.getTag() != -1) {
					((ItemDetailsActivity) mActivity).reCallActivity(mList.get((Integer) v.getTag()));
				}

			}
		});
		if (itemDetailModel == null) {
			imageView.setImageResource(R.drawable.fake_blank_grid);
		} else {
			UtilWnp.setImageWithProgressBar(activity, itemDetailModel.getThumburl(), imageView, progressBar, null);
		}
		return view;
	}
}
