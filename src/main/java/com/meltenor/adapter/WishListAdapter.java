/*
 * Shows WishListModel items as grid cells with a thumbnail and a price, and opens item details
 * when a cell's image is tapped. getCount pads an odd-sized list with one extra cell. getView
 * fills that cell with a blank, unclickable image when the list lookup throws. Clicks are handled
 * by the adapter itself, which finds the tapped cell's position from the grid and builds an
 * ItemDetailModel from that list entry.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.activity.WishListActivity;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.WishListModel;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.List;

/**
 * The Class WishListAdapter.
 */
public class WishListAdapter extends BaseAdapter implements
		View.OnClickListener {

	/** The grid view. */
	private GridView gridView;

	/** The layout resource id. */
	int layoutResourceId;

	/** The wish list models. */
	private List<WishListModel> mWishListModels;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The activity. */
	private Activity activity;

	
	/**
	 * Instantiates a new wish list adapter.
	 *
	 * @param activity the activity
	 * @param layoutResourceId the layout resource id
	 * @param item the item
	 * @param gridView the grid view
	 */
	public WishListAdapter(Activity activity, int layoutResourceId,
			List<WishListModel> item, GridView gridView) {
		this.gridView = gridView;
		this.layoutResourceId = layoutResourceId;
		this.mWishListModels = item;
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// An odd count is rounded up by one, so 5 items give 6 cells and 4 give 4; a null list
		// gives 0 cells.
		if (mWishListModels != null) {
			if (mWishListModels.size() % 2 == 0) {
				return mWishListModels.size();
			} else {
				return mWishListModels.size() + 1;
			}
		} else {
			return 0;
		}

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0; cells are bound only through
		// getView, by index into the list.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;

		// A fresh cell gets its holder and font once; recycled cells reuse the holder from their
		// tag.
		if (row == null) {
			row = (ViewGroup) inflater.inflate(layoutResourceId, null);
			holder = new RecordHolder((TextView) row.findViewById(R.id.text),
					(ImageView) row.findViewById(R.id.image),
					(ProgressBar) row.findViewById(R.id.progressBar1));
			row.setTag(holder);
			holder.currency.setTypeface(WishListActivity.mavenRegularTF);
		} else {
			holder = (RecordHolder) row.getTag();
		}

		try {
			// For the extra position past the list's end, this get throws
			// IndexOutOfBoundsException, which sends control to the catch block.
			WishListModel picture = mWishListModels.get(position);
			// setOnClickListener makes the image clickable again, undoing the setClickable(false)
			// that a recycled padding cell may carry.
			holder.imageItem.setOnClickListener(this);
			// An empty price leaves the label blank; otherwise it shows the currency symbol, a
			// space and the price.
			if (!Util.isEmptyString(picture.getPrice())) {
				holder.currency.setText(UtilWnp.getCurrencySymbol(picture
						.getCurrency()) + " " + picture.getPrice());
			} else {
				holder.currency.setText("");
			}
			UtilWnp.setImageWithProgressBar(activity, picture.getThumburl(),
					holder.imageItem, holder.progressBar, null);
		} catch (Exception e) {
			// padding cell of an odd-sized list
			holder.imageItem.setImageResource(R.drawable.fake_blank_grid);
			holder.currency.setText("");
			holder.progressBar.setVisibility(View.GONE);
			holder.imageItem.setClickable(false);
		}
		return row;

	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		// The image's parent is the cell view, so the grid returns the list index of the tapped
		// cell. That index is stored in the static clickedPosition before the entry's fields are
		// read.
		WishListActivity.clickedPosition = gridView
				.getPositionForView((View) arg0.getParent());
		String itemId = String
				.valueOf(mWishListModels.get(WishListActivity.clickedPosition)
						.getId());
		String wantedId = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent()))
				.getWanted();
		String price = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent())).getPrice();
		String brand = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent())).getBrand();
		String currency = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent()))
				.getCurrency();
		String source = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent())).getSource();
		String mainUrl = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent()))
				.getMainurl();
		String shareUrl = mWishListModels.get(
				gridView.getPositionForView((View) arg0.getParent()))
				.getShareUrl();
		String position = String.valueOf(gridView
				.getPositionForView((View) arg0.getParent()));
		// An id of "-1" opens nothing; any other id opens ItemDetailsActivity with the entry's
		// fields, its index as a string and flags marking the wish list as the source.
		if (!itemId.equalsIgnoreCase("-1")) {
			Intent intent = new Intent(activity, ItemDetailsActivity.class);
			ItemDetailModel model = new ItemDetailModel(itemId,
					mWishListModels.get(
							gridView.getPositionForView((View) arg0
									.getParent())).getCategory(), price,
					source,
					mWishListModels.get(
							gridView.getPositionForView((View) arg0
									.getParent())).getSubCategory(), brand,
					wantedId, currency,
					mWishListModels.get(
							gridView.getPositionForView((View) arg0
									.getParent())).getCommentCount(),
					"WishListActivity",
					mWishListModels.get(
							gridView.getPositionForView((View) arg0
									.getParent())).isStyleIt(), mainUrl, shareUrl);
			intent.putExtra("index", position);
			intent.putExtra("fromwishlist", true);
			intent.putExtra("FromNewlook", false);
			intent.putExtra("model", model);
			activity.startActivity(intent);
		}

	}

	/**
	 * The Class RecordHolder.
	 */
	private class RecordHolder {

		/** The currency. */
		final TextView currency;
		
		/** The image item. */
		final ImageView imageItem;
		
		/** The progress bar. */
		final ProgressBar progressBar;

		/**
		 * Instantiates a new record holder.
		 *
		 * @param textView the currency text view
		 * @param imageView the image view
		 * @param progressBar the progress bar
		 */
		public RecordHolder(TextView textView, ImageView imageView, ProgressBar progressBar) {
			// The holder's views are final and are looked up once per inflated cell.
			currency = textView;
			imageItem = imageView;
			this.progressBar = progressBar;
		}
	}
}
