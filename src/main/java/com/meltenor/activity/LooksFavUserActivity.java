/*
 * Shows a swipeable header of favourite users above a paged list of one user's looks, loaded from
 * the favlooksofuser endpoint. getDataFromServer sets hashMapkey to the chosen user's id and
 * either shows that user's cached looks or posts a page request. showFavUserList parses a reply,
 * appends it to hashMap under that key and hands the list to the adapter. The scroll listener asks
 * for the next page only while checkResponse is true: a successful reply sets it, and the listener
 * clears it before requesting. Tapping a header switches users, restoring that user's page counter
 * and ringing their picture.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.adapter.FavUserAdapter;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.FavUserListModel;
import com.meltenor.model.FavUserModel;
import com.meltenor.parser.FavUserListParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PagerContainer;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LooksFavUserActivity extends MyActivity implements View.OnClickListener
{
	/**
	 * Header ImageView that currently shows the ringed picture, kept so the next tap can give it
	 * back its plain bitmap.
	 */
	private ImageView dummyImageView = null;
	
	/**
	 * Plain (unringed) bitmap of dummyImageView, saved just before the ring is drawn.
	 */
	private Bitmap dummyBitmap = null;
	
	public MyAsyncTask myAsyncTask;
	
	private ViewPager pager;
	
	/**
	 * Next page number to request for the current user. It starts at 1, grows after each accepted
	 * reply and is reset by removerFooter.
	 */
	private int pagecount = 1;
	
	/**
	 * Next page number per user id, so going back to a user resumes paging where it stopped.
	 */
	private HashMap<Integer, Integer> currentPagesCount;
	
	/**
	 * Set by a header tap so the next setlist scrolls the list back to its first row.
	 */
	private boolean hitForNewUser = false;
	
	/** The position of the user whose looks are shown. */
	private int selectedUser = 0;
	
	private ListView mListView;
	
	private TextView headingTextView;
	
	private FavUserModel model;
	
	private View footer;
	
	/**
	 * Row index in the current user's list that updateCommentCount changes; -1 makes it do
	 * nothing.
	 */
	public static int clickedPosition = -1;
	
	private static FavUserAdapter adapter;
	
	/**
	 * Static gate for the scroll listener; true only once a page reply has been accepted and no
	 * further page has been asked for.
	 */
	private static boolean checkResponse = false;
	
	/**
	 * Id of the user whose looks were last requested; replies and comment updates are filed under
	 * it.
	 */
	public static int hashMapkey;
	
	/**
	 * Looks loaded so far per user id, with pages appended in the order they arrive.
	 */
	public static HashMap<Integer, ArrayList<FavUserListModel>> hashMap;
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Read back in onCreate: a recreated instance relaunches HomeActivity instead of
		// rebuilding this screen.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_looksfavuser);
		// On recreation from saved state, HomeActivity is started in a new task that clears this
		// one, and none of the fields below are set up.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill"))
		{
			Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		else
		{
			// The launching intent must carry a FavUserModel under "model"; its user list feeds
			// both the pager and every request.
			model = (FavUserModel) getIntent().getExtras().getSerializable("model");
			mListView = (ListView) findViewById(R.id.listView1);
			headingTextView = (TextView) findViewById(R.id.textView2);
			// Fresh caches on each creation. These maps are static, so any cached looks from an
			// earlier instance are dropped.
			hashMap = new HashMap<Integer, ArrayList<FavUserListModel>>();
			currentPagesCount = new HashMap<Integer, Integer>();
			headingTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"), Typeface.BOLD);
			PagerContainer mPagerContainer = (PagerContainer) findViewById(R.id.pager_container);
			ViewPagerAdapter adapterPager = new ViewPagerAdapter(LooksFavUserActivity.this, model.getmArrayList());
			pager = mPagerContainer.getViewPager();
			pager.setAdapter(adapterPager);
			// With the offscreen limit equal to the page count, every header page stays alive, so
			// each picture loads once and the ImageView held in dummyImageView is not destroyed by
			// swiping.
			pager.setOffscreenPageLimit(adapterPager.getCount());
			pager.setClipChildren(false);
			headingTextView.setText(FragmentLooks.favUserHeading);
			if (footer != null) mListView.removeFooterView(footer);
			footer = getLayoutInflater().inflate(R.layout.list_progress_footer, null);
			mListView.addFooterView(footer);
			// The adapter starts empty; setlist fills it once a page has arrived.
			adapter = new FavUserAdapter(LooksFavUserActivity.this, null, mListView);
			mListView.setAdapter(adapter);
			Util.initImageLoader(getApplicationContext());
			findViewById(R.id.iv_navicon).setOnClickListener(this);
			// The first user (position 0) loads page 1 with hitServer true, so the cache is
			// bypassed.
			getDataFromServer(model.getmArrayList(), 0, String.valueOf(pagecount), true, true);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// Fires when the last row, the footer included, is on screen. Clearing
					// checkResponse first stops further scroll callbacks from repeating the
					// request until showFavUserList sets it again.
					if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && checkResponse)
					{
						checkResponse = false;
						int noOfPages = 0;
						// The total page count is read from the first cached item of the current
						// user; with nothing cached it stays 0, which leads to removerFooter.
						if (hashMap.get(hashMapkey) != null && hashMap.get(hashMapkey).size() > 0) noOfPages = hashMap.get(hashMapkey).get(0).getPageCount();
						// Example with getPageCount() 3: after page 1, pagecount is 2 and page 2
						// is requested. After page 3 it is 4, 4 > 3, so the end footer is shown.
						if (hashMap.size() >= 1 && noOfPages >= pagecount)
						{
							// hitServer is true so the request goes out even though this user
							// already has cached looks.
							getDataFromServer(model.getmArrayList(), selectedUser, String.valueOf(pagecount), true, false);
						}
						else
						{
							removerFooter();
						}
					}
				}
			});
		}
		
	}
	
	public void removerFooter()
	{
		// Only the working counter returns to 1; currentPagesCount keeps the user's last value for
		// a later tap.
		pagecount = 1;
		if (footer != null && mListView != null)
		{
			mListView.removeFooterView(footer);
			footer = getLayoutInflater().inflate(R.layout.list_end_footer, null);
			mListView.addFooterView(footer);
		}
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// resetFav is a global flag raised elsewhere; it is cleared before use so the reset runs
		// once per raise, on the row at GlobalApplication.clickedPosition.
		if (GlobalApplication.resetFav)
		{
			GlobalApplication.resetFav = false;
			adapter.resetFav(GlobalApplication.clickedPosition);
			adapter.notifyDataSetChanged();
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public void showFavUserList(String response)
	{
		// The parser is given the current key, so the reply is taken to belong to the user of the
		// latest request.
		FavUserListModel mFavUserListModel = (FavUserListModel) JsonHelper.getParsedData(response, new FavUserListParser(hashMapkey));
		// A status equal to Constants.ERRORCODE is the branch that accepts the page; any other
		// status only shows the server's message.
		if (mFavUserListModel.getStatus() == Constants.ERRORCODE)
		{
			EasyTracker mTracker = EasyTracker.getInstance(getApplicationContext());
			mTracker.set("&cd", "FavLooks-p-" + pagecount);
			mTracker.send(MapBuilder.createAppView().build());
			checkResponse = true;
			pagecount++;
			// Stores the advanced counter under the user id so a later header tap resumes from it.
			currentPagesCount.put(hashMapkey, pagecount);
			// A user with cached looks gets the new page appended; otherwise the parsed list
			// becomes the entry.
			if (hashMap.get(hashMapkey) != null && hashMap.get(hashMapkey).size() > 0)
			{
				hashMap.get(hashMapkey).addAll(mFavUserListModel.getmArrayList());
			}
			else
			{
				hashMap.put(hashMapkey, mFavUserListModel.getmArrayList());
			}
			setlist(hashMap.get(hashMapkey));
		}
		else
		{
			Toast.makeText(LooksFavUserActivity.this, mFavUserListModel.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setlist(ArrayList<FavUserListModel> arrayList)
	{
		if (arrayList != null)
		{
			adapter.refreshList(arrayList);
			adapter.notifyDataSetChanged();
			// Only after a user switch is the list scrolled back to the top; plain page appends
			// keep the scroll position.
			if (hitForNewUser)
			{
				hitForNewUser = false;
				mListView.setSelection(0);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_navicon:
				finish();
				break;
		}
		
	}
	
	public class ViewPagerAdapter extends PagerAdapter
	{
		private Context context;
		
		private LayoutInflater inflater;
		
		private ArrayList<FavUserModel> mModel;
		
		public ViewPagerAdapter(Context context, ArrayList<FavUserModel> arrayList)
		{
			this.context = context;
			mModel = arrayList;
		}
		
		@Override
		public int getCount()
		{
			return mModel.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// destroyItem casts the page object to RelativeLayout, so the root of fav_user_header
			// must be one.
			return view == ((RelativeLayout) object);
		}
		
		@Override
		public Object instantiateItem(final ViewGroup container, final int position)
		{
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.fav_user_header, container, false);
			final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView1);
			imageView.setTag(position);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Picture strings of five characters or fewer are not loaded, and the layout's own
			// image stays.
			if (mModel.get(position).getPicture().length() > 5)
			{
				myAsyncTask = new MyAsyncTask(LooksFavUserActivity.this, imageView);
				myAsyncTask.execute(mModel.get(position).getPicture(), imageView);
			}
			TextView userName = (TextView) itemView.findViewById(R.id.textView1);
			userName.setText(mModel.get(position).getName());
			TextView addText = (TextView) itemView.findViewById(R.id.textView2);
			addText.setText("" + mModel.get(position).getLookCount());
			TextView favText = (TextView) itemView.findViewById(R.id.textView3);
			favText.setText("" + mModel.get(position).getFavCount());
			TextView giftText = (TextView) itemView.findViewById(R.id.textView4);
			giftText.setText("" + mModel.get(position).getWishCount());
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Resumes the tapped user's stored page number, or page 1 for a user not yet
					// loaded.
					if (currentPagesCount.get(mModel.get(position).getId()) == null)
					{
						pagecount = 1;
					}
					else
					{
						pagecount = currentPagesCount.get(mModel.get(position).getId());
					}
					// Puts the plain picture back on the previously ringed header before ringing
					// the new one.
					if (dummyImageView != null && dummyBitmap != null) dummyImageView.setImageBitmap(dummyBitmap);
					hitForNewUser = true;
					pager.invalidate();
					dummyImageView = imageView;
					// Both casts need the ImageView to hold a BitmapDrawable.
					dummyBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
					imageView.setImageBitmap(getBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap()));
					pager.setCurrentItem(position, true);
					selectedUser = position;
					// A page still on its way belongs to the user left behind: it is dropped.
					// Paging goes on at once for a user already loaded, else after the first page.
					GlobalApplication.cancelRequests(LooksFavUserActivity.this, "favlooksofuser");
					checkResponse = hashMap.get(mModel.get(position).getId()) != null;
					// hitServer is false, so a user with cached looks is shown from hashMap
					// without a request; otherwise page pagecount is requested.
					getDataFromServer(mModel, position, String.valueOf(pagecount), false, true);
				}
			});
			((ViewPager) container).addView(itemView);
			return itemView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView((RelativeLayout) object);
		}
			
	}
	
	private void getDataFromServer(ArrayList<FavUserModel> models, int position, String pagecount, boolean hitServer, boolean showDialogOnNextPageHit)
	{
		// The key is set before the request so the reply handled in showFavUserList is filed under
		// this user.
		hashMapkey = models.get(position).getId();
		// The cache is used only when hitServer is false; paging and the first load always go to
		// the server.
		if (hashMap != null && hashMap.get(hashMapkey) != null && !hitServer) setlist(hashMap.get(hashMapkey));
		else
		{
			Map<String, String> apiParams = new HashMap<String, String>();
			apiParams.put("token", new MyPreference(this).getToken());
			apiParams.put("pageno", pagecount);
			apiParams.put("userId", String.valueOf(models.get(position).getId()));
			JSONObject obj = new JSONObject(apiParams);
			Map<String, String> params = new HashMap<String, String>();
			params.put("apirequest", obj.toString());
			// The token, page number and user id travel as one JSON string in the apirequest form
			// field. The last flag decides whether the loading dialog is shown.
			new ServerConnection().hitServer(LooksFavUserActivity.this, Constants.LOADING, "https://api.looksapp.example/api/favlooksofuser", params, showDialogOnNextPageHit);
		}
	}
	
	private class MyAsyncTask extends AsyncTask<Object, Void, Bitmap>
	{
		
		private Activity activity;
		
		private ImageView mImageView;
		
		public MyAsyncTask(Activity activity, ImageView mImageView)
		{
			this.activity = activity;
			this.mImageView = mImageView;
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			mImageView.setImageBitmap(Util.getCircularUserImageBitmap(LooksFavUserActivity.this, result));
			// Tag 0 is the first header. Its user is the one loaded at startup, so its picture is
			// ringed and recorded as current once it arrives.
			if (((mImageView.getTag()) != null) && ((Integer) mImageView.getTag()) == 0)
			{
				dummyImageView = mImageView;
				dummyBitmap = ((BitmapDrawable) mImageView.getDrawable()).getBitmap();
				mImageView.setImageBitmap(getBitmap(((BitmapDrawable) mImageView.getDrawable()).getBitmap()));
			}
		}
		
		@Override
		protected Bitmap doInBackground(Object... params)
		{
			// Runs off the main thread, where the blocking loadImageSync call is allowed;
			// params[0] is the picture URL.
			return GlobalApplication.imageLoader.loadImageSync((String) params[0], Constants.options);
		}
	}
	
	// Clips the bitmap to a circle and outlines it with a dark and a white ring
	private Bitmap getBitmap(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// Example: a 100×80 bitmap gives radius 40, an output of 108×88 and a centre at (54, 44).
		int radius = Math.min(h / 2, w / 2);
		// The 4-pixel margin on each side leaves room for the 7-pixel stroke, which reaches 3.5
		// pixels beyond the radius.
		Bitmap output = Bitmap.createBitmap(w + 8, h + 8, Bitmap.Config.ARGB_8888);
		
		Paint paint = new Paint();
		Paint whitePaint = new Paint();
		paint.setAntiAlias(true);
		whitePaint.setAntiAlias(true);
		
		Canvas c = new Canvas(output);
		c.drawARGB(0, 0, 0, 0);
		paint.setStyle(Paint.Style.FILL);
		whitePaint.setStyle(Paint.Style.FILL);
		
		// Both fills use the paints' default opaque colour and only form the circular mask.
		c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, paint);
		c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, whitePaint);
		// SRC_IN keeps the picture's pixels only where the mask circle is opaque, cropping it to
		// the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(bitmap, 4, 4, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF444444);
		paint.setStrokeWidth(7);
		
		whitePaint.setXfermode(null);
		whitePaint.setStyle(Paint.Style.STROKE);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStrokeWidth(3);
		// The 7-pixel dark ring is drawn first and the 3-pixel white ring on the same edge over
		// it, leaving a white line inside a dark border.
		c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, paint);
		c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, whitePaint);
		return output;
	}
	
	public static void updateCommentCount()
	{
		// Needs a hashMap entry for hashMapkey with more than clickedPosition items, and an
		// adapter already created by onCreate.
		if (clickedPosition != -1)
		{
			hashMap.get(hashMapkey).get(clickedPosition).setCommentCount(hashMap.get(hashMapkey).get(clickedPosition).getCommentCount()+1);
			Log.e("updated comment count:", hashMap.get(hashMapkey).get(clickedPosition).getFavcount() + "=" + hashMap.get(hashMapkey).get(clickedPosition).getCommentCount());
			adapter.refreshList(hashMap.get(hashMapkey));
			adapter.notifyDataSetChanged();
		}
	}
}
