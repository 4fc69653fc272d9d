/*
 * Fills inbox rows from InboxModel items with topic, time, question, answer and a user image
 * loaded by UtilWnp. Text colours follow each item's read flag and are applied on every bind, so a
 * recycled row takes the colours of its new item.
 */
package com.meltenor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.model.InboxModel;
import com.meltenor.util.UtilWnp;

import java.util.List;

/**
 * Relies on ArrayAdapter for the item list, count and getItem; only getView is overridden.
 */
public class InboxAdapter extends ArrayAdapter<InboxModel> {
	private String TAG = getClass().getSimpleName();
	Context context;
	private Typeface typeface;

	public InboxAdapter(Context context, int resourceId, List<InboxModel> item) {
		super(context, resourceId, item);
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InboxModel item = getItem(position);

		// Views are found once per inflated row and kept in the holder set as the tag.
		if (convertView == null) {
			final ViewHolder vh = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_inbox_unread, null);

			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/MavenPro_Regular.ttf");
			vh.topic = (TextView) convertView.findViewById(R.id.tv_topic);
			vh.topic.setTypeface(typeface);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.time.setTypeface(typeface);
			vh.question = (TextView) convertView.findViewById(R.id.tv_question);
			vh.question.setTypeface(typeface);
			vh.answer = (TextView) convertView.findViewById(R.id.tv_answer);
			vh.answer.setTypeface(typeface);
			vh.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);
			vh.img = (ImageView) convertView.findViewById(R.id.iv_userImg);
			vh.img.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Same colour choice as the block after inflation, run here only for newly inflated
			// rows.
			if (item.getRead().equalsIgnoreCase("true")){// checking for read unread
				
			 
				vh.topic.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.time.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.question.setTextColor(
						context.getResources().getColor(R.color.inbox_read));
				vh.answer.setTextColor(
						context.getResources().getColor(R.color.inbox_read));
			
				
			}

			else {
				
		
				vh.topic.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.time.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.question.setTextColor(
						context.getResources().getColor(R.color.black));
				vh.answer.setTextColor(
						context.getResources().getColor(R.color.black));
				
				
				
			}

			convertView.setTag(vh);
		}
		final ViewHolder vh = (ViewHolder) convertView.getTag();
		
		// The read flag is compared to "true" ignoring case: read items get inbox_read question
		// and answer text, and any other value gives black. Topic and time are gray either way.
		if (item.getRead().equalsIgnoreCase("true")){// checking for read unread
			
	
				vh.topic.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.time.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.question.setTextColor(
						context.getResources().getColor(R.color.inbox_read));
				vh.answer.setTextColor(
						context.getResources().getColor(R.color.inbox_read));
			
				
			}

			else {
				
			
				vh.topic.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.time.setTextColor(
						context.getResources().getColor(R.color.text_color_gray));
				vh.question.setTextColor(
						context.getResources().getColor(R.color.black));
				vh.answer.setTextColor(
						context.getResources().getColor(R.color.black));
				
				
				
			}
		
		// Concatenating with "" turns a null field into the text "null" instead of throwing.
		vh.topic.setText("" + item.getTopic());
		vh.time.setText("" + item.getTime());
		vh.question.setText("" + item.getQuestion());
		vh.answer.setText("" + item.getAnswer());

		// No background layout is passed here, so only the image view and progress bar are handed
		// to the loader.
		UtilWnp.setImageWithProgressBar(context, item.getImage(), vh.img,
				vh.progressBar, null);

		return convertView;
	}

	/**
	 * Holds the row's views so getView skips findViewById on recycled rows.
	 */
	private static class ViewHolder {
		TextView topic;
		TextView time;
		TextView question;
		TextView answer;
		ProgressBar progressBar;
		ImageView img;
	}

}
