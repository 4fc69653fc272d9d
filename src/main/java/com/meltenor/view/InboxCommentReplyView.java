/*
 * Builds a standalone view for one inbox comment: each call inflates a new layout, fills in the
 * question and time, shows a circular user image and renders the answer as HTML in a WebView. The
 * View subclass serves only to keep the Context and inflater for getFooterView.
 */
package com.meltenor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.model.InboxCommentModel;
import com.meltenor.util.Util;

public class InboxCommentReplyView extends View{

	private LayoutInflater mInflater;
	private Context context;
	
	public InboxCommentReplyView(Context context) {
		super(context);
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getFooterView(InboxCommentModel inboxCommentModel){
		
			View view = mInflater.inflate(R.layout.inbox_commentview, null, false);
			
			final WebView htmlcode = (WebView) view.findViewById(R.id.webView );
			ImageView userimage=(ImageView) view.findViewById(R.id.userimage);
            userimage.setImageBitmap(Util.getCircularImageBitmap(context));
			htmlcode.setScrollBarStyle(2); 
			// A scale of 0 leaves the initial zoom to the WebView default.
			htmlcode.setInitialScale(0);
			final WebSettings settings = htmlcode.getSettings();
			settings.setLoadWithOverviewMode(false);
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptEnabled(false);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setSupportMultipleWindows(true);
			
			TextView question = (TextView) view.findViewById(R.id.tv_question_detail);
			// The font is loaded from assets again on every call.
			Typeface mTypefaceMavenRegular = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro_Regular.ttf");
			question.setTypeface(mTypefaceMavenRegular);
			
			TextView time = (TextView) view.findViewById(R.id.tv_time_detail);
			
			TextView topic = (TextView) view.findViewById(R.id.tv_topic_detail);
			// The topic field is always hidden in this view.
			topic.setVisibility(View.GONE);
			
			question.setText(inboxCommentModel.getQuestion());
			time.setText(inboxCommentModel.getTime());
			
			// The answer string is loaded as HTML content, as it is (no URL encoding).
			htmlcode.loadDataWithBaseURL(null, inboxCommentModel.getAnswer(), "text/html","UTF-8", null);
			
		return view;
	}
	
}
