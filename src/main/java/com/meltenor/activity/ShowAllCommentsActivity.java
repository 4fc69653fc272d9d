/*
 * Lists the comments held in a UserCommentModel passed as the serializable "model" extra, one row
 * per entry of its model list. A private ArrayAdapter inflates each row once and caches its child
 * views in a ViewHolder stored as the row tag. Time, text and avatar are bound again on every
 * getView call.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.model.UserCommentModel;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.List;

public class ShowAllCommentsActivity extends MyActivity {
	private ListView mListView;
	private UserCommentModel mUserCommentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_simple);
		// The launching intent must carry this extra; its getModelsArrayList supplies the
		// adapter's rows.
		mUserCommentModel = (UserCommentModel) getIntent().getExtras()
				.getSerializable("model");
		mListView = (ListView) findViewById(R.id.listView1);
		((TextView) findViewById(R.id.textView1)).setTypeface(Typeface
				.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"),
				Typeface.BOLD);
		mListView.setAdapter(new MyAdapter(ShowAllCommentsActivity.this,
				R.layout.itemdetail_chat, mUserCommentModel.getModelsArrayList()));
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Holds the three child views of one row, so recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolder {
		TextView txtTime;
		TextView txtMessage;
		ImageView imageView;
	}

	private class MyAdapter extends ArrayAdapter<UserCommentModel> {
		Activity mActivity;

		public MyAdapter(Activity mActivity, int resource,
				List<UserCommentModel> objects) {
			super(mActivity, resource, objects);
			this.mActivity = mActivity;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UserCommentModel rowItem = getItem(position);
			ViewHolder holder = null;
			LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Only a null convertView is inflated and tagged; a recycled row reuses the ViewHolder
			// attached to it earlier.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.itemdetail_chat, null);
				holder = new ViewHolder();
				holder.txtTime = (TextView) convertView.findViewById(R.id.textView2);
				holder.txtMessage = (TextView) convertView.findViewById(R.id.textView1);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the row data for new and recycled views alike
			if (rowItem.getTime().length() == 0) {
				holder.txtTime.setText("seconds ago");
			} else {
				holder.txtTime.setText(rowItem.getTime());
			}
			holder.txtMessage.setText(rowItem.getComment());
			// An empty picture string gets the circular placeholder bitmap from Util; otherwise
			// UtilWnp loads the picture from that value into the row's image view.
			if(rowItem.getPicture().length()==0){
				holder.imageView.setImageBitmap(Util.getCircularImageBitmap(mActivity));
			}else{
				UtilWnp.setImageWithProgressBar(mActivity, rowItem.getPicture(), holder.imageView, null, null);
			}
			return convertView;
		}
	}
}
