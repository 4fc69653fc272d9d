/*
 * Shows one blog post from a FeedBlogModel passed in the launching intent: its image, its like and
 * comment counts, and its content URL loaded in a WebView. When the WebView reports that the blog
 * URL has finished, a comment footer is inflated into the comment layout. If the post has
 * comments, they are then requested from the server, and getServerResponse handles the replies by
 * matching the request URL. Liking and commenting change the same blogType instance in place and
 * pass its counts back to FeedActivity. The footer must be inflated before fetched comments can be
 * shown, because it supplies mLayout and noCommentTextView.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.model.FeedBlogModel;
import com.meltenor.model.GeneralModel;
import com.meltenor.model.UserCommentModel;
import com.meltenor.parser.GeneralParser;
import com.meltenor.parser.UserCommentParser;
import com.meltenor.util.Constants;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;
import com.meltenor.view.UserCommentView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BlogActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Whether to scroll to the bottom once fetched comments are added; onCreate replaces this
	 * default with the intent extra, which itself falls back to false.
	 */
	private boolean focusAtComment =true;
	private WebView webView; 
	private TextView commentTextView,noCommentTextView;
	private ImageView blogImageView;
	private ScrollView scrollView;
	private Typeface MavenRegularTF;
	private PinItButton pintItButton;
	private LinearLayout shareView;
	/**
	 * This screen's layouts; comment rows go into its footer's list.
	 */
	private LinearLayout parentLayout, mLayout=null; 
	private RelativeLayout chattLayout,favouriteLayout,shareLayout;
	private TextView favCountTextView;
	private ImageView startImageView;
	/**
	 * The blog being shown, read from the intent; like and comment taps change its flag and counts
	 * in place, and the labels and FeedActivity are fed from those values.
	 */
	private FeedBlogModel blogType;
	private ProgressBar loaderProgressBar;
	/**
	 * One-shot guard: onCreate sets it true and the first matching onPageFinished clears it, so
	 * the footer and the comment request happen once even if the page reports finishing more than
	 * once.
	 */
	private boolean restrictDoubleCommentView=false;
	private EasyTracker easyTracker;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE );
		setContentView(R.layout.activity_blog);
		// Both values come from getExtras(), so the intent is expected to carry extras with a
		// FeedBlogModel under "blogType"; every later use of blogType depends on it.
		blogType =(FeedBlogModel)getIntent().getExtras().getSerializable("blogType");
		focusAtComment =getIntent().getExtras().getBoolean("focusAtComment", false);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		webView=(WebView) findViewById(R.id.webView1);

		parentLayout = (LinearLayout) findViewById(R.id.commentLayout); 
		favouriteLayout=(RelativeLayout) findViewById(R.id.rl_star);
		favCountTextView=(TextView)findViewById(R.id.textView6);
		startImageView=(ImageView)findViewById(R.id.imageView2);

		chattLayout=(RelativeLayout) findViewById(R.id.rl_talk);
		shareLayout=(RelativeLayout) findViewById(R.id.rl_shared);
		shareView=(LinearLayout) findViewById(R.id.LinearLayout_share);
		pintItButton=(PinItButton) findViewById(R.id.pin_it);
		blogImageView=(ImageView) findViewById(R.id.imageView11);
		commentTextView=(TextView) findViewById(R.id.textView4);

		easyTracker = EasyTracker.getInstance(getApplicationContext()); 

		loaderProgressBar=(ProgressBar) findViewById(R.id.progressBar2);
		MavenRegularTF=Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		restrictDoubleCommentView=true;
		
		((TextView)findViewById(R.id.imageView1)).setTypeface(MavenRegularTF,Typeface.BOLD);
		webView.setScrollBarStyle(2);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(false);

		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setMinimumFontSize(16);

		// The Facebook and email handlers later read this image's drawable as a bitmap and fall
		// into their catch blocks while that read fails.
		UtilWnp.setImageWithProgressBar(getApplicationContext(), blogType.getImage(),blogImageView , (ProgressBar) findViewById(R.id.progressBar1),null); 

		// A liked blog gets the grey heart and an unliked one the red heart; the rl_star handler
		// keeps the same pairing when it toggles.
		if(blogType.isFav()){
			favouriteLayout.setBackgroundResource(R.drawable.like_hrt_grey);				
		}else{
			favouriteLayout.setBackgroundResource(R.drawable.like_hrt_red);
		}
		//FAV COUNT VIEW ON FAVOURATE IMAGE
		if(blogType.getFavCount() == 0){
			resetFavViewVisibility(false,favCountTextView,startImageView,blogType.getFavCount());
		}else{
			resetFavViewVisibility(true,favCountTextView,startImageView,blogType.getFavCount());
		} 

		//IF NO COMMENT ON BLOG THEN SHOW COMMENT COUNT TO +COMMENTS.
		//IF HAVE ONE COMMENT THEN SHOW COMMENT
		//IF MORE THEN ONE COMMENT THEN SHOW COMMENTS
		if(blogType.getCommentCount()!=0){
			if(blogType.getCommentCount() == 1){
				commentTextView.setText(blogType.getCommentCount()+" Comment");
			}else{
				commentTextView.setText(blogType.getCommentCount()+" Comments");
			}
		}else{
			commentTextView.setText("+Comments");
		}

		// With empty content nothing is loaded and neither client is attached, so this code never
		// hides the loader or adds the comment footer.
		if(blogType.getContent().length()>0){
			webView.loadUrl(blogType.getContent());
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,String url){
					Log.e("shouldOverrideUrlLoading", "="+url);
					Intent mIntent=new Intent(BlogActivity.this,FeedWebViewActivity.class);
					mIntent.putExtra("url", url);
					startActivity(mIntent);
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url) {					 
					Log.e("url f", "="+url);
					// Only the blog's own URL, compared without case, ends loading: the URL the
					// page finished on, or the one it was asked for when a redirect led elsewhere.
					if(url.equalsIgnoreCase(blogType.getContent()) || blogType.getContent().equalsIgnoreCase(view.getOriginalUrl())){
						// Hides the loader if the progress callback has not already done so; any
						// exception here is only printed.
						try {
							if(loaderProgressBar.getVisibility() == View.VISIBLE){
								loaderProgressBar.setVisibility(View.GONE);
							}
						} catch (Exception e) { 
							e.printStackTrace();
						}

						if(restrictDoubleCommentView){
							restrictDoubleCommentView=false;
							// Any earlier footer is cleared before a fresh one is added; comments
							// are requested only when the model's count is above zero.
							if(parentLayout!=null){
								if(parentLayout.getChildCount()>0){
									parentLayout.removeAllViews();
								}
							} 
							parentLayout.addView(new WriteCommentView(getApplicationContext()).getFooterView());
							if(blogType.getCommentCount()>0)
								getComment(blogType.getBlogId());
						} 
					}
				}
			});
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress); 
					// Progress runs from 0 to 100, so the loader goes away once loading passes 20
					// percent, well before the page has finished.
					if(newProgress>20){
						if(loaderProgressBar.getVisibility() == View.VISIBLE){
							Log.e("yoo","=========================");
							loaderProgressBar.setVisibility(View.GONE);
						}
					}
				}
			});
		}

		//THIS SDK IS PINTEREST SHARE SDK
		/**
		 * Sets the partner id before every request. 
		 * You can edit this and handle the partner id change for every request outside the library.
		 */
		PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
		pintItButton.setImageResource(R.drawable.sharepinterest);
		pintItButton.setListener(new PinItListener() {
			@Override
			public void onStart() {
				super.onStart();
				shareView.setVisibility(View.GONE);

				// Pinterest fields are filled in only when the Pinterest package has a launch
				// intent; otherwise the user just gets a toast.
				Intent intent = getPackageManager().getLaunchIntentForPackage("com.pinterest");
				if (intent != null) {
					Log.e("PinItListener", "="+blogType.getImage());
					pintItButton.setImageUrl(blogType.getImage());
					pintItButton.setUrl("http://www.fashionapp.example/");
					pintItButton.setDescription("Love it "+blogType.getShareUrl() +" #fashionapp");
				} else {
					Toast.makeText(BlogActivity.this, "Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onComplete(boolean completed) {
				super.onComplete(completed);
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
			}
		});
		// Sends one analytics "view" event, labelled with the blog id, each time onCreate runs.
		easyTracker.send(MapBuilder.createEvent("Blog", "view", blogType.getBlogId(), null).build());
		findViewById(R.id.iv_back).setOnClickListener(this);
		favouriteLayout.setOnClickListener(this);
		chattLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		findViewById(R.id.facebook).setOnClickListener(this);
		findViewById(R.id.email).setOnClickListener(this);
	}

	/**
	 * Shows or hides the like label and the star icon together; when shown, exactly one like takes
	 * the singular, e.g. 1 gives "1 Like" and 3 gives "3 Likes". favCount is not used when hiding.
	 */
	private void resetFavViewVisibility(boolean isVisible,
			TextView favCountTextView, ImageView imageView, int favCount) {
		if(isVisible){
			favCountTextView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			if(favCount == 1)
				favCountTextView.setText(favCount+" Like");
			else
				favCountTextView.setText(favCount+" Likes");
		}else{
			favCountTextView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		}
	}
	/**
	 * The blog id and stored token form a JSON object whose string is sent as the single field
	 * "apirequest"; getServerResponse's blogcomments branch handles the reply.
	 */
	private void getComment(String blogId) {
		Map<String, String> reqParam = new HashMap<String, String>();
		reqParam.put("blogId", blogId);
		MyPreference mMyPreference = new MyPreference(getApplicationContext());
		reqParam.put("token", mMyPreference.getToken());
		JSONObject apiRequestParameter = new JSONObject(reqParam);

		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("apirequest", apiRequestParameter.toString());
		new ServerConnection().hitServer(this,Constants.WAIT,"https://www.fashionapp.example/api/blogcomments",pairs,false);

	} 
	/**
	 * Chooses a branch by comparing the request URL without regard to case; a reply whose URL
	 * matches none of the three branches is ignored. The comment-post branch does not read resp.
	 */
	public void getServerResponse(String resp, String url) { 
		if(url.equalsIgnoreCase("https://www.fashionapp.example/api/commentonblog")){
			easyTracker.send(MapBuilder
					.createEvent("Blog", "comment", blogType.getBlogId(), null)
					.build());
			// The feed gets blogType's count, which each sent comment has raised by one.
			FeedActivity.updateBlogCommentCount(blogType.getCommentCount());
		} else if(url.equalsIgnoreCase("https://www.fashionapp.example/api/blogcomments")){			
			// Rows are added only when the parsed status equals Constants.ERRORCODE, the list is
			// non-empty, and the footer has already set mLayout.
			UserCommentModel mModel =(UserCommentModel) JsonHelper.getParsedData(resp, new  UserCommentParser()); 
			if(mModel.getStatus()==Constants.ERRORCODE){
				if(mModel.getModelsArrayList().size()>0){				
					for (UserCommentModel mUserCommentModel : mModel.getModelsArrayList()) {
						if(mLayout !=null){
							noCommentTextView.setVisibility(View.GONE);
							// Each fetched comment becomes a row in the footer's list, built with
							// an empty request URL and false as the last argument, unlike rows for
							// comments typed here.
							new UserCommentView(BlogActivity.this,"",blogType.getBlogId()).getView(mLayout,mUserCommentModel.getComment(),mUserCommentModel.getTime(),mUserCommentModel.getPicture(),false);
						}
					}
					if(focusAtComment){
						// post defers the scroll until after the new rows are laid out, so
						// FOCUS_DOWN reaches the real bottom.
						scrollView.post(new Runnable() { 
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					}
				}
			}
		} else if(url.equalsIgnoreCase("https://www.stylefeed.example/api/blogfav")){ 
			GeneralModel mModel = (GeneralModel) JsonHelper.getParsedData(resp,new GeneralParser());
			if(mModel.getStatus() != Constants.ERRORCODE){
				Toast.makeText(this, mModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.iv_back: 
			finish();
			break;
		case R.id.facebook:
			// Each share target first closes the share panel.
			shareView.setVisibility(View.GONE);
			// Posting to Facebook needs the stored preference to allow it, and the image must
			// already be readable as a BitmapDrawable; otherwise the exception is logged and
			// nothing is posted.
			if(new MyPreference(this).getPostFavLooks()){
				try {
					ShareWithSocialMedia.publishStory(BlogActivity.this, blogType.getImage(),(((BitmapDrawable) blogImageView.getDrawable()).getBitmap()),blogType.getShareUrl(),true);
				} catch (Exception e) {
					Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
				}
			}
			break;
		case R.id.email:
			try{
				shareView.setVisibility(View.GONE);
				// If the image cannot yet be read as a bitmap, the user sees
				// Constants.IMAGEDOWNLOADING instead.
				ShareWithSocialMedia.shareWithEmail(BlogActivity.this,(((BitmapDrawable) blogImageView.getDrawable()).getBitmap()),blogType.getShareUrl());
			}catch(Exception e){
				Toast.makeText(this, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_shared:
			// 0 is View.VISIBLE, so each tap flips the share panel between shown and gone.
			if( shareView.getVisibility()==0){
				shareView.setVisibility(View.GONE);
			}else{
				shareView.setVisibility(View.VISIBLE);						
			}
			break;

		case R.id.rl_star: 

			// Changes the like locally first, for example liked with 1 like becomes unliked with 0
			// and hides the label, while unliked with 0 becomes liked with 1 and shows "1 Like".
			// Both FeedActivity calls below then receive the new state.
			if(blogType.isFav()){
				blogType.setFav(false);
				favouriteLayout.setBackgroundResource(R.drawable.like_hrt_red);
				blogType.setFavCount((blogType.getFavCount()-1));
				if(blogType.getFavCount() == 0){
					resetFavViewVisibility(false,favCountTextView,startImageView,blogType.getFavCount());
				}else{
					resetFavViewVisibility(true,favCountTextView,startImageView,blogType.getFavCount());
				} 
			}else{
				blogType.setFav(true);
				favouriteLayout.setBackgroundResource(R.drawable.like_hrt_grey);
				blogType.setFavCount((blogType.getFavCount()+1));
				resetFavViewVisibility(true,favCountTextView,startImageView,blogType.getFavCount());

			}  
			FeedActivity.updateBlogFavCount( blogType.isFav(),blogType.getFavCount()); 
			new FeedActivity().resetFavOnBlog(BlogActivity.this, blogType.getBlogId(),blogType.isFav());
			break; 
		}
	} 
	/**
	 * A View subclass used only to hold an inflater; getFooterView stores the footer's list and
	 * no-comment text in the activity's fields, which getServerResponse needs before it can add
	 * rows.
	 */
	class WriteCommentView extends View {  
		private LayoutInflater mInflater;
		public WriteCommentView(Context context) {
			super(context); 
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public View getFooterView(){		 
			View v=mInflater.inflate(R.layout.itemdetail_footer, null, false);
			mLayout =(LinearLayout) v.findViewById(R.id.LinearLayout1);
			noCommentTextView=(TextView) v.findViewById(R.id.textView_nocomment);
			final EditText messageEditText=(EditText) v.findViewById(R.id.editText1);
			v.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Util.disableSoftKeyBoard(BlogActivity.this);

					// Text that is empty after trimming is ignored; the untrimmed text is what
					// gets posted.
					if(messageEditText.getText().toString().trim().length()>0){
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
						noCommentTextView.setVisibility(View.GONE); 
						// The label uses the old count plus one, because the count is only raised
						// below: a count of 0 gives "1 Comment", and a count of 1 gives "2
						// Comments".
						if(blogType.getCommentCount()==0){
							commentTextView.setText((blogType.getCommentCount()+1)+" Comment");
						}else{
							commentTextView.setText((blogType.getCommentCount()+1)+" Comments");
						}
						// The typed comment becomes a row built with the comment-post URL and true
						// as the last argument.
						new UserCommentView(BlogActivity.this,"https://www.fashionapp.example/api/commentonblog",blogType.getBlogId()).getView(mLayout,messageEditText.getText().toString(),"","",true);
						// This raised count is the value the commentonblog branch of
						// getServerResponse passes to FeedActivity.
						blogType.setCommentCount(blogType.getCommentCount()+1);
						messageEditText.setText("");
					}
				}
			});
			return v;
		}
	}
}
