/*
 * Shows one product's detail screen from the ItemDetailModel passed as the "model" extra, stacking
 * an inflated header (image, price, brand, want, share, buy and style-it controls) and footer
 * (comments and a comment box) into a vertical layout. onCreate then asks the server for comments,
 * only when the model reports some, and for the first page of ways to style the item; the reply to
 * the latter triggers the similar-items request, so those views always land after the look rows.
 * getServerResponse handles each reply by matching its URL against the endpoints this class posts
 * to. The inner header and footer classes write outer fields (mLayout, moreComments,
 * noCommentTextView, typefaces) that later replies read, so they must be built before any reply
 * arrives. Static fields such as myLooksModel and clickedPosition are shared with other screens
 * and with every stacked instance of this one.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.model.FavUserModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.model.UserCommentModel;
import com.meltenor.model.WayToStyleItModel;
import com.meltenor.parser.FavUserParser;
import com.meltenor.parser.ItemDetailModelParser;
import com.meltenor.parser.UserCommentParser;
import com.meltenor.parser.WayToStyleItParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.InternetService;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.ShareWithSocialMedia;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;
import com.meltenor.view.SimilarProductView;
import com.meltenor.view.UserCommentView;
import com.meltenor.view.WayToStyleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ItemDetailsActivity extends MyActivity {
	/**
	 * Static so that views built outside this class can reuse them; onCreate loads both fonts
	 * before the header and footer are inflated, and those inflaters apply them, so the font
	 * loading must stay ahead of the parentLayout.addView calls.
	 */
	public static Typeface mavenRegularTF,handSean;
	/**
	 * Index into myLooksModel's way-to-style list; updateLooksCommentCount treats -1 as no
	 * selection, while onRestart and onClickLook index the list with it directly.
	 */
	public static int clickedPosition = -1;
	public static String itemKey="";
	/**
	 * Copies of the model's values taken in onCreate; wanted holds "true" or "false" and is
	 * flipped by each want tap, deciding which way the next tap goes.
	 */
	private String wanted, pricevalue, pro_img, brandTxt, shareUrl, itemId,
			source, Imageurl, currency,suboccassion,category;
	private RelativeLayout topLayout, tittleLayout;
	private EasyTracker easyTracker;
	private LinearLayout parentLayout;
	public Button moreComments;
	public static Bitmap currentBitmap= null;
	private TextView tittle_occasion, tittle_subOccasion,noCommentTextView;
	/**
	 * Read from the launch intent; onCreate calls its getters at once, so the "model" extra must
	 * be present.
	 */
	private ItemDetailModel mModel;
	private ImageView tittleImg;
	private MyPreference myPreference;
	/**
	 * The static field is shared by every ItemDetailsActivity instance. reCallActivity stacks a
	 * new instance for a similar item, which replaces myLooksModel for the ones below it.
	 */
	private static WayToStyleItModel myLooksModel;
	/**
	 * Last parsed comments reply; the more-comments button does nothing until it is set.
	 */
	private UserCommentModel mUserCommentModel;
	/**
	 * The footer's comment container, set when MyFooterView.getFooterView runs and null before
	 * that.
	 */
	private LinearLayout mLayout = null;
	/**
	 * When true (and fromNewLook false), want taps are mirrored into GlobalApplication.gWishList
	 * at index instead of mModel.
	 */
	private boolean fromWishList = false;
	private boolean fromNewLook = false;
	/**
	 * Name of the screen that opened this one, taken from the model; compared case-insensitively
	 * to pick the title style and which screen's static counters get updated.
	 */
	private String fromWhichActivity = "";
	/**
	 * Position in GlobalApplication.gWishList, parsed from the "index" extra only on wish-list
	 * launches; it stays 0 otherwise.
	 */
	private int index;
	
	@Override
	/**
	 * To prevent re-launching of activities when process leave background
	 */
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads this key back; any recreation that carries it opens HomeActivity instead
		// of rebuilding this screen.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to run before setContentView; reversing the two
		// lines throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_itemdetails);
		// A restored instance skips all setup below and starts HomeActivity as the root of a new,
		// cleared task.
		if (savedInstanceState != null && savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			// Missing extras default to fromwishlist false and FromNewlook true, so a launch with
			// only "model" (as reCallActivity does) takes the new-look title branch.
			fromWishList = getIntent().getExtras().getBoolean("fromwishlist",false);
			fromNewLook = getIntent().getExtras().getBoolean("FromNewlook",true);
			tittleLayout = (RelativeLayout) findViewById(R.id.rl_tittle);
			tittleImg = (ImageView) findViewById(R.id.iv_tittleIcon);
			tittle_occasion = (TextView) findViewById(R.id.occasion);
			tittle_subOccasion = (TextView) findViewById(R.id.suboccasion);
			topLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			easyTracker = EasyTracker.getInstance(this);
			myPreference = new MyPreference(getApplicationContext());
			// Counts opened detail screens across launches; the check below uses it, e.g. a count
			// going from 9 to 10 gives 10 % 5 == 0 and prompts Facebook linking when no session is
			// active.
			myPreference.setItemCount(myPreference.getItemCount() + 1);
			Util.initImageLoader(getApplicationContext());
			View view = findViewById(R.id.imageView2);
			// The imageView2 background in the layout must be an AnimationDrawable or this cast
			// throws; start() runs its frames.
			AnimationDrawable frameAnimation = (AnimationDrawable) view.getBackground();
			frameAnimation.start();
			Bundle extras = getIntent().getExtras();
			mModel = (ItemDetailModel) extras.getSerializable("model");
			itemId = mModel.getId();
			brandTxt = mModel.getBrand();
			wanted = mModel.getWanted();
			pricevalue = mModel.getPrice();
			pro_img = mModel.getMainUrl();
			currency = mModel.getCurrency();
			source = mModel.getSource();
			shareUrl = mModel.getShareUrl();
			fromWhichActivity = mModel.getFromActivity();
			// One analytics event per opened item, labelled with its id.
			easyTracker.send(MapBuilder.createEvent("Product", "view", itemId,null).build());
			// Empty or null category falls back to GlobalApplication.strOccasion; the trailing
			// space here and the leading space on the sub-occasion keep the two title texts apart,
			// e.g. "Party " and " Cocktail".
			if (mModel.getCategory() != null && mModel.getCategory().length() != 0) {
				category = mModel.getCategory() + " ";
			} else {
				category = GlobalApplication.strOccasion + " ";
			}
		
			if (mModel.getSubCategory() != null && mModel.getSubCategory().length() != 0) {
				suboccassion = " "+ mModel.getSubCategory();
			} else {
				suboccassion = " "+ GlobalApplication.strSubOccasion;
			}
			Imageurl = pro_img;
			// fromNewLook is tested first, so if both flags are true the occasion title shows and
			// "index" is never parsed; wish-list and TodaysActivity launches show the icon
			// instead, and every other origin shows the title.
			if (fromNewLook) {
				tittleImg.setVisibility(View.GONE);
				tittleLayout.setVisibility(View.VISIBLE);
				tittle_occasion.setText(category);
				tittle_subOccasion.setText(suboccassion);
				
			} else if (fromWishList) {
				// The "index" extra must be an integer string; surrounding spaces are trimmed, and
				// a non-numeric value throws NumberFormatException.
				index = Integer.parseInt((extras.getString("index")).trim());
				tittleLayout.setVisibility(View.GONE);
				tittleImg.setVisibility(View.VISIBLE);
			} else if (fromWhichActivity.equalsIgnoreCase("TodaysActivity")) {
				tittleLayout.setVisibility(View.GONE);
				tittleImg.setVisibility(View.VISIBLE);
			} else {
				tittleImg.setVisibility(View.GONE);
				tittleLayout.setVisibility(View.VISIBLE);
				tittle_occasion.setText(category);
				tittle_subOccasion.setText(suboccassion);
			}
			// Fonts come from the app's assets folder; a missing file makes createFromAsset throw.
			mavenRegularTF = Typeface.createFromAsset(getAssets(),"fonts/MavenPro_Regular.ttf");
			handSean = Typeface.createFromAsset(getAssets(),"fonts/handsean.ttf");
			tittle_occasion.setTypeface(mavenRegularTF);
			tittle_subOccasion.setTypeface(mavenRegularTF);
			((TextView) findViewById(R.id.textView2)).setTypeface(handSean); 
			((TextView) findViewById(R.id.textView1)).setTypeface(mavenRegularTF);
			((TextView) findViewById(R.id.textView4)).setTypeface(handSean); 
			((TextView) findViewById(R.id.textView4)).setSingleLine(true);
			((TextView) findViewById(R.id.textView4)).setText(brandTxt);	
			findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			if (myPreference.getItemCount() % 5 == 0) {
				Session session = Session.getActiveSession();
				if (session == null) {
					showLinkFbDialog();
				}
			}
			// Header first, footer second, both before any request, so the footer has already set
			// mLayout and moreComments when replies arrive, and later look and similar-item views
			// are appended below the footer.
			parentLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
			parentLayout.addView(new MyHeaderView(getApplicationContext())
					.getHeaderView());
			parentLayout.addView(new MyFooterView(getApplicationContext())
					.getFooterView());
			initImageLoader(getApplicationContext());
			Log.e("mModel.getCommentCount()", "============="+mModel.getCommentCount());
			// With a zero count no comment request is made and the footer's no-comment text stays
			// visible.
			if (mModel.getCommentCount() > 0) {
				getUserComments();
			}
			// Page 1 only; the waystostyle reply then requests similar items, so the two calls run
			// one after the other.
			getWayToStyle(itemId, 1);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		// Only a view tagged "commenttext" is refreshed; clearing the tag means later restarts
		// skip it until it is tagged again.
		View view = rootView.findViewWithTag("commenttext");
		if (view != null) {
			view.setTag(null);
			// clickedPosition must be a valid index into myLooksModel here, since the view found
			// above belongs to a look row.
			int commentCount = myLooksModel.getWayToStyleItData().get(clickedPosition).getCommentCount();

			// Label rules: 0 gives "+Comments", 1 gives "1 Comment", 3 gives "3 Comments".
			if (commentCount == 0) {
				((TextView) view).setText("+Comments");
			} else if (commentCount == 1) {
				((TextView) view).setText("1 Comment");
			} else {
				((TextView) view).setText(commentCount + " Comments");
			}

		}
	}
	/**
	 * to get WayToStyle for product
	 */
	private void getWayToStyle(String itemId, int pageno) {
		// Token, item id and page are packed into one JSON object sent as the single form field
		// "apirequest", e.g. {"itemId":"42","pageno":"1",...}; key order follows the HashMap.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new MyPreference(getApplicationContext()).getToken());
		map.put("itemId", itemId);
		map.put("pageno", String.valueOf(pageno));
		JSONObject object = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", object.toString());
		new ServerConnection().hitServer(this, Constants.LOADING,
				"https://www.styleshop.example/api/waystostyle", params, false);
	}
	/**
	 * to get similar products
	 */
	private void getSimilarProducts(String itemId) {
		// Same request shape as getWayToStyle without a page number; the reply is handled in the
		// similaritems branch of getServerResponse.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new MyPreference(getApplicationContext()).getToken());
		map.put("itemId", itemId);
		JSONObject object = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", object.toString());
		new ServerConnection().hitServer(this, Constants.LOADING,
				"https://www.styleshop.example/api/similaritems", params, false);
	}

	/**
	 * Adapter whose getCount is 0; getView inflates row_itemdetail only when no recycled view is
	 * given and otherwise reuses the holder stored in the view's tag.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return 0;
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
			ViewHolder holder;
			if (convertView == null) {
				vi = mInflater.inflate(R.layout.row_itemdetail, null);
				holder = new ViewHolder();
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			return vi;
		}

		class ViewHolder {

		}

	}

	/**
	 * Configures the global ImageLoader singleton: worker threads run two steps below normal
	 * priority, only one size of each image is cached in memory, disc cache files are named by the
	 * MD5 of the URL, and the newest queued task loads first.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * get the USer Comments
	 */

	private void getUserComments() {
		// Asks for this item's comments; the itemcomments branch of getServerResponse fills the
		// footer from the reply.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new MyPreference(getApplicationContext()).getToken());
		map.put("itemId", itemId);
		JSONObject object = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("apirequest", object.toString());
		new ServerConnection().hitServer(this, Constants.LOADING,
				"https://www.styleshop.example/api/itemcomments", params, false);
	}

	private void showLinkFbDialog() {
		Util util = new Util();
		util.showDialogWithTwoButton(this,
				R.string.fb_link_msg, R.string.feedback,
				R.string.let_do_later, R.string.connect_fb).show();
	}

	public void getServerResponse(String response, String url) {
		// The raw reply is handed to CreateOccasionList as a string extra, along with the item id;
		// no parsing happens here.
		if (url.equalsIgnoreCase("https://www.styleshop.example/api/occasionsforitem")) {
			// Start a new activity with parsed response(list of occasions)
			Intent styleOption = new Intent(this, CreateOccasionList.class);
			styleOption.putExtra("occasions", response);
			styleOption.putExtra("itemId", itemId);
			startActivity(styleOption);
		} else if (url.equalsIgnoreCase("https://www.styleshop.example/api/itemcomments")) {
			// Rows are added only when the parsed status equals Constants.ERRORCODE and the list
			// is non-empty.
			mUserCommentModel = (UserCommentModel) JsonHelper.getParsedData(response, new UserCommentParser());
			if (mUserCommentModel.getStatus() == Constants.ERRORCODE) {
				if (mUserCommentModel.getModelsArrayList().size() > 0) {
					// At most two comments are shown inline: the counter breaks on the third, e.g.
					// five comments give two rows and a button reading "3 More comments".
					int i = 0;
					for (UserCommentModel commentModel : mUserCommentModel.getModelsArrayList()) {
						if (i == 2) {
							break;
						}
						i++;
						// mLayout is set by this screen's footer. When it is null, no comment rows
						// are added.
						if (mLayout != null) {
							noCommentTextView.setVisibility(View.GONE);
							UserCommentView mCommentView = new UserCommentView(
									this, "", itemId);
							mCommentView.getView(mLayout,
									commentModel.getComment(),
									commentModel.getTime(),
									commentModel.getPicture(), false);
						}

					}
					// With two or fewer comments the button keeps the GONE state the footer gave
					// it.
					if (moreComments != null) {
						if (mUserCommentModel.getModelsArrayList().size() > 2) {
							moreComments.setVisibility(View.VISIBLE);
							moreComments.setText(mUserCommentModel
									.getModelsArrayList().size() - 2
									+ " More comments");
						}
					}
				}
			}

		} else if (url.equalsIgnoreCase("https://www.styleshop.example/api/commentonitem")) {
			// Records the comment event, then bumps the static comment counter of the screen that
			// opened this one; origins other than these four get no update.
			easyTracker.send(MapBuilder.createEvent("Product", "comment",
					itemId, null).build());
				if (fromWhichActivity.equalsIgnoreCase("JustForYouActivity")) {
					JustForYouActivity.updateCommentCount();
				} else if (fromWhichActivity.equalsIgnoreCase("WishListActivity")) {
					WishListActivity.updateCommentCount();
				} else if (fromWhichActivity.equalsIgnoreCase("TodaysActivity")) {
					TodaysActivity.updateProductCommentCount();
				} else if (fromWhichActivity.equalsIgnoreCase("FeedActivity")) {
					FeedActivity.updateItemsCommentCount();
	
				}
		} else if (url.equalsIgnoreCase("https://www.styleshop.example/api/similaritems")) {
			// Similar items are drawn by SimilarProductView into parentLayout, after the look rows
			// added earlier; a null parse result or list adds nothing.
			ItemDetailModel mItemDetailModel = (ItemDetailModel) JsonHelper
					.getParsedData(response, new ItemDetailModelParser());
			if (mItemDetailModel != null) {
				if (mItemDetailModel.getmItemDetailModels() != null) {
					SimilarProductView view = new SimilarProductView(this);
					view.setView(this,
							mItemDetailModel.getmItemDetailModels(),
							parentLayout);
				}
			}
		} else if (url.equalsIgnoreCase("https://www.styleshop.example/api/waystostyle")) {
			// Replaces the static model, so any ItemDetailsActivity below this one on the stack
			// now reads this item's looks.
			myLooksModel = (WayToStyleItModel) JsonHelper.getParsedData(response, new WayToStyleItParser());

			if (myLooksModel.getStatus() == Constants.ERRORCODE) {

				// Rows appear only when status equals Constants.ERRORCODE, the total page count is
				// non-zero and the list is non-empty.
				if (myLooksModel.getTotalPage() != 0) {
					if (myLooksModel.getWayToStyleItData().size() != 0) {

						// Each row gets its list position as index, the same indexing
						// clickedPosition uses against myLooksModel in this class.
						for (int i = 0; i < myLooksModel.getWayToStyleItData().size(); i++) {

							WayToStyleView view = new WayToStyleView(getApplicationContext());
							parentLayout.addView(view.getView(
											i,
											myLooksModel.getWayToStyleItData().get(i),
											this, myLooksModel.getNoOfModel()));

						}
					}
				}

			}
			// Runs whatever the status above, so a waystostyle reply always leads to a
			// similar-items request.
			getSimilarProducts(itemId);

		} else if (url.equalsIgnoreCase("https://www.lookshare.example/api/userswhofavedalook")) {
			// On a matching status the parsed model is passed to LooksFavUserActivity; any other
			// status shows the network error toast.
			FavUserModel mFavUserModel = (FavUserModel) JsonHelper.getParsedData(response, new FavUserParser());
			if (mFavUserModel.getStatus() == Constants.ERRORCODE) {
				// init LooksFavUser activity with parsed response
				Intent occasionlist = new Intent(this,LooksFavUserActivity.class);
				occasionlist.putExtra("model", mFavUserModel);
				startActivity(occasionlist);
			} else {
				Toast.makeText(this, Constants.NETWORKERROR, Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * view to the footer
	 * 
	 */
	class MyFooterView extends View {

		/**
		 * Inflates the footer and publishes its comment container, no-comment text and
		 * more-comments button into the outer fields that getServerResponse later fills.
		 */
		private LayoutInflater mInflater;

		public MyFooterView(Context context) {
			super(context);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getFooterView() {
			// Inflated without attaching to a parent; onCreate adds the returned view to
			// parentLayout.
			View view = mInflater.inflate(R.layout.itemdetail_footer, null,false);
			mLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);
			noCommentTextView = (TextView) view.findViewById(R.id.textView_nocomment);
			moreComments = (Button) view.findViewById(R.id.button1);

			noCommentTextView.setTypeface(mavenRegularTF);

			// Hidden until the comments reply finds more than two comments.
			moreComments.setVisibility(View.GONE);
			moreComments.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the full list with the whole parsed model, including the two comments
					// already shown inline.
					if (mUserCommentModel != null) {
						Intent intent = new Intent(getApplicationContext(),
								ShowAllCommentsActivity.class);
						intent.putExtra("model", mUserCommentModel);
						startActivity(intent);
					}

				}
			});
			final EditText messageEditText = (EditText) view.findViewById(R.id.editText1);
			messageEditText.setTypeface(mavenRegularTF);

			view.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Util.disableSoftKeyBoard(ItemDetailsActivity.this);
					// Blank or whitespace-only input is ignored, so nothing is added and the text
					// stays.
					if (messageEditText.getText().toString().trim().length() > 0) {
						// hide soft keyboard
						InputMethodManager imm = (InputMethodManager) ItemDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

						noCommentTextView.setVisibility(View.GONE);
						// Unlike rows built from fetched comments, this one gets the commentonitem
						// URL and true as its last argument; getServerResponse's commentonitem
						// branch handles that URL's reply.
						UserCommentView mCommentView = new UserCommentView(
								ItemDetailsActivity.this,
								"https://www.styleshop.example/api/commentonitem", itemId);
						mCommentView.getView(mLayout, messageEditText
								.getText().toString(), "", "", true);
						// Cleared after adding, so a second tap on an empty box adds nothing.
						messageEditText.setText("");

					}
				}
			});
			return view;
		}

	}

	/**
	 * view for the itemdetails header
	 * 
	 */

	class MyHeaderView extends View implements View.OnClickListener {
		/**
		 * Inflates the header, fills it from the values copied in onCreate, and handles its clicks
		 * itself.
		 */
		private ImageView pro_image;
		private RelativeLayout addwishlist;
		private PinItButton pinIt;
		private LinearLayout sharePopup;
		private Button styleItButton, moreImagesButton;
		/**
		 * 0 means the share popup is hidden, 1 that it is shown; rl_shared toggles it, and each
		 * share action resets it to 0.
		 */
		private int show_share_popup = 0;
		/**
		 * The pending buy-delay thread, if any; at most one is kept, and a new buy tap interrupts
		 * the old one.
		 */
		private Thread itemDetailThread1 = null;
		private LayoutInflater mInflater;

		public MyHeaderView(Context context) {
			super(context);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getHeaderView() {
			View view = mInflater
					.inflate(R.layout.itemdetail_header, null, false);
			sharePopup = (LinearLayout) view.findViewById(R.id.LinearLayout11);
			pinIt = (PinItButton) view.findViewById(R.id.pin_it);
			pro_image = (ImageView) view.findViewById(R.id.rl_pro_image);
			addwishlist = (RelativeLayout) view.findViewById(R.id.rl_addwishlist);
			styleItButton = (Button) view.findViewById(R.id.button11);
			moreImagesButton = (Button) view.findViewById(R.id.rl_cart);
			styleItButton.setTypeface(mavenRegularTF);
			moreImagesButton.setTypeface(mavenRegularTF);
			view.findViewById(R.id.fake_divider).setVisibility(View.GONE);
			// Passes the copies made in onCreate; wanted and pricevalue must be non-null, since
			// setFields calls methods on them.
			setFields(view, wanted, pricevalue, pro_img, brandTxt, currency);

			PinItButton.setDebugMode(true);
			PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
			pinIt.setImageDrawable(getResources().getDrawable(R.drawable.sharepinterest));
			pinIt.setListener(_listener);
			moreImagesButton.setOnClickListener(this);
			view.findViewById(R.id.rl_shared).setOnClickListener(this);
			view.findViewById(R.id.facebook).setOnClickListener(this);
			view.findViewById(R.id.email).setOnClickListener(this);
			pro_image.setOnClickListener(this);
			addwishlist.setOnClickListener(this);
			// Style-it only gets a listener when the model allows it; otherwise the button is
			// hidden.
			if (mModel.isStyleIt()) {
				styleItButton.setOnClickListener(this);
			} else {
				styleItButton.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * to get the occasions that are mapped to item
		 */
		private void getOccasionsforitem(String itemId) {
			// Same request shape as the outer fetches; the occasionsforitem branch of
			// getServerResponse opens CreateOccasionList with the reply.
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", myPreference.getToken());
			map.put("itemId", itemId);
			JSONObject object = new JSONObject(map);
			Map<String, String> params = new HashMap<String, String>();
			params.put("apirequest", object.toString());
			new ServerConnection().hitServer(ItemDetailsActivity.this,
					Constants.LOADING,
					"https://www.styleshop.example/api/occasionsforitem", params, true);
		}

		/**
		 * to set field in view
		 */
		private void setFields(View view, String wanted, String pricevalue,
				String pro_img, String brandTxt, String currency) {

			// "true" shows the wish drawable and anything else wishred, the same pair the want
			// toggle swaps; below, the price is set only when it is neither "0.0" nor blank, the
			// brand only when non-empty, and the image loads with its progress bar.
			if (wanted.equalsIgnoreCase("true")) {
				view.findViewById(R.id.rl_addwishlist).setBackgroundResource(R.drawable.wish);
			} else {
				view.findViewById(R.id.rl_addwishlist).setBackgroundResource(R.drawable.wishred);
			}
			// set price
			if (!pricevalue.trim().equalsIgnoreCase("0.0")
					&& !pricevalue.trim().equalsIgnoreCase("")) {
				((TextView) view.findViewById(R.id.price_tv)).setTypeface(mavenRegularTF);
				((TextView) view.findViewById(R.id.price_tv)).setText(UtilWnp.getCurrencySymbol(currency) + " "+ pricevalue);
			}
			// set brand
			if (!Util.isEmptyString(brandTxt)) {
				((TextView) view.findViewById(R.id.tv_brand)).setTypeface(mavenRegularTF);
				((TextView) view.findViewById(R.id.tv_brand)).setText(""+ brandTxt);
			}

			// add the imageview url into view
			UtilWnp.setImageWithProgressBar(ItemDetailsActivity.this,
					pro_img, (ImageView) view.findViewById(R.id.rl_pro_image),
					view.findViewById(R.id.progressBar1), null);

		}

		@Override
		public void onClick(View v) {
			// Share actions hide the popup first; image shares read the bitmap from pro_image, so
			// they only work once the image has loaded.
			switch (v.getId()) {
			case R.id.email:
				// If the image has not loaded, getDrawable is null or not a BitmapDrawable, the
				// call throws, and the toast is shown instead.
				show_share_popup = 0;
				easyTracker.send(MapBuilder.createEvent("Product", "share",
						itemId, null).build());
				sharePopup.setVisibility(View.GONE);
				try {
					ShareWithSocialMedia.shareWithEmail(ItemDetailsActivity.this,((BitmapDrawable) pro_image.getDrawable()).getBitmap(), shareUrl);
				} catch (Exception e) {
					Toast.makeText(ItemDetailsActivity.this, Constants.IMAGEDOWNLOADING,Toast.LENGTH_SHORT).show();
				}
			
				break;
			case R.id.facebook:

				show_share_popup = 0;
				easyTracker.send(MapBuilder.createEvent("Product", "share",
						itemId, null).build());
				sharePopup.setVisibility(View.GONE);
				 // Posting happens only when the post-want-list preference is on; otherwise the
				 // tap only hides the popup.
				 boolean privacy = myPreference.getPostWantList();
		            if (privacy) {
		            	try {
		                   ShareWithSocialMedia.publishStory(ItemDetailsActivity.this, Imageurl,((BitmapDrawable) pro_image.getDrawable()).getBitmap(), shareUrl, true);
		            	} catch (Exception e) {
		            		Toast.makeText(ItemDetailsActivity.this,Constants.IMAGEDOWNLOADING,Toast.LENGTH_SHORT).show();
		            		Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
		            	}
		            }

				break;

			case R.id.rl_shared:
				// With the counter at 0 the popup opens and the counter becomes 1; the next tap
				// hides it and resets it to 0.
				if (show_share_popup == 0) {
					sharePopup.setVisibility(View.VISIBLE);

					show_share_popup++;
				} else {
					show_share_popup = 0;
					sharePopup.setVisibility(View.GONE);

				}

				break;
			case R.id.button11:
				easyTracker.send(MapBuilder.createEvent("Product",
						"style-it", itemId, null).build());
				// The progress dialog is shown before the request, whose last argument is true,
				// unlike the outer fetches.
				Util.pdBlack(ItemDetailsActivity.this, Constants.OCCASIONSFORITEM);
				getOccasionsforitem(itemId);
				break;
			case R.id.rl_cart:
				sharePopup.setVisibility(View.GONE);
				// Buy shows topLayout, waits 3 seconds on a background thread, then the handler
				// hides it and opens the store page; offline taps only show a toast.
				if (InternetService.isConnectedToInternet(ItemDetailsActivity.this)) {
					topLayout.setVisibility(View.VISIBLE);
					easyTracker.send(MapBuilder.createEvent("Product", "buy",
							itemId, null).build());

					// Interrupting makes the old thread's sleep throw, and its catch block returns
					// without sending a message.
					if (itemDetailThread1 != null && itemDetailThread1.isAlive()) {
						itemDetailThread1.interrupt();
						itemDetailThread1 = null;
					}
					itemDetailThread1 = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								// A newer tap took over: only its thread opens the web view.
								return;
							}
							// mHandler was created on the main thread while onCreate built the
							// header, so handleMessage runs there and may touch views.
							Message message = Message.obtain();
							message.obj = "go";
							mHandler.sendMessage(message);
						}
					});
					itemDetailThread1.start();

				} else {
					Toast.makeText(ItemDetailsActivity.this, Constants.ISINTERNET,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rl_addwishlist:
				sharePopup.setVisibility(View.GONE);
				easyTracker.send(MapBuilder.createEvent("Product",
						"want-it", itemId, null).build());
				if (InternetService.isConnectedToInternet(ItemDetailsActivity.this)) {
					// All five branches flip the drawable and wanted at once and send the new
					// value; they differ only in where the flag is mirrored: mModel, gWishList at
					// index, or also TodaysActivity or FeedActivity; addWishList's reply does not
					// change them back.
					if (wanted.equalsIgnoreCase("true")) {
						if (fromNewLook) {
							addwishlist.setBackgroundResource(R.drawable.wishred);
							mModel.setWanted("false");
							addWishList("false");
							wanted = "false";
						} else if (fromWishList) {
							addwishlist.setBackgroundResource(R.drawable.wishred);
							GlobalApplication.gWishList.get(index).setWanted("false");
							addWishList("false");
							wanted = "false";
						} else if (fromWhichActivity.equalsIgnoreCase("TodaysActivity")) {
							addwishlist.setBackgroundResource(R.drawable.wishred);
							mModel.setWanted("false");
							addWishList("false");
							wanted = "false";
							TodaysActivity.updateItemsFavourite("false");
						} else if (fromWhichActivity.equalsIgnoreCase("FeedActivity")) {
							addwishlist.setBackgroundResource(R.drawable.wishred);
							mModel.setWanted("false");
							addWishList("false");
							wanted = "false";
							FeedActivity.updateItemsFavourite("false");
						} else {
							addwishlist.setBackgroundResource(R.drawable.wishred);
							mModel.setWanted("false");
							addWishList("false");
							wanted = "false";
						}
					} else {
						// Adding also shows the added toast and, below, may post to Facebook.
						if (fromNewLook) {
							Toast.makeText(getApplicationContext(),R.string.added_to_cart,Toast.LENGTH_SHORT).show();
							addwishlist.setBackgroundResource(R.drawable.wish);
							mModel.setWanted("true");
							addWishList("true");
							wanted = "true";
						} else if (fromWishList) {
							Toast.makeText(getApplicationContext(),R.string.added_to_cart,Toast.LENGTH_SHORT).show();
							addwishlist.setBackgroundResource(R.drawable.wish);
							GlobalApplication.gWishList.get(index).setWanted("true");
							addWishList("true");
							wanted = "true";
						} else if (fromWhichActivity.equalsIgnoreCase("TodaysActivity")) {
							Toast.makeText(getApplicationContext(),R.string.added_to_cart,Toast.LENGTH_SHORT).show();
							addwishlist.setBackgroundResource(R.drawable.wish);
							mModel.setWanted("true");
							addWishList("true");
							wanted = "true";
							TodaysActivity.updateItemsFavourite("true");
						} else if (fromWhichActivity.equalsIgnoreCase("FeedActivity")) {
							Toast.makeText(getApplicationContext(),R.string.added_to_cart,Toast.LENGTH_SHORT).show();
							addwishlist.setBackgroundResource(R.drawable.wish);
							mModel.setWanted("true");
							addWishList("true");
							wanted = "true";
							FeedActivity.updateItemsFavourite("true");
						} else {
							Toast.makeText(getApplicationContext(),R.string.added_to_cart,Toast.LENGTH_SHORT).show();
							addwishlist.setBackgroundResource(R.drawable.wish);
							mModel.setWanted("true");
							addWishList("true");
							wanted = "true";
						}
						// privacy is declared in the facebook case; its scope is the whole switch
						// block, so it is only reassigned here.
						privacy = myPreference.getPostWantList();
			            if (privacy) {
			            	try {
			            		// The bitmap is included only with an active session and a loaded
			            		// drawable, else null is passed; any exception is logged and the
			            		// want change stands.
			            		Session session = Session.getActiveSession();
			            		if((session!=null) && (pro_image.getDrawable())!=null){
			            		 ShareWithSocialMedia.publishStory(ItemDetailsActivity.this, Imageurl,((BitmapDrawable) pro_image.getDrawable()).getBitmap(), shareUrl, false);
			            		}else{
			            			 ShareWithSocialMedia.publishStory(ItemDetailsActivity.this, Imageurl,null, shareUrl, false);
			            		} 
			                
			            	} catch (Exception e) {
			            		Log.i("IMAGE NOT YET DOUNLOADED",  "="+e);
			            	}
			                
			            }
					}
				} else {
					Toast.makeText(ItemDetailsActivity.this, Constants.ISINTERNET,
							Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		}

		/**
		 * Handler to start a new Webview activity after given delay
		 */
		private Handler mHandler = new Handler() {
			// Receives the buy thread's message after the delay and opens WebViewAcivity with the
			// item's source URL.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only "go" is ever sent; msg.obj must be non-null for this equals call.
				if (msg.obj.equals("go")) {
					topLayout.setVisibility(View.GONE);
					Intent in = new Intent(ItemDetailsActivity.this,
							WebViewAcivity.class);
					if (fromNewLook) {
						in.putExtra("url", source);
					} else if (fromWishList) {
						in.putExtra("url", source);
					} else {
						in.putExtra("url", mModel.getSource());
					}
					startActivity(in);
				}
			}
		};

		// listener for the Pin It button
		final PinItListener _listener = new PinItListener() {
			// On each pin start the share popup is reset and the share event is logged; the image,
			// link and description are set only when the Pinterest app's launch intent exists,
			// otherwise a toast is shown.
			@Override
			public void onStart() {
				super.onStart();
				Log.i("", "PinItListener.onStart");
				show_share_popup = 0;
				easyTracker.send(MapBuilder.createEvent("Product","share", itemId, null).build());
				sharePopup.setVisibility(View.GONE);
				Intent checkIntent = getPackageManager().getLaunchIntentForPackage("com.pinterest");
				if (checkIntent != null) {
					pinIt.setImageUrl(Imageurl);
					pinIt.setUrl("http://www.styleshop.example/");
					pinIt.setDescription("Love it "+shareUrl+" #styleshop");
				}else{
					Toast.makeText(ItemDetailsActivity.this,"Sorry, You don't have pinterest app.",Toast.LENGTH_SHORT).show();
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
		};

		/**
		 * to sync want with server
		 */
		public void addWishList(final String mood) {
			// Volley POST to itemwant; getParams builds the body when Volley sends it, reading the
			// token and item id then and the mood captured here.
			String url = "https://www.styleshop.example/api/itemwant";
			RequestQueue queue = GlobalApplication.requestQueue(ItemDetailsActivity.this);
			StringRequest postRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.e("response -- ITEMWANT --", " " + response);
							// A successful reply sets the stored previous wish-list hit to 0L; an
							// error only shows the network error toast.
							PreviousHit.setPreviousWishListHit(0L);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError response) {
							Log.i("Error.Response", response + "");
							Toast.makeText(ItemDetailsActivity.this,
									Constants.NETWORKERROR, Toast.LENGTH_SHORT)
									.show();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("token", myPreference.getToken());
					map.put("itemId", itemId);
					map.put("wish", mood);
					JSONObject object = new JSONObject(map);
					final Map<String, String> params = new HashMap<String, String>();
					params.put("apirequest", object.toString());
					return params;
				}

			};
			queue.add(postRequest);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the Facebook session; an active session must exist, or this
		// line throws.
		Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);

	}

	public void connectToFb(Activity activity) {
		// Delegates to facebookLogin of a new HomeActivity object, passing the given activity.
		new HomeActivity().facebookLogin(activity);
	}

	/**
	 * Opens another instance for a similar item; only "model" is put, so the new screen takes the
	 * new-look branch, and the analytics label is the current item's id, not the new one.
	 */
	public void reCallActivity(ItemDetailModel itemDetailModel) {
		easyTracker.send(MapBuilder.createEvent("Product", "similar",
				itemId, null).build());
		Intent activityIntent = new Intent(this, ItemDetailsActivity.class);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activityIntent.putExtra("model", itemDetailModel);
		startActivity(activityIntent);
	}

	/**
	 * Handles taps from look rows, with the row's own share popup and image passed in.
	 */
	public void onClickLook(View v, View sharePopup,
			Bitmap image, TodayLookModel mTodayLookModel) {

		switch (v.getId()) {

		case R.id.facebook:

			sharePopup.setVisibility(View.GONE);
			try {
				ShareWithSocialMedia.publishStory(ItemDetailsActivity.this, mTodayLookModel.getPicture(), image, mTodayLookModel.getShareUrl(), true);
			} catch (Exception e) {
				Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
			}
			break;

		case R.id.email:

			sharePopup.setVisibility(View.GONE);
			try {
				ShareWithSocialMedia.shareWithEmail(ItemDetailsActivity.this,image, mTodayLookModel.getShareUrl());
			} catch (Exception e) {
				Toast.makeText(ItemDetailsActivity.this, Constants.IMAGEDOWNLOADING,Toast.LENGTH_SHORT).show();
				Log.i("IMAGE NOT YET DOUNLOADED", ""+e);
			}
			break;
			
		case R.id.rl_star:
			sharePopup.setVisibility(View.GONE);
			// Favouriting follows the row model's flag, but the count is changed in myLooksModel
			// at clickedPosition, e.g. a favCount of 4 becomes 3 on unfavourite or 5 on favourite.
			if (mTodayLookModel.isFavourite()) {
				UtilWnp.favBoard(ItemDetailsActivity.this, String.valueOf(mTodayLookModel.getId()), "no");
				myLooksModel.getWayToStyleItData().get(clickedPosition).setFavourite(false);
				myLooksModel.getWayToStyleItData().get(clickedPosition).setFavCount(myLooksModel.getWayToStyleItData().get(clickedPosition).getFavCount() - 1);
				

			} else {
				UtilWnp.favBoard(ItemDetailsActivity.this,String.valueOf(mTodayLookModel.getId()), "yes");
				myLooksModel.getWayToStyleItData().get(clickedPosition).setFavourite(true);
				myLooksModel.getWayToStyleItData().get(clickedPosition).setFavCount(myLooksModel.getWayToStyleItData().get(clickedPosition).getFavCount() + 1);
			
			}

			break;
		case R.id.rl_shared:

			// Toggles by the popup's visibility, unlike the header, which keeps a counter.
			if (sharePopup.getVisibility() == View.VISIBLE) {
				sharePopup.setVisibility(View.GONE);
			} else {
				sharePopup.setVisibility(View.VISIBLE);

			}

			break;
		case R.id.rl_talk:
			sharePopup.setVisibility(View.GONE);
			Intent talksIntent = new Intent(ItemDetailsActivity.this,
					TalkActivity.class);
			// CLEAR_TOP reuses a TalkActivity already on the stack, closing the screens above it.
			talksIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			talksIntent.putExtra("itemImg", mTodayLookModel.getPicture());
			talksIntent.putExtra("variant", mTodayLookModel.getVarient());
			talksIntent
					.putExtra("boardId", String.valueOf(mTodayLookModel.getId()));
			startActivity(talksIntent);

			break;

		default:
			break;
		}

	}

	/**
	 * to start WayToStyleActivity
	 */
	public void callMoreWayToStyleActivity() {
		// Only the item id is passed; WayToStyleActivity loads its own pages.
		Intent mIntent =  new Intent(getApplicationContext(), WayToStyleActivity.class);
		mIntent.putExtra("itemId", itemId);
		startActivity(mIntent);
	}

	public void updateLooksCommentCount() {
		// Adds one to the comment count of the selected look; any failure, such as a null model or
		// an out-of-range index, is logged and ignored.
		if (clickedPosition != -1) {
			try {
				myLooksModel.getWayToStyleItData().get(clickedPosition).setCommentCount(myLooksModel.getWayToStyleItData().get(clickedPosition).getCommentCount() + 1);
			} catch (Exception e) {
				Log.e("EXCEPTION:", "CHECK:(during commentcount update)" + e);
			}
		}
	}

}
