/*
 * Opens FeedActivity through HomeActivity, either signed in or as a guest, and checks the rows the
 * feed shows and what tapping them starts. The static helpers serve the other feed tests as well:
 * openFeed waits for the six rows of the first load, row scrolls a row into a laid-out list,
 * delivered copies an intent through a parcel, type posts a comment, and backTo cycles the feed's
 * lifecycle. openFeed resets FeedActivity.clickedPosition and GlobalApplication.globalFeedModel
 * first, because these statics outlive a test.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed from the app's start (F1-F3): trending, pages of rows to the end, the trending and
 * wanted rows' actions, and a guest's taps. Its helpers open the feed for the other feed tests.
 */
public class FeedActivityTest extends JobTestBase {

	/** Launches the app (signed in) or browses as a guest, and waits for trending and page 1. */
	static ActivityController<FeedActivity> openFeed(boolean signedIn) {
		FeedActivity.clickedPosition = -1;
		GlobalApplication.globalFeedModel = null;
		if (signedIn) {
			signedInUser();
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		if (!signedIn) {
			// A guest reaches the feed through the home screen's tv_home; when signed in,
			// HomeActivity starts the feed by itself.
			home.findViewById(R.id.tv_home).performClick();
		}
		ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView list = list(feed.get());
		// Six rows are the trending row plus page 1, positions 0 to 5 in the guest test.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		return feed;
	}

	static ListView list(FeedActivity feed) {
		return (ListView) feed.findViewById(R.id.listView1);
	}

	/** Scrolls the row at position into a 480x800 list and returns its view. */
	static View row(FeedActivity feed, int position) {
		ListView list = list(feed);
		// setSelection brings the row into view, and laying the list out 800 high creates its
		// view; the list only holds children for visible rows, so the index subtracts the first
		// visible position.
		list.setSelection(position);
		layout(list, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The intent as the started screen gets it: through a parcel, so models are copies. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The parcel is rewound before reading; otherwise createFromParcel would start reading at
		// the end.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/**
	 * Fills editText1 and taps button2 under root, so root must be the layout that holds both.
	 */
	static void type(View root, String comment) {
		((EditText) root.findViewById(R.id.editText1)).setText(comment);
		root.findViewById(R.id.button2).performClick();
	}

	/** Back from a detail screen: the feed restarts and rebinds its rows. */
	static void backTo(ActivityController<FeedActivity> feed) {
		// This full pause-to-resume cycle is what returning from another screen triggers, and it
		// lets the feed rebind its rows.
		feed.pause().stop().restart().start().resume();
	}

	@Test
	public void guestSeesTrendingThenFeedPagesToTheEnd() {
		FeedActivity feed = openFeed(false).get();
		View trending = row(feed, 0);
		assertEquals("Trending today, under Casual", text(trending, R.id.textView8));
		assertEquals("Mia", text(trending, R.id.textView2));
		assertEquals("Ivy", text(trending, R.id.textView7));
		assertEquals("Shopping", text(trending, R.id.button1));
		assertEquals("Styling a wrap dress", text(row(feed, 1), R.id.textView6));
		assertEquals("Zoe", text(row(feed, 2), R.id.textView1));
		assertEquals("Five ways to wear a blouse", text(row(feed, 3), R.id.textView5));
		assertEquals("Does this work for a cocktail party?", text(row(feed, 4), R.id.textView3));

		ListView list = list(feed);
		// Reaching row 5, the last row of page 1, loads page 2 and grows the count from 6 to 10;
		// reaching row 9 then brings it to 12, the end.
		row(feed, 5);
		waitUntil(() -> list.getAdapter().getCount() == 10);
		// The second wanted row is drawn in the first one's recycled view: its own user shows.
		assertEquals("Lena", text(row(feed, 6), R.id.textView1));
		row(feed, 9);
		waitUntil(() -> list.getAdapter().getCount() == 12);
		assertEquals("Too casual for brunch?", text(row(feed, 10), R.id.textView3));
		assertEquals(12, list.getAdapter().getCount());
		// Row 11 is the end row: a view group whose first child holds the end text.
		assertEquals("That's all for now", ((TextView) ((android.view.ViewGroup) row(feed, 11)).getChildAt(0)).getText().toString());
	}

	@Test
	public void trendingButtonOpensCreateALookForItsOccasion() {
		FeedActivity feed = openFeed(true).get();
		row(feed, 0).findViewById(R.id.button1).performClick();
		Intent next = shadowOf(feed).getNextStartedActivity();
		assertEquals(CreateALooksActivity.class.getName(), next.getComponent().getClassName());
		// The extras carry the trending row's occasion and sub-occasion ids.
		assertEquals("1", next.getStringExtra("occasionId"));
		assertEquals("2", next.getStringExtra("subOccasionId"));
	}

	@Test
	public void wantedRowOpensDetailsTogglesWantStylesAndShares() throws Exception {
		ActivityController<FeedActivity> controller = openFeed(true);
		FeedActivity feed = controller.get();
		Store.User ann = store().userByEmail("ann@example.com");
		View wanted = row(feed, 2);

		wanted.findViewById(R.id.rl_cart).performClick();
		Intent details = shadowOf(feed).getNextStartedActivity();
		assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("6", ((ItemDetailModel) details.getSerializableExtra("model")).getId());

		// The toast appears at once, but the store's wants list changes only after the request; a
		// second tap removes item 6 again.
		wanted.findViewById(R.id.rl_addwishlist).performClick();
		assertEquals(feed.getString(R.string.added_to_cart), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> ann.wants.contains(6));
		wanted.findViewById(R.id.rl_addwishlist).performClick();
		waitUntil(() -> !ann.wants.contains(6));

		wanted.findViewById(R.id.button11).performClick();
		waitUntil(() -> shadowOf(feed).peekNextStartedActivity() != null);
		Intent occasions = shadowOf(feed).getNextStartedActivity();
		assertEquals(CreateOccasionList.class.getName(), occasions.getComponent().getClassName());
		assertEquals("6", occasions.getStringExtra("itemId"));
		// The occasions extra is a JSON string, which for item 6 holds four occasions.
		assertEquals(4, new JSONObject(occasions.getStringExtra("occasions")).getJSONArray("occasions").length());

		View popup = wanted.findViewById(R.id.LinearLayout11);
		// The share button toggles the popup: the first tap shows it and the second hides it.
		wanted.findViewById(R.id.rl_shared).performClick();
		assertEquals(View.VISIBLE, popup.getVisibility());
		wanted.findViewById(R.id.rl_shared).performClick();
		assertEquals(View.GONE, popup.getVisibility());
	}

	@Test
	public void guestTapsOnActionsNeedingAnAccountGoToSignIn() {
		FeedActivity feed = openFeed(false).get();
		// Each pair is a row position and a view id in that row; every tap must send the guest to
		// the login screen with the sign-in toast.
		int[][] taps = { { 1, R.id.rl_star }, { 1, R.id.thumbnail }, { 2, R.id.rl_addwishlist }, { 2, R.id.rl_cart },
				{ 3, R.id.rl_star }, { 3, R.id.rl_talk }, { 4, R.id.button1 }, { 4, R.id.imageView1 } };
		for (int[] tap : taps) {
			row(feed, tap[0]).findViewById(tap[1]).performClick();
			Intent next = shadowOf(feed).getNextStartedActivity();
			assertEquals(MelteNorLoginActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(Constants.LOGINORSIGNUP, ShadowToast.getTextOfLatestToast());
		}
		// None of the guest's taps may change a count, so these stay empty.
		assertEquals("", text(row(feed, 3), R.id.textView6));
		assertEquals("", text(row(feed, 4), R.id.textView4));
	}

	@Test
	public void aRefusedTrendingShowsTheNetworkErrorAndNoFeed() {
		// A refused token makes the trending request fail: the feed shows the network toast,
		// dismisses its dialog and never sets an adapter on the list.
		signedInUser().token = "expired";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		waitUntil(() -> Constants.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(list(feed).getAdapter());
	}
}
