package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.model.ItemDetailModel;

import java.util.Arrays;

import org.junit.Test;

public class WishListActivityTest extends LookScreens {

	/** T11: Profile's box opens the wish list; its pages load on scroll and a tap opens the item. */
	@Test
	public void wishListPagesAndOpensAnItem() {
		signedInUser().wants.addAll(Arrays.asList(1, 2, 3, 4, 5, 6));
		ProfileActivity profile = open(ProfileActivity.class, null);
		profile.findViewById(R.id.iv_box).performClick();
		WishListActivity wishList = follow(profile, WishListActivity.class);
		GridView grid = (GridView) wishList.findViewById(R.id.grid_view);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
		layout(wishList);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		layout(wishList);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		ItemDetailModel item = (ItemDetailModel) shadowOf(wishList).getNextStartedActivity()
				.getSerializableExtra("model");
		assertEquals("6", item.getId());
		assertEquals(Answers.page("item", 6), item.getShareUrl());
	}

	/** An empty wish list shows its empty view in place of the grid. */
	@Test
	public void emptyWishListShowsItsEmptyView() {
		signedInUser();
		WishListActivity wishList = open(WishListActivity.class, new Intent().putExtra("fromProfile", true));
		waitUntil(() -> wishList.findViewById(R.id.tv_emt_wishlist) != null);
		assertNull(wishList.findViewById(R.id.grid_view));
	}
}
