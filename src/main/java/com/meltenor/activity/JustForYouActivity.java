/*
 * Shows a paged grid of item thumbnails for one of up to eleven categories passed in by the
 * launching intent, with a collapsible panel of category buttons under the title. Each page is
 * requested from the server with the user's token, category id and page number; showItemList
 * parses a response, appends its items to the shared list and advances the page counter. Scrolling
 * to the bottom asks for the next page, but only once the previous page has arrived and only while
 * pages remain. Tapping a thumbnail opens its detail screen and remembers its position so
 * updateCommentCount can raise that item's count later.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.meltenor.R;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.JustForYouCategoryModel;
import com.meltenor.model.JustForYouModel;
import com.meltenor.parser.JustForYouParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JustForYouActivity extends MyActivity implements View.OnClickListener {

	private GridView mGridView;
	/**
	 * Static so the static updateCommentCount can reach it; each onCreate replaces it with a new
	 * empty list, which the grid adapter holds.
	 */
	private static ArrayList<JustForYouModel> mList;
	/**
	 * Next page to request; starts at 1 and grows by one after each non-empty response.
	 */
	protected int pageCount = 1;
	/**
	 * Total pages the server reported; stays 0 until the first non-empty response, which keeps the
	 * scroll listener from requesting anything before then.
	 */
	protected int totalNopage;
	private Tracker mTracker;
	/**
	 * checkResponse is true only between a non-empty response and the next page request, so at
	 * most one next-page request is out at a time; clearList makes the next non-empty response
	 * replace the list instead of extending it; hitForNextpage marks whether the last request was
	 * for a later page.
	 */
	private boolean checkResponse = false, clearList = false,
			hitForNextpage = false;
	/**
	 * Grid position of the last tapped thumbnail, or -1 before any tap; static so
	 * updateCommentCount can use it.
	 */
	private static int clickedPosition = -1;
	private Typeface mavenRegularTf;
	private View previousButtonSelected = null;
	private int[] buttonIdList;
	private String buttonText = "";
	private ImageView footerImageView;
	private Animation rotation;
	/**
	 * Counts arrow flips; its parity picks the arrow image.
	 */
	private int rotateTempVariable = 0;
	private int currentCategoryId;
	/**
	 * False until the first non-empty response, so that response leaves the arrow as it is while
	 * later ones flip it as the panel closes; the scroll listener clears it before each next-page
	 * request so appending a page does not flip the arrow.
	 */
	private boolean flagFirstTime = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_justforu);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent homeIntent = new Intent(getApplicationContext(),
					HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(homeIntent);
		} else {

			// The launching intent must carry a "list" extra with at least one category, since the
			// first one is loaded at the end of this method.
			ArrayList<JustForYouCategoryModel> mJustForYouCategoryModel = (ArrayList<JustForYouCategoryModel>) getIntent()
					.getExtras().getSerializable("list");
			mGridView = (GridView) findViewById(R.id.gridView1);
			footerImageView=(ImageView)findViewById(R.id.imageView3);
			mTracker = EasyTracker.getInstance(this);
			mList = new ArrayList<JustForYouModel>();
			mavenRegularTf = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");
			((TextView) findViewById(R.id.tv_appTitle))
					.setTypeface(mavenRegularTf, Typeface.BOLD);
			findViewById(R.id.iv_navicon).setOnClickListener(this);
			findViewById(R.id.imageView2).setOnClickListener(this);
			findViewById(R.id.tv_appTitle).setOnClickListener(this);

			rotation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.rotate_button);
			rotation.setRepeatCount(0);
			rotation.setFillAfter(true);

			// The first button starts as the selected category, matching the category loaded
			// below.
			previousButtonSelected = (Button) findViewById(R.id.button1);
			buttonIdList = new int[] { R.id.button1, R.id.button2,
					R.id.button3, R.id.button4, R.id.button5, R.id.button6,
					R.id.button7, R.id.button8, R.id.button9, R.id.button10,
					R.id.button11 };

			// Buttons are filled in order from the category list, and each button's tag holds its
			// category id for the click handler. Example: with four categories, buttons 1 to 4 get
			// names, ids and listeners and buttons 5 to 11 are hidden.
			for (int i = 0; i < buttonIdList.length; i++) {
				Button button = (Button) findViewById(buttonIdList[i]);

				if (i < mJustForYouCategoryModel.size()) {
					JustForYouCategoryModel categoryObject = mJustForYouCategoryModel
							.get(i);
					button.setText(categoryObject.getName());
					button.setTag(categoryObject.getId());
					button.setTypeface(mavenRegularTf);
					findViewById(buttonIdList[i]).setOnClickListener(this);
				} else {
					button.setVisibility(View.GONE);
				}
			}
			// The title shows the selected category's name while the panel is closed.
			buttonText = ((Button) findViewById(R.id.button1)).getText()
					.toString();
			((TextView) findViewById(R.id.tv_appTitle)).setText(buttonText);
			mGridView.setAdapter(new MyGridAdapter(this, mList));
			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// True when the last row is on screen; with an empty grid both sides are 0, so
					// this also fires before any data, but pageCount 1 then exceeds totalNopage 0.
					if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						// Example: with totalNopage 3, the responses for pages 1, 2 and 3 raise
						// pageCount to 2, 3 and 4; at 4 the else branch stops paging.
						if (pageCount <= totalNopage) {
							// Without this guard every scroll event at the bottom would send
							// another request for the same page.
							if (checkResponse) {
								checkResponse = false;
								hitForNextpage = true;
								flagFirstTime = false;
								footerImageView.setVisibility(View.GONE);
								getJustForYouData(
										String.valueOf(currentCategoryId),
										String.valueOf(pageCount),
										hitForNextpage);
							}

							if (((ProgressBar) findViewById(R.id.loader))
									.getVisibility() == View.GONE) {
						((ProgressBar) findViewById(R.id.loader))
								.setVisibility(View.VISIBLE);
							}

						} else {
							((ProgressBar) findViewById(R.id.loader))
									.setVisibility(View.GONE);
							
							// The end-of-list image appears only after at least three pages were
							// loaded, since pageCount becomes 4 after the third; a one-page list
							// shows no footer.
							if(pageCount>3){
								
								footerImageView.setVisibility(View.VISIBLE);	
							}
						}

					} else {

						// Away from the bottom, the loader and the footer image are hidden.
						if (((ProgressBar) findViewById(R.id.loader))
								.getVisibility() == View.VISIBLE
								|| footerImageView.getVisibility() == View.VISIBLE) {
							((ProgressBar) findViewById(R.id.loader))
									.setVisibility(View.GONE);
							footerImageView.setVisibility(View.GONE);
						}
					}
				}

			});

			initImageLoader(getApplicationContext());
			currentCategoryId = mJustForYouCategoryModel.get(0).getId();
			getJustForYouData(String.valueOf(currentCategoryId),
					String.valueOf(pageCount), hitForNextpage);

		}
	}

	/**
	 * Thumbnails are decoded below normal thread priority and cached on disk under MD5 file names,
	 * and the most recently queued load runs first, which favours cells just scrolled into view.
	 */
	public void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Binds the item list to grid cells and handles taps on a cell's image; the list it holds is
	 * the activity's mList, so appends and clears show up after notifyDataSetChanged.
	 */
	class MyGridAdapter extends BaseAdapter implements View.OnClickListener {

		private Activity mActivity;
		private ArrayList<JustForYouModel> mJustForYouModel;
		private LayoutInflater inflater;

		public MyGridAdapter(Activity activity,
				ArrayList<JustForYouModel> mJustForYouModel) {
			mActivity = activity;
			this.mJustForYouModel = mJustForYouModel;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mJustForYouModel.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			MyViewHolder holder;

			// A new cell is inflated only when there is no recycled view; the holder keeps its
			// image and progress bar so recycled cells skip the lookups.
			if (null == convertView) {
				vi = inflater.inflate(R.layout.row_grid_wishlist, null);
				holder = new MyViewHolder(
						(ImageView) vi.findViewById(R.id.image),
						(ProgressBar) vi.findViewById(R.id.progressBar1));

				vi.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}

			// The listener is set on every bind because the tapped position is worked out from the
			// view at click time, not stored in the cell.
			holder.imageItem.setOnClickListener(this);
			UtilWnp.setImageWithProgressBar(mActivity,
					mJustForYouModel.get(position).getThumbUrl(),
					holder.imageItem, holder.progressBar, null);

			return vi;
		}

		@Override
		public void onClick(View v) {

			// The image's parent is the cell, and the grid maps it back to its position in mList;
			// the position is also kept for updateCommentCount.
			clickedPosition = mGridView.getPositionForView((View) v.getParent());
			JustForYouModel selectedItem = mJustForYouModel
					.get(clickedPosition);
			// The detail screen receives the item as an ItemDetailModel whose source string names
			// this activity, with id, price and currency turned into strings.
			ItemDetailModel modelItemDetail = new ItemDetailModel(
					String.valueOf(selectedItem.getId()),
					selectedItem.getCategoury(),
					String.valueOf(selectedItem.getPrice()),
					selectedItem.getSource(),
					selectedItem.getSubCategory(),
					selectedItem.getBrand(), selectedItem.getWanted(),
					String.valueOf(selectedItem.getCurrency()),
					selectedItem.getCommentCount(), "JustForYouActivity",
					selectedItem.isStyleIt(), selectedItem.getMainUrl(),
					selectedItem.getShareUrl());

			Intent intent = new Intent(getApplicationContext(),
					ItemDetailsActivity.class);
			intent.putExtra("model", modelItemDetail);
			intent.putExtra("fromwishlist", false);
			intent.putExtra("FromNewlook", false);
			startActivity(intent);

		}

		class MyViewHolder {

			final ImageView imageItem;
			final ProgressBar progressBar;

			public MyViewHolder(ImageView imageItem,
								ProgressBar progressBar) {
				this.imageItem = imageItem;
				this.progressBar = progressBar;
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_navicon:
			finish();
			break;
		// The arrow and the title both toggle the category panel; while it is open the title shows
		// the fixed heading instead of the category name.
		case R.id.imageView2:
		case R.id.tv_appTitle:

			rotateCategoryButton();

			if (findViewById(R.id.linearLayout1).getVisibility() == View.VISIBLE) {
				findViewById(R.id.linearLayout1).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_appTitle))
						.setText(buttonText);

			} else {
				findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_appTitle))
						.setText(R.string.justforu_caps);
			}
			break;
		default:
			// Only category buttons carry a tag, so other views without a case pass through with
			// no effect.
			if (v.getTag() != null) {

				// Tapping the category that is already selected only closes the panel, shows its
				// name again and turns the arrow back. Nothing is reloaded.
				if (v.getId() == previousButtonSelected.getId()) {
					findViewById(R.id.linearLayout1).setVisibility(View.GONE);
					((TextView) findViewById(R.id.tv_appTitle)).setText(buttonText);
					rotateCategoryButton();
					break;
				}

				// A new category restarts paging at page 1. The old items stay visible until the
				// new response clears them; a page still on its way for the old one is dropped.
				GlobalApplication.cancelRequests(this, "justforyou");
				pageCount = 1;
				hitForNextpage = false;
				checkResponse = false;
				previousButtonSelected = v;
				buttonText = ((Button) v).getText().toString();
				currentCategoryId = (Integer) v.getTag();
				clearList = true;
				((TextView) findViewById(R.id.tv_appTitle)).setText(buttonText);
				getJustForYouData(String.valueOf(currentCategoryId),
						String.valueOf(pageCount), hitForNextpage);
			}
			break;
		}

	}

	private void getJustForYouData(String nookId, String pageNo,
			boolean hitForNextpage) {

		// Each request is also logged as an analytics screen view named after the selected
		// category and page, for example Justforyou-<category name>-p-2.
		mTracker.set("&cd", "Justforyou-"
				+ ((Button) previousButtonSelected).getText() + "-p-" + pageNo);
		mTracker.send(MapBuilder.createAppView().build());

		// Json Format creation
		Map<String, String> mParams = new HashMap<String, String>();
		Map<String, String> params = new HashMap<String, String>();
		MyPreference myPreference = new MyPreference(getApplicationContext());

		mParams.put("token", myPreference.getToken());
		mParams.put("nookid", nookId);
		mParams.put("pageno", pageNo);

		// The parameters go as one JSON string under the apirequest form field; for category 7 and
		// page 2 it holds the token, nookid "7" and pageno "2", all as strings.
		JSONObject obj = new JSONObject(mParams);
		params.put("apirequest", obj.toString());
		// The two calls differ only in their last argument: false for a later page, true for the
		// first page of a category.
		if (hitForNextpage) {
			new ServerConnection().hitServer(this, Constants.LOADING,
					"https://www.stylenook.example/api/justforyou", params, false);
		} else {

			new ServerConnection().hitServer(this, Constants.LOADING,
					"https://www.stylenook.example/api/justforyou", params, true);
		}
	}

	/**
	 * Adds one to the comment count of the last tapped item; does nothing before any tap.
	 */
	public static void updateCommentCount() {

		if (clickedPosition != -1)
			mList.get(clickedPosition).setCommentCount(
					mList.get(clickedPosition).getCommentCount() + 1);
	}

	public void showItemList(String response) {

		JustForYouModel mJustForYouModel = (JustForYouModel) JsonHelper
				.getParsedData(response, new JustForYouParser());

		if (null != mJustForYouModel) {

			// A non-empty page hides the empty message and the panel, records the total page
			// count, advances pageCount and lets the scroll listener ask again through
			// checkResponse.
			if (mJustForYouModel.getArrOfJustForYou().size() > 0) {

				findViewById(R.id.textView1).setVisibility(View.GONE);
				findViewById(R.id.linearLayout1).setVisibility(View.GONE);
				Log.e("flatFirstTime", "=" + flagFirstTime);
				if (flagFirstTime) {
					rotateCategoryButton();
				}

				flagFirstTime = true;
				mGridView.setVisibility(View.VISIBLE);

				totalNopage = mJustForYouModel.getTotalPageCount();
				pageCount++;
				// If a response is empty or fails, clearList stays set, so the next non-empty
				// response still replaces the list.
				if (clearList) {
					clearList = false;
					mList.clear();
				}
				mList.addAll(mJustForYouModel.getArrOfJustForYou());
				Log.e("list size:", "=" + mList.size());
				((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
				checkResponse = true;

			} else {
				// Reads the hitForNextpage field: an empty first page shows the no-items message
				// and hides the grid, while an empty later page changes nothing and, with
				// checkResponse still false, no further page is requested until a category is
				// chosen again.
				if (!hitForNextpage) {
					findViewById(R.id.textView1).setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// A response that cannot be parsed only shows a network error toast; checkResponse
			// stays false, so scrolling does not retry.
			Toast.makeText(JustForYouActivity.this, Constants.NETWORKERROR,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Flips the arrow image by the parity of a running count, odd for openarrow and even for
	 * closearrow, then plays the rotate animation, which holds its end state because fill-after is
	 * set in onCreate.
	 */
	private void rotateCategoryButton() {

		rotateTempVariable = rotateTempVariable + 1;

		if ((rotateTempVariable % 2) == 0) {

			((ImageView) findViewById(R.id.imageView2))
					.setImageResource(R.drawable.closearrow);
		} else {

			((ImageView) findViewById(R.id.imageView2))
					.setImageResource(R.drawable.openarrow);

		}

		findViewById(R.id.imageView2).startAnimation(rotation);

	}

}
