/*
 * Overlays tappable slot buttons on list rows and opens the detail screen for the item behind a
 * tapped slot. For each row, setBorderLayout takes a type string from "3a" to "5b", shows the
 * matching LinearLayout and hides the other six. It also tags that layout's buttons with slot
 * indexes starting at 0 and routes their clicks here. onClick maps the tapped button to its row
 * position and takes that row's item map from a source chosen by the host activity's type. It then
 * copies the row's occasion into GlobalApplication, and openItemDetails looks up the slot index as
 * a string key and starts ItemDetailsActivity.
 */
package com.meltenor.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.activity.LooksFavUserActivity;
import com.meltenor.activity.MyLookActivity;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.activity.WayToStyleActivity;
import com.meltenor.model.FavUserListModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.model.TodayLookModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to manage adding of buttons on imageview.
 */
public class BoarderHelperForList implements View.OnClickListener {

	/**
	 * Host activity. Its runtime type picks the data source in onClick and the caller label and
	 * extras in openItemDetails, and it launches the detail screen.
	 */
	private Activity activity;
	/**
	 * Holder most recently passed to setBorderLayout or to the constructor. disableBoarderView
	 * acts on this one only, not on every row.
	 */
	private ViewHolder viewHolder;
	/**
	 * Row data that onClick reads only when the host is a WayToStyleActivity, indexed by the
	 * ListView position.
	 */
	private ArrayList<TodayLookModel> mTodayLookModels;
	/**
	 * Row data that onClick reads for a LooksFavUserActivity host. When it is null, that branch is
	 * skipped.
	 */
	private List<FavUserListModel> mFavUserList;
	/**
	 * Maps a tapped button back to its row position. The constructors that take a ListView are the
	 * ones suited to handling clicks.
	 */
	private ListView mListView;

	/**
	 * Leaves the ListView and both lists null. This instance can lay out and hide borders, but
	 * onClick needs a ListView to find the row.
	 */
	public BoarderHelperForList(Activity activity, ViewHolder viewHolder) {
		this.activity = activity;
		this.viewHolder = viewHolder;
		
	}
	
	/**
	 * For a LooksFavUserActivity host, where clicks index into favList.
	 */
	public BoarderHelperForList(Activity activity, ListView listView, List<FavUserListModel> favList) {
		this.activity = activity;
		this.mListView = listView;
		this.mFavUserList = favList;
		
	}
	
	/**
	 * Keeps no row list, because a MyLookActivity host reads GlobalApplication.gMyLooksList
	 * instead.
	 */
	public BoarderHelperForList(Activity activity, ListView listView) {
		this.activity = activity;
		this.mListView = listView;
		
	}
	
	/**
	 * For a WayToStyleActivity host, where clicks index into modelList.
	 */
	public BoarderHelperForList(Activity activity, ListView listView, ArrayList<TodayLookModel> modelList) {
		this.activity = activity;
		this.mListView = listView;
		this.mTodayLookModels = modelList;
		
	}
	
	/**
	 * Swaps the list that later clicks index into. It must stay in step with the rows the ListView
	 * shows, or a position will pick the wrong look or fall outside the list.
	 */
	public void updateFavList(List<FavUserListModel> favList) {
		this.mFavUserList = favList;
	}

	/**
	 * Call once per row bind, before the row can be tapped. boarderType must be non-null because
	 * equals is called on it, and holder also becomes this helper's current holder.
	 */
	public void setBorderLayout(String boarderType, ViewHolder holder, View convertView) {

		viewHolder = holder;
		// All seven layouts are looked up on every call, even for a recycled row, so the holder
		// never keeps views from a different convertView.
		viewHolder.layout3a = (LinearLayout) convertView.findViewById(R.id.layout_3a);
		viewHolder.layout3b = (LinearLayout) convertView.findViewById(R.id.layout_3b);
		viewHolder.layout4a = (LinearLayout) convertView.findViewById(R.id.layout_4a);
		viewHolder.layout4b = (LinearLayout) convertView.findViewById(R.id.layout_4b);
		viewHolder.layout4c = (LinearLayout) convertView.findViewById(R.id.layout_4c);
		viewHolder.layout5a = (LinearLayout) convertView.findViewById(R.id.layout_5a);
		viewHolder.layout5b = (LinearLayout) convertView.findViewById(R.id.layout_5b);

		// Each branch shows exactly one layout and hides the other six, since a recycled row may
		// still show the layout of its earlier type. A type matching none of the seven strings
		// changes no visibility, leaving whatever the row showed before.
		if (boarderType.equals("3a")) {
			viewHolder.layout3a.setVisibility(View.VISIBLE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.GONE);

			viewHolder.button_top_1 = (Button) convertView.findViewById(R.id.button14);
			viewHolder.button_btm_1 = (Button) convertView.findViewById(R.id.button15);
			viewHolder.button_btm_2 = (Button) convertView.findViewById(R.id.button16);
            // Tags are the slot keys for openItemDetails: tag 2 on button_btm_2 becomes key "2" in
            // the look's item map. A layout with n buttons can only reach keys 0 to n-1.
            viewHolder.button_top_1.setTag(0);
            viewHolder.button_btm_1.setTag(1);
            viewHolder.button_btm_2.setTag(2);
			// Transparent backgrounds keep the buttons invisible over the row while they still
			// receive taps.
			viewHolder.button_top_1.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_1.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_2.setBackgroundResource(R.color.transparent);
			// Listeners are set on every bind so that this one helper handles taps from all rows.
			// The row is found later from the view hierarchy, not stored per button.
			viewHolder.button_top_1.setOnClickListener(this);
			viewHolder.button_btm_1.setOnClickListener(this);
			viewHolder.button_btm_2.setOnClickListener(this);

		}

		else if (boarderType.equals("3b")) {
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.VISIBLE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.GONE);

			viewHolder.button_left_1 = (Button) convertView.findViewById(R.id.button17);
			viewHolder.button_rht_1 = (Button) convertView.findViewById(R.id.button18);
			viewHolder.button_rht_2 = (Button) convertView.findViewById(R.id.button19);
			viewHolder.button_left_1.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_1.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_2.setBackgroundResource(R.color.transparent);

			// The left slot is 0 and the right column continues with 1 and 2.
			viewHolder.button_left_1.setTag(0);
			viewHolder.button_rht_1.setTag(1);
			viewHolder.button_rht_2.setTag(2);
			viewHolder.button_left_1.setOnClickListener(this);
			viewHolder.button_rht_1.setOnClickListener(this);
			viewHolder.button_rht_2.setOnClickListener(this);

		} else if (boarderType.equals("4a")) {
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.VISIBLE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.GONE);

			viewHolder.button_top_1_4a = (Button) convertView.findViewById(R.id.button20);
			viewHolder.button_top_2_4a = (Button) convertView.findViewById(R.id.button22);
			viewHolder.button_btm_1_4a = (Button) convertView.findViewById(R.id.button21);
			viewHolder.button_btm_2_4a = (Button) convertView.findViewById(R.id.button23);
			viewHolder.button_top_1_4a.setBackgroundResource(R.color.transparent);
			viewHolder.button_top_2_4a.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_1_4a.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_2_4a.setBackgroundResource(R.color.transparent);
			
			// The top row takes 0 and 1 and the bottom row takes 2 and 3. View ids do not follow
			// tag order: button22 is tag 1 and button21 is tag 2.
			viewHolder.button_top_1_4a.setTag(0);
			viewHolder.button_top_2_4a.setTag(1);
			viewHolder.button_btm_1_4a.setTag(2);
			viewHolder.button_btm_2_4a.setTag(3);
			viewHolder.button_top_1_4a.setOnClickListener(this);
			viewHolder.button_top_2_4a.setOnClickListener(this);
			viewHolder.button_btm_1_4a.setOnClickListener(this);
			viewHolder.button_btm_2_4a.setOnClickListener(this);

		}

		else if (boarderType.equals("4b")) {
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.VISIBLE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.GONE);

			viewHolder.button_top_1_4b = (Button) convertView.findViewById(R.id.button1);
			viewHolder.button_btm_1_4b = (Button) convertView.findViewById(R.id.button2);
			viewHolder.button_btm_2_4b = (Button) convertView.findViewById(R.id.button3);
			viewHolder.button_btm_3_4b = (Button) convertView.findViewById(R.id.button4);

			viewHolder.button_top_1_4b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_1_4b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_2_4b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_3_4b.setBackgroundResource(R.color.transparent);

			// One top slot takes 0, then three bottom slots take 1 to 3.
			viewHolder.button_top_1_4b.setTag(0);
			viewHolder.button_btm_1_4b.setTag(1);
			viewHolder.button_btm_2_4b.setTag(2);
			viewHolder.button_btm_3_4b.setTag(3);
			viewHolder.button_top_1_4b.setOnClickListener(this);
			viewHolder.button_btm_1_4b.setOnClickListener(this);
			viewHolder.button_btm_2_4b.setOnClickListener(this);
			viewHolder.button_btm_3_4b.setOnClickListener(this);

		} else if (boarderType.equals("4c")) {
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.VISIBLE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.GONE);
			
			
			viewHolder.button_left_1_4c = (Button) convertView.findViewById(R.id.button24);
			viewHolder.button_rht_1_4c = (Button) convertView.findViewById(R.id.button25);
			viewHolder.button_rht_2_4c = (Button) convertView.findViewById(R.id.button26);
			viewHolder.button_rht_3_4c = (Button) convertView.findViewById(R.id.button27);
			
			viewHolder.button_left_1_4c.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_1_4c.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_2_4c.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_3_4c.setBackgroundResource(R.color.transparent);
			
			// One left slot takes 0, then three right slots take 1 to 3.
			viewHolder.button_left_1_4c.setTag(0);
			viewHolder.button_rht_1_4c.setTag(1);
			viewHolder.button_rht_2_4c.setTag(2);
			viewHolder.button_rht_3_4c.setTag(3);
			viewHolder.button_left_1_4c.setOnClickListener(this);
			viewHolder.button_rht_1_4c.setOnClickListener(this);
			viewHolder.button_rht_2_4c.setOnClickListener(this);
			viewHolder.button_rht_3_4c.setOnClickListener(this);

		} else if (boarderType.equals("5a")) {
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.VISIBLE);
			viewHolder.layout5b.setVisibility(View.GONE);
			
			viewHolder.button_left_1_5a = (Button) convertView.findViewById(R.id.button6);
			viewHolder.button_left_2_5a = (Button) convertView.findViewById(R.id.button5);
			viewHolder.button_rht_1_5a = (Button) convertView.findViewById(R.id.button8);
			viewHolder.button_rht_2_5a = (Button) convertView.findViewById(R.id.button9);
			viewHolder.button_rht_3_5a = (Button) convertView.findViewById(R.id.button7);
			
			viewHolder.button_left_1_5a.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_1_5a.setBackgroundResource(R.color.transparent);
			viewHolder.button_left_2_5a.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_2_5a.setBackgroundResource(R.color.transparent);
			viewHolder.button_rht_3_5a.setBackgroundResource(R.color.transparent);


			
			// Tags are set out of statement order. Both left buttons take 0 and 1 before the right
			// column takes 2, 3 and 4, so a tap on button_rht_1_5a reads key "2".
			viewHolder.button_left_1_5a.setTag(0);
			viewHolder.button_rht_1_5a.setTag(2);
			viewHolder.button_left_2_5a.setTag(1);
			viewHolder.button_rht_2_5a.setTag(3);
			viewHolder.button_rht_3_5a.setTag(4);
			
			
			viewHolder.button_left_1_5a.setOnClickListener(this);
			viewHolder.button_rht_1_5a.setOnClickListener(this);
			viewHolder.button_left_2_5a.setOnClickListener(this);
			viewHolder.button_rht_2_5a.setOnClickListener(this);
			viewHolder.button_rht_3_5a.setOnClickListener(this);
			
		}

		else if (boarderType.equals("5b")) {
			Log.e("+++++++++","------"+viewHolder+"==");
			Log.e("+++++++++","------"+viewHolder.layout3a+"==");
			viewHolder.layout3a.setVisibility(View.GONE);
			viewHolder.layout3b.setVisibility(View.GONE);
			viewHolder.layout4a.setVisibility(View.GONE);
			viewHolder.layout4b.setVisibility(View.GONE);
			viewHolder.layout4c.setVisibility(View.GONE);
			viewHolder.layout5a.setVisibility(View.GONE);
			viewHolder.layout5b.setVisibility(View.VISIBLE);
			
			// View ids and tags do not follow the same order: button32 carries tag 2 and button30
			// carries tag 3.
			viewHolder.button_top_1_5b = (Button) convertView.findViewById(R.id.button28);
			viewHolder.button_top_2_5b = (Button) convertView.findViewById(R.id.button29);
			viewHolder.button_btm_1_5b = (Button) convertView.findViewById(R.id.button32);
			viewHolder.button_btm_2_5b = (Button) convertView.findViewById(R.id.button30);
			viewHolder.button_btm_3_5b = (Button) convertView.findViewById(R.id.button31);
			
			viewHolder.button_top_1_5b.setBackgroundResource(R.color.transparent);
			viewHolder.button_top_2_5b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_1_5b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_2_5b.setBackgroundResource(R.color.transparent);
			viewHolder.button_btm_3_5b.setBackgroundResource(R.color.transparent);


			
			// The top row gives 0 and 1, and the bottom row gives 2 to 4.
			viewHolder.button_top_1_5b.setTag(0);
			viewHolder.button_top_2_5b.setTag(1);
			viewHolder.button_btm_1_5b.setTag(2);
			viewHolder.button_btm_2_5b.setTag(3);
			viewHolder.button_btm_3_5b.setTag(4);
			
			viewHolder.button_top_1_5b.setOnClickListener(this);
			viewHolder.button_top_2_5b.setOnClickListener(this);
			viewHolder.button_btm_1_5b.setOnClickListener(this);
			viewHolder.button_btm_2_5b.setOnClickListener(this);
			viewHolder.button_btm_3_5b.setOnClickListener(this);

		}
	}

	/**
	 * Hides all seven layouts of the current holder only, which must already have its layouts
	 * assigned.
	 */
	public void disableBoarderView() {
		viewHolder.layout3a.setVisibility(View.GONE);
		viewHolder.layout3b.setVisibility(View.GONE);
		viewHolder.layout4a.setVisibility(View.GONE);
		viewHolder.layout4b.setVisibility(View.GONE);
		viewHolder.layout4c.setVisibility(View.GONE);
		viewHolder.layout5a.setVisibility(View.GONE);
		viewHolder.layout5b.setVisibility(View.GONE);
	}

	/**
	 * Worked path: a tap on the tag 1 button in the fourth row gives position 3. For a
	 * WayToStyleActivity host it reads mTodayLookModels.get(3), stores that look's occasion and
	 * sub-occasion in GlobalApplication, and passes its item map on so key "1" can be opened.
	 */
	@Override
	public void onClick(View v) {
		HashMap<String, ItemDetailModel> mList = null;
		// The button's parent is passed, so the button must sit inside the row view the ListView
		// holds. The result indexes the list for whichever branch below runs.
		int position = mListView.getPositionForView((View) v.getParent());
		
		// Branches are checked in order and match on the activity's runtime type. The occasion
		// fields are written before openItemDetails runs.
		if (activity instanceof LooksFavUserActivity && mFavUserList != null) {
			mList = mFavUserList.get(position).showListOfItem();
			GlobalApplication.strSubOccasion = mFavUserList.get(position).getSuboccasion();
			GlobalApplication.strOccasion = mFavUserList.get(position).getOccasion();
			
		}else if (activity instanceof WayToStyleActivity) {
			mList = mTodayLookModels.get(position).getListofItems();
			GlobalApplication.strSubOccasion = mTodayLookModels.get(position).getSubOccasion();
			GlobalApplication.strOccasion = mTodayLookModels.get(position).getOccasion();
			
		}else if (activity instanceof MyLookActivity) {
			// MyLookActivity rows read the shared GlobalApplication.gMyLooksList, not a list held
			// by this helper.
			mList = GlobalApplication.gMyLooksList.get(position).showListOfItem();
			GlobalApplication.strSubOccasion = GlobalApplication.gMyLooksList.get(position).getSuboccasion();
			GlobalApplication.strOccasion = GlobalApplication.gMyLooksList.get(position).getOccasion();
			
		}
		
		openItemDetails(v, mList);
	}

	/**
	 * Opens ItemDetailsActivity for the item in the clicked button's slot. BoarderHelper uses it
	 * too.
	 */
	protected void openItemDetails(View v, HashMap<String, ItemDetailModel> mList) {
		// The Integer tag is turned into its decimal string, so tag 3 looks up key "3". A slot
		// with no entry in the map does nothing.
		if (mList.containsKey(String.valueOf((Integer) v.getTag()))) {

			ItemDetailModel itemDetailModel = mList.get(((Integer) v.getTag()).toString());

			// An item whose id is "-1", compared without case, opens nothing.
			if (!itemDetailModel.getId().equalsIgnoreCase("-1")) {

				Intent intent = new Intent(this.activity, ItemDetailsActivity.class);
				Log.i("activityonResponse", "+" + this.activity);
				// The instanceof chain sets a caller label on the model and two boolean extras.
				// Only the final fallback sets fromwishlist to true.
				if (activity instanceof TodaysActivity) {
					// A look's item is no row of Today's products, so no product row is updated.
					TodaysActivity.clickedPosition = -1;
					itemDetailModel.setFromActivity("TodaysActivity");
					intent.putExtra("fromwishlist", false);
					intent.putExtra("FromNewlook", false);
				}else if(activity instanceof MyLookActivity || activity instanceof LooksFavUserActivity || activity instanceof WayToStyleActivity) {
					
					// WayToStyleActivity hosts share the "LooksFavUserActivity" label with
					// favourite-user hosts.
					if (activity instanceof MyLookActivity) {
						itemDetailModel.setFromActivity("MyLookActivity");
					}else {
						itemDetailModel.setFromActivity("LooksFavUserActivity");
					}
					
					intent.putExtra("fromwishlist", false);
					intent.putExtra("FromNewlook", false);
				}
				else if (activity instanceof GetNewLookActivity) {
					itemDetailModel.setFromActivity("GetNewLookActivity");
					intent.putExtra("fromwishlist", false);
					intent.putExtra("FromNewlook", false);
				} 
				else if (activity instanceof ItemDetailsActivity) {
					itemDetailModel.setFromActivity("ItemDetailsActivity");
					intent.putExtra("fromwishlist", false);
					intent.putExtra("FromNewlook", false);
				}
				
				else {
					// Any host not named above is labelled and flagged as the wish list.
					itemDetailModel.setFromActivity("WishListActivity");
					intent.putExtra("fromwishlist", true);
					intent.putExtra("FromNewlook", false);

				}
				// The model carries the label set above, so it goes into the intent only after the
				// branch has run.
				intent.putExtra("model", itemDetailModel);
				activity.startActivity(intent);
			}

		}
	}
}
