/*
 * Builds rows of R.layout.row_justfor_you whose horizontal container is emptied and refilled on
 * every bind with a fixed set of image views.
 */
package com.meltenor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltenor.R;
import com.meltenor.model.JustForYouModel;

import java.util.List;

public class JustForYouAdapter extends ArrayAdapter<JustForYouModel> {
	private String TAG = getClass().getSimpleName();
	Context context;
	private Typeface typeface;

	public JustForYouAdapter(Context context,int resourceId,List<JustForYouModel> item) {
		super(context, resourceId, item);
		this.context=context;
		
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JustForYouModel item=getItem(position);
		if (convertView == null) {
			final ViewHolder holder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_justfor_you, null);

			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/MavenPro_Regular.ttf");

			holder.rlhori = (LinearLayout) convertView.findViewById(R.id.rl_hori);
			
			convertView.setTag(holder);

		}
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// One LayoutParams, 100 by 100 pixels with a 5 pixel left margin, is shared by all image
		// views added below.
		final LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				100, 100);
		
		// g runs from 0 through 10 inclusive, so each bind shows 11 views in a row, in place of a
		// recycled row's.
		holder.rlhori.removeAllViews();
		for(int g=0;g<=10;g++)
		{
		llParams.setMargins(5, 0, 0, 0);
		
		// Image views are added without an image, and FIT_XY makes any image set on them later
		// fill the square.
		ImageView imgView = new ImageView(context);

		imgView.setLayoutParams(llParams);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		holder.rlhori.addView(imgView);

		}
		 return convertView ;
	    }
	
	/**
	 * Holds the horizontal container found on inflation, so binding skips the lookup on recycled
	 * rows.
	 */
	private class ViewHolder {

	
		private ImageView profileImage;
		private LinearLayout rlhori;

	}
	
	
	
	public void addview()
	{
		
		

	}

}
