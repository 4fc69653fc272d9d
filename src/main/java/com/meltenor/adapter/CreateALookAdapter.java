/*
 * Binds look models to a two-column grid image by image and pads an odd count with one extra cell.
 * That extra cell has no model, so getItem throws and the catch draws it as a blank, non-clickable
 * image. A tap finds the cell's position through the grid and passes that model's item id and
 * subOccasionId to the hosting CreateALooksActivity. The activity given to the constructor must
 * therefore be a CreateALooksActivity.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.CreateALooksActivity;
import com.meltenor.model.CreateALookModel;
import com.meltenor.util.UtilWnp;

import java.util.List;

public class CreateALookAdapter extends ArrayAdapter<CreateALookModel> implements View.OnClickListener{

	private Activity activity;
	int layoutResourceId;
	private GridView gridView;
	private List<CreateALookModel> mCreateALookModelList;
	private String subOccasionId;

	public CreateALookAdapter(Activity activity, int layoutResourceId, List<CreateALookModel> item,String subOccasionId, GridView gridView){		 
		super(activity, layoutResourceId, item);			
		this.layoutResourceId = layoutResourceId;		
		this.activity = activity;		
		this.subOccasionId = subOccasionId; 
		this.gridView = gridView;
		mCreateALookModelList = item;
	}

	@Override
	public int getCount() {
		// Rounds odd sizes up by one so the last row is full: 5 items give 6 cells, 4 give 4.
		if (((super.getCount()%2)==0)){
			return super.getCount();
		}else{
			return super.getCount()+1;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		View row = convertView;		
		RecordHolder holder = null;

		// Rows are recycled: a new row stores its views in a RecordHolder tag, and a reused row
		// reads them back.
		if (row == null){
			LayoutInflater inflater = activity.getLayoutInflater();	
			row = inflater.inflate(layoutResourceId, parent,  false);			
			holder = new RecordHolder();

			holder.currency = (TextView) row.findViewById(R.id.text);
			holder.imageItem = (ImageView) row.findViewById(R.id.image);
			holder.progressBar = (ProgressBar)row.findViewById(R.id.progressBar1);
			row.setTag(holder);		

		}else{		
			holder = (RecordHolder)row.getTag();
		}

		// object item based on the position
		try {

			// At the padded position, getItem(5) on a 5-item list throws, sending control to the
			// blank-cell branch.
			CreateALookModel objectItem = getItem(position);
			UtilWnp.setImageWithProgressBar(activity, objectItem.getPicture(), holder.imageItem,  holder.progressBar, null);
			holder.imageItem.setOnClickListener(this);

		} catch (Exception e) {
			holder.imageItem.setImageResource(R.drawable.fake_blank);
			holder.progressBar.setVisibility(View.GONE);
			holder.imageItem.setClickable(false);
		}

		return row;
	}

	static class RecordHolder{
		TextView currency;
		ImageView imageItem;
		ProgressBar progressBar;
	}

	@Override
	public void onClick(View v) {

		((CreateALooksActivity) activity).getNewLookData("https://www.shop.example/api/getnewlook", mCreateALookModelList.get(gridView.getPositionForView(
				(View) v.getParent()))
				.getItemId(), subOccasionId);
	}
}
