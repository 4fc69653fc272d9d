/*
 * Drives the wish list screen under Robolectric against the backend's Store. Each test first gives
 * the signed-in user some wanted items, then opens WishListActivity, either through the profile's
 * box or directly with the fromProfile extra. It then waits for the grid's adapter to reach a
 * count and asserts paging, the one-minute reuse of what was loaded, the retry of a failed page,
 * and the empty view.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.backend.Backend;
import com.meltenor.backend.Store;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.Constants;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WishListActivityTest extends LookScreens {

	/** T11: Profile's box opens the wish list; its pages load on scroll and a tap opens the item. */
	@Test
	public void wishListPagesAndOpensAnItem() {
		// Six wants make more than one page. The first wait accepts any count from four up, and
		// only a later layout brings the count to six.
		signedInUser().wants.addAll(Arrays.asList(1, 2, 3, 4, 5, 6));
		ProfileActivity profile = open(ProfileActivity.class, null);
		profile.findViewById(R.id.iv_box).performClick();
		WishListActivity wishList = follow(profile, WishListActivity.class);
		GridView grid = (GridView) wishList.findViewById(R.id.grid_view);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
		// Laying out the grid brings its last cells into view, and that scroll is what asks for
		// the next page.
		layout(wishList);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		layout(wishList);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		ItemDetailModel item = (ItemDetailModel) shadowOf(wishList).getNextStartedActivity()
				.getSerializableExtra("model");
		// Position 0 holds id 6, so the item wanted last is shown first.
		assertEquals("6", item.getId());
		assertEquals(Answers.page("item", 6), item.getShareUrl());
	}

	/** Opened again within a minute, the wish list shows what it has without asking again. */
	@Test
	public void reopenedWithinAMinuteShowsWhatItHas() {
		Store.User ann = signedInUser();
		ann.wants.addAll(Arrays.asList(1, 2));
		GridView first = grid(open(WishListActivity.class, new Intent().putExtra("fromProfile", true)));
		waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 2);
		// This want is added behind the screen's back, so a second open that asked the backend
		// again would show three.
		ann.wants.add(3);
		GridView again = grid(open(WishListActivity.class, new Intent().putExtra("fromProfile", true)));
		assertEquals(2, again.getAdapter().getCount());
		// Idling a second gives any late answer time to land; the count staying at 2 shows none
		// was asked for.
		idle(1000);
		assertEquals(2, again.getAdapter().getCount());
	}

	/** A page that fails is asked for again on the next scroll to the end. */
	@Test
	public void aFailedPageIsAskedForAgain() {
		signedInUser().wants.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
		WishListActivity wishList = open(WishListActivity.class, new Intent().putExtra("fromProfile", true));
		waitUntil(() -> grid(wishList).getAdapter() != null && grid(wishList).getAdapter().getCount() >= 4);
		// While "userwishlist" is in FAILING, the page request fails. Each layout scrolls to the
		// end again until the network error toast shows.
		Backend.FAILING.add("userwishlist");
		waitUntil(() -> {
			layout(wishList);
			return Constants.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast());
		});
		// With failures cleared, the same scroll must ask for the failed page again; reaching all
		// 12 items proves it was not skipped.
		Backend.FAILING.clear();
		waitUntil(() -> {
			layout(wishList);
			return grid(wishList).getAdapter().getCount() == 12;
		});
	}

	/**
	 * Finds the grid anew on each call, so the lambdas passed to waitUntil always read the
	 * activity's current view.
	 */
	static GridView grid(WishListActivity wishList) {
		return (GridView) wishList.findViewById(R.id.grid_view);
	}

	/** An empty wish list shows its empty view in place of the grid. */
	@Test
	public void emptyWishListShowsItsEmptyView() {
		signedInUser();
		WishListActivity wishList = open(WishListActivity.class, new Intent().putExtra("fromProfile", true));
		waitUntil(() -> wishList.findViewById(R.id.tv_emt_wishlist) != null);
		// The grid is gone from the view tree, not just hidden, once the empty view is shown.
		assertNull(wishList.findViewById(R.id.grid_view));
	}
}
