/*
 * Shows one asked feed item passed in the launching intent under "feedType": its user name and
 * images, the page at its answer address in a WebView, an extra row for type 0 or 1 items, and its
 * like and dislike counts. Tapping like or dislike changes the same FeedAskedModel in place,
 * redraws the counts and button backgrounds, passes the new state to FeedActivity and posts it to
 * the server. getServerResponse receives replies for that endpoint and shows the server's message.
 * The bottom layout stays hidden until the first page finish reveals it.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.model.FeedAskedModel;
import com.meltenor.model.GeneralModel;
import com.meltenor.parser.GeneralParser;
import com.meltenor.util.CircularImageView;
import com.meltenor.util.Constants;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AskActivity extends MyActivity 
{
	/**
	 * Read from the intent extras in onCreate; the like and dislike handlers change its counts and
	 * likeType directly, so it always holds the state on screen.
	 */
	private FeedAskedModel askedType=null;
	
	private Button likeButton, dislikeButton;
	
	private TextView likeCountTextView, disLikeCountTextView;
	
	private LinearLayout parentLayout_Top, parentLayout_btm;
	
	/**
	 * Public and static, but reassigned from the asset font each time onCreate runs.
	 */
	public static Typeface MavenRegularTF;
	
	private EasyTracker easyTracker;
	
	private ProgressBar loadingProgressBar;
	
	/**
	 * Lets only the first onPageFinished call reveal the bottom layout, because a single page can
	 * report finishing more than once.
	 */
	private boolean restrictDoubleCommentView=true;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask);

		// getExtras() must hold a serializable FeedAskedModel under "feedType" for the rest of
		// onCreate to work.
		askedType=(FeedAskedModel) getIntent().getExtras().getSerializable("feedType");
		
		WebView mWebView=(WebView) findViewById(R.id.webView);
		ImageView askedImage=(ImageView) findViewById(R.id.imageView1);
		ImageView backImage=(ImageView) findViewById(R.id.iv_navicon);
		CircularImageView userImage=(CircularImageView) findViewById(R.id.iv_profile_image);
		TextView askedTextView=(TextView) findViewById(R.id.textView1);
		parentLayout_Top=(LinearLayout) findViewById(R.id.parentLayout1);
		parentLayout_btm=(LinearLayout) findViewById(R.id.parentLayout2);
		ProgressBar progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		likeButton=(Button) findViewById(R.id.button1);
		dislikeButton=(Button) findViewById(R.id.button2);
		likeCountTextView=(TextView) findViewById(R.id.textView4);
		disLikeCountTextView=(TextView) findViewById(R.id.textView5);
		easyTracker=EasyTracker.getInstance(getApplicationContext());
		loadingProgressBar=(ProgressBar) findViewById(R.id.progressBar2);
		MavenRegularTF=Typeface.createFromAsset(getAssets(),"fonts/MavenPro_Regular.ttf");
		
		// Reset here so each new instance reveals its bottom layout once.
		restrictDoubleCommentView=true;
		
		((TextView)findViewById(R.id.userpicxOnSetting)).setTypeface(MavenRegularTF, Typeface.BOLD);
		
		if(askedType!=null)
		{
			askedTextView.setText(askedType.getUser());
			
			mWebView.setScrollBarStyle(2);
			WebSettings settings=mWebView.getSettings();
			settings.setLoadWithOverviewMode(false);
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setSupportMultipleWindows(true);
			settings.setMinimumFontSize(16);
			
			// Hidden until onPageFinished first fires, so the like and dislike row shows up under
			// a loaded page.
			parentLayout_btm.setVisibility(View.GONE);
			mWebView.loadUrl(askedType.getAnswer());
			mWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					Log.e("shouldOverrideUrlLoading", "="+url);
					
					Intent mIntent=new Intent(AskActivity.this, FeedWebViewActivity.class);
					mIntent.putExtra("url", url);
					startActivity(mIntent);
					
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					
					// Clearing the flag first makes later finish events do nothing.
					if(restrictDoubleCommentView)
					{
						restrictDoubleCommentView=false;
					
						if(loadingProgressBar.getVisibility()==View.VISIBLE)
							loadingProgressBar.setVisibility(View.GONE);

						parentLayout_btm.setVisibility(View.VISIBLE);
					}
				}
			});
			mWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public void onProgressChanged(WebView view, int newProgress)
				{
					super.onProgressChanged(view, newProgress);

					if(newProgress>20)
					{
						if(loadingProgressBar.getVisibility()==View.VISIBLE)
						{
							Log.e("yoo", "=========================");
							loadingProgressBar.setVisibility(View.GONE);
						}
					}
				}
			});
			
			// The profile image is only loaded when its path is longer than five characters;
			// otherwise the view keeps its layout default.
			if(askedType.getUserImage().length()>5)
				UtilWnp.setImageWithProgressBar(AskActivity.this,askedType.getUserImage(),userImage,null,null);
		
			UtilWnp.setImageWithProgressBar_Background(AskActivity.this,askedType.getImage(),askedImage,progressBar,null);
			
			// Only message types 0 and 1 have an extra row; other types add nothing, so
			// getLookAndRandomView is never asked for a type it returns null for.
			if(askedType.getMsgType()==0 || askedType.getMsgType()==1)
				parentLayout_Top.addView(getLookAndRandomView(askedType.getMsgType()));
		}
		
		// A count of zero hides its label rather than showing "0".
		if(askedType.getLikeCount()!=0)//Like
		{
			likeCountTextView.setVisibility(View.VISIBLE);
			likeCountTextView.setText(""+askedType.getLikeCount());
		}
		else
			likeCountTextView.setVisibility(View.GONE);

		if(askedType.getDisLikeCount()!=0)//DisLike
		{
			disLikeCountTextView.setVisibility(View.VISIBLE);
			disLikeCountTextView.setText(""+askedType.getDisLikeCount());
		}
		else
			disLikeCountTextView.setVisibility(View.GONE);

		// Sets the starting button backgrounds from the stored likeType: 1 for like, 2 for
		// dislike, anything else for neither.
		changeLikeBtn(askedType.getLikeType(),likeButton, dislikeButton);
		
		backImage.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				finish();
			}
		});
		
		likeButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				if(askedType.getLikeType()==1)//Like Already Pressed
				{
					askedType.setLikeType(0);//NULL
					askedType.setLikeCount(askedType.getLikeCount()-1);
				}
				else 
				{
					if(askedType.getLikeType()==2)//Dislike Already Pressed
					{
						askedType.setDisLikeCount(askedType.getDisLikeCount()-1);
						
						if(askedType.getDisLikeCount()==0)//Dislike=0
							disLikeCountTextView.setVisibility(View.GONE);
						else
						{
							disLikeCountTextView.setText(""+askedType.getDisLikeCount());
							disLikeCountTextView.setVisibility(View.VISIBLE);
						}
					}
					
					//Now Like Added
					askedType.setLikeType(1);//Like
					askedType.setLikeCount(askedType.getLikeCount()+1);
				}

				if(askedType.getLikeCount()==0)//Like=0
					likeCountTextView.setVisibility(View.GONE);
				else
					likeCountTextView.setVisibility(View.VISIBLE);
				// The text is set even when the label is hidden, so it is already correct when it
				// next becomes visible.
				likeCountTextView.setText(""+askedType.getLikeCount());
				changeLikeBtn(askedType.getLikeType(),likeButton, dislikeButton);
				// The new counts and state go to FeedActivity through a static method before the
				// server is told, so that screen is updated even if the request fails.
				FeedActivity.updateAskedLikeCount(askedType.getLikeCount(),askedType.getDisLikeCount(),askedType.getLikeType());
				hitServerToResetLike(askedType.getLikeType(),askedType.getId());
			}
		});
		
		dislikeButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(askedType.getLikeType()==2)//DisLike Already Pressed
				{
					//Now UnPressed
					askedType.setLikeType(0);//NULL
					askedType.setDisLikeCount(askedType.getDisLikeCount()-1);
				}
				else
				{
					if(askedType.getLikeType()==1)//Like
					{
						askedType.setLikeCount(askedType.getLikeCount()-1);
						
						if(askedType.getLikeCount()==0)//likecount=0
							likeCountTextView.setVisibility(View.GONE);
						else
						{
							likeCountTextView.setVisibility(View.VISIBLE);
							likeCountTextView.setText(""+askedType.getLikeCount());
						}
					}
					
					askedType.setLikeType(2);//DisLike
					askedType.setDisLikeCount(askedType.getDisLikeCount()+1);
				}
				
				if(askedType.getDisLikeCount()==0)//disLikecount=0
					disLikeCountTextView.setVisibility(View.GONE);
				else
					disLikeCountTextView.setVisibility(View.VISIBLE);

				disLikeCountTextView.setText(""+askedType.getDisLikeCount());
				changeLikeBtn(askedType.getLikeType(),likeButton, dislikeButton);
				FeedActivity.updateAskedLikeCount(askedType.getLikeCount(),askedType.getDisLikeCount(),askedType.getLikeType());
				// Sends the new likeType, where 0 means the vote was cleared.
				hitServerToResetLike(askedType.getLikeType(),askedType.getId());
			}
		});
		
		//Tracker
		easyTracker.send(MapBuilder.createEvent("Asked","view",String.valueOf(askedType.getId()), null).build());
	}
	
	/**
	 * Builds a JSON object of token, like and feedbackId, all sent as strings, then sends its text
	 * as the single form field "apirequest". For likeType 1 and id 42 the object holds "like":"1"
	 * and "feedbackId":"42".
	 */
	protected void hitServerToResetLike(int likeType, int feedBackId)
	{
		Map<String, String> params1=new HashMap<String, String>();
		params1.put("token", new MyPreference(getApplicationContext()).getToken());
		params1.put("like", String.valueOf(likeType));
		params1.put("feedbackId", String.valueOf(feedBackId));
		JSONObject obj=new JSONObject(params1);
		
		Map<String, String> params=new HashMap<String, String>();
		params.put("apirequest", obj.toString());
		// The reply is handled in getServerResponse, which checks for this same endpoint address.
		new ServerConnection().hitServer(this,Constants.WAIT,"https://www.app-service.example/api/qsaskedfav", params,false);
	}
	
	/**
	 * Exactly one button turns red for likeType 1 or 2; any other value, including 0, greys out
	 * both.
	 */
	private void changeLikeBtn(int likeType, Button likeBtn, Button disLikeBtn)
	{
		if(likeType==1)//Like
		{
			likeBtn.setBackgroundResource(R.drawable.likebtn_red);
			disLikeBtn.setBackgroundResource(R.drawable.notsomuch_grey);
		}
		else if(likeType==2)//DisLike
		{
			likeBtn.setBackgroundResource(R.drawable.likebt_grey);
			disLikeBtn.setBackgroundResource(R.drawable.notsomuch_red);
		}
		else
		{
			likeBtn.setBackgroundResource(R.drawable.likebt_grey);
			disLikeBtn.setBackgroundResource(R.drawable.notsomuch_grey);
		}
	}
	
	/**
	 * Builds the extra row for the top layout: type 0 loads one look image, and type 1 loads up to
	 * three images. Any other type returns null.
	 */
	private View getLookAndRandomView(int msgType)
	{
		View view=null;

		if(msgType==0)//Look
		{
			// Inflated with a null parent; the caller attaches it with addView.
			view=getLayoutInflater().inflate(R.layout.singlelook_row, null);
			ImageView imageView=(ImageView) view.findViewById(R.id.imageView);
			ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.progressBar1);
			
			UtilWnp.setImageWithProgressBar_Background(AskActivity.this,askedType.getLookimage(),imageView,progressBar,null);
		}
		else if(msgType==1)//Random
		{
			view=getLayoutInflater().inflate(R.layout.random_row, null);
			ImageView p1ImageView=(ImageView) view.findViewById(R.id.imageView1);
			ImageView p2ImageView=(ImageView) view.findViewById(R.id.imageView2);
			ImageView p3ImageView=(ImageView) view.findViewById(R.id.imageView3);
			ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.progressBar1);
			
			// An image path that is empty after trimming leaves its slot as the layout inflated
			// it. All three slots share one progress bar.
			if(askedType.getP1Image().trim().length()!=0)
			{
				p1ImageView.setVisibility(View.VISIBLE);
				UtilWnp.setImageWithProgressBar_Background(AskActivity.this,askedType.getP1Image(),p1ImageView,progressBar,null);
			}
			if(askedType.getP2Image().trim().length()!=0)
			{
				p2ImageView.setVisibility(View.VISIBLE);
				UtilWnp.setImageWithProgressBar_Background(AskActivity.this,askedType.getP2Image(),p2ImageView,progressBar,null);
			}
			if(askedType.getP3Image().trim().length()!=0)
			{
				p3ImageView.setVisibility(View.VISIBLE);
				UtilWnp.setImageWithProgressBar_Background(AskActivity.this,askedType.getP3Image(),p3ImageView,progressBar,null);
			}
		}
		
		return view;
	}
	
	/**
	 * Only replies from the like endpoint are handled; responses for other addresses are ignored.
	 */
	public void getServerResponse(String response, String url) 
	{
		if(url.equalsIgnoreCase("https://www.app-service.example/api/qsaskedfav"))
		{
			GeneralModel mGeneralModel=(GeneralModel) JsonHelper.getParsedData(response, new GeneralParser());

			// The server's message is shown as a toast for any status other than
			// Constants.ERRORCODE; error replies are shown nothing.
			if(mGeneralModel.getStatus()!=Constants.ERRORCODE)
				Toast.makeText(AskActivity.this, mGeneralModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
