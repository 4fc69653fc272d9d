/*
 * Fills a GridView with similar-product thumbnails, one cell per item model, each loaded with a
 * progress bar through UtilWnp. getCount rounds an odd item count up to even, and getView turns
 * the index past the list end into a blank, unclickable placeholder by catching the failed lookup.
 * Each cell carries a RecordHolder tag, so recycled cells skip the view lookups.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltenor.R;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;
import java.util.List;

public class SimilarProductAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater		inflater;
	private Activity			activity;
	int layoutResourceId;
	private List<ItemDetailModel>		mItemDetailModel;
	private GridView gridView;
	
	

	public SimilarProductAdapter(Activity activity, int layoutResourceId, ArrayList<ItemDetailModel> itemDetailModel, GridView mGridView) {
		
		this.layoutResourceId =layoutResourceId;
		this.mItemDetailModel = itemDetailModel;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		Log.e("size", "="+mItemDetailModel.size());
	}

	// Pads to an even count; the extra cell falls into getView's blank placeholder path.
	@Override
	public int getCount() {
		if (mItemDetailModel != null) {
			
			if (mItemDetailModel.size() % 2 == 0) {
				return mItemDetailModel.size();
			} else {
				return mItemDetailModel.size() + 1;
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View row = convertView;

		RecordHolder holder = null;
		if (row == null) {
			row = inflater.inflate(layoutResourceId, null);
			holder = new RecordHolder((ImageView) row.findViewById(R.id.image),(ProgressBar) row.findViewById(R.id.progressBar1));
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag();
		}
		try {
			Log.e("positiion", "="+position);
			// For the padded slot the position equals the list size, so get throws and control
			// moves to the catch. Example: 5 items give a count of 6, and position 5 becomes the
			// placeholder.
			ItemDetailModel mModel = mItemDetailModel.get(position);
			// Setting a click listener makes the view clickable again, which undoes
			// setClickable(false) left on a recycled placeholder cell.
			holder.imageItem.setOnClickListener(this);
			
			
			
			UtilWnp.setImageWithProgressBar(activity,mModel.getThumburl(), holder.imageItem, holder.progressBar,null);
		} catch (Exception e) {
			Log.e("Exception", "="+e);
			// Placeholder cell: a blank image with no spinner and taps switched off.
			holder.imageItem
					.setImageResource(R.drawable.fake_blank_grid);
			holder.progressBar.setVisibility(View.GONE);
			holder.imageItem.setClickable(false);
		}
		return row;

	}

	@Override
	public void onClick(View view) {
	}

	private class RecordHolder {
		final ImageView imageItem;
		final ProgressBar progressBar;
		public RecordHolder(ImageView image, ProgressBar progressBar) {
			imageItem = image;
			this.progressBar =  progressBar;
		}
	}
}
