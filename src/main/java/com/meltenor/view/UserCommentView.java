/*
 * Renders one comment row into a vertical comment list and, for a comment the user has just
 * written, posts it to the server. getView adds a gray separator when the list already has
 * children, then fills the inflated row with text, time and avatar. New comments go to the top and
 * loaded ones to the bottom. sendComment picks the id parameter name from the hosting activity's
 * type and sends all fields as one JSON string.
 */
package com.meltenor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.BlogActivity;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.PlayVideoActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class UserCommentView extends View {
	private String commentUrl;
	private Activity mContext;

	private String itemId;

	public UserCommentView(Activity mContext, String commentUrl, String itemId) {
		super(mContext);
		this.mContext = mContext;
		this.commentUrl = commentUrl;
		this.itemId = itemId;
		mavenRegularTF = Typeface.createFromAsset(mContext.getAssets(), "fonts/MavenPro_Regular.ttf");
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater mInflater;
	private Typeface mavenRegularTF;

	/**
	 * With sendComment true, both inserts go to index 0: the separator first, then the row above
	 * it, so the order becomes new row, separator, older rows. With false, both are appended,
	 * separator then row.
	 */
	public View getView(LinearLayout mLayout, String comment, String time, final String picture, boolean sendComment) {
		Util.disableSoftKeyBoard(mContext);

		// Separator line between comments
		if (mLayout.getChildCount() != 0) {
			ImageView image = new ImageView(mContext);

			LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			image.setLayoutParams(vp);
			image.setMinimumHeight(2);
			image.setMinimumWidth(2);
			image.setBackgroundColor(getResources().getColor(R.color.light_gray));

			if (sendComment) {
				mLayout.addView(image, 0);
			} else {
				mLayout.addView(image);
			}
		}

		View view = mInflater.inflate(R.layout.itemdetail_chat, null);

		((TextView) view.findViewById(R.id.textView1)).setText(comment);

		((TextView) view.findViewById(R.id.textView1)).setTypeface(mavenRegularTF);
		((TextView) view.findViewById(R.id.textView2)).setTypeface(mavenRegularTF);

		// An empty time string stands for a comment just posted, so a relative label is shown
		// instead.
		if (time.length() == 0) {
			time = "seconds ago";
		}
		((TextView) view.findViewById(R.id.textView2)).setText(time);

		// With no picture URL, a locally generated circular avatar is shown.
		if (picture.length() == 0) {
			((ImageView) view.findViewById(R.id.imageView1)).setImageBitmap(Util.getCircularImageBitmap(mContext));
		} else {
			UtilWnp.setImageWithProgressBar(mContext, picture, ((ImageView) view.findViewById(R.id.imageView1)), null, null);
		}

		if (sendComment) {
			mLayout.addView(view, 0);
		} else {
			mLayout.addView(view);
		}
		// Only comments the user has just written are posted; rows for loaded comments are display
		// only.
		if (sendComment) {
			sendComment(comment);
		}
		return view;
	}

	private void sendComment(String comment) {
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("token", new MyPreference(mContext).getToken());
		// The id field name follows the hosting screen: boardId, videoId or blogId, and itemId for
		// any other activity.
		if (mContext instanceof GetNewLookActivity) {
			params1.put("boardId", itemId);
		} else if (mContext instanceof PlayVideoActivity) {
			params1.put("videoId", itemId);
		} else if (mContext instanceof BlogActivity) {
			params1.put("blogId", itemId);
		} else {
			params1.put("itemId", itemId);
		}
		params1.put("comment", comment);

		// The fields are serialized into one JSON object and sent as the single apirequest form
		// parameter.
		JSONObject obj = new JSONObject(params1);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", obj.toString());

		new ServerConnection().hitServer(mContext, Constants.LOADING, commentUrl, params, false);
	}

}
