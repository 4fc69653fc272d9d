/*
 * Tests the list of looks for an item, reached from the item's details screen, including paging to
 * a footer and actions on each row. Each look id is read from the adapter at the row's position.
 * Fav, talk, comments and pin are therefore checked against whatever look that row holds, not a
 * fixed id.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.TodayLookModel;

import org.junit.Test;

public class WayToStyleActivityTest extends LookScreens {

	/** The ways to style item 1, opened from its details' "more looks", with the first page shown. */
	static WayToStyleActivity waysToStyle(Store.User user) {
		ItemDetailsActivity item = ItemDetailsActivityTest.details(ItemDetailsActivityTest.wishList(user, 1));
		LinearLayout page = (LinearLayout) item.findViewById(R.id.LinearLayout1);
		// Waits for the details page's fourth child to exist before tapping its button10 to open
		// the looks.
		waitUntil(() -> page.getChildCount() > 3);
		page.getChildAt(3).findViewById(R.id.button10).performClick();
		WayToStyleActivity ways = follow(item, WayToStyleActivity.class);
		ListView list = (ListView) ways.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter() != null);
		return ways;
	}

	/** T6: the item's looks in pages; fav, talk and comments act on their own row. */
	@Test
	public void waysToStylePageAndActOnTheirRow() {
		Store.User ann = signedInUser();
		WayToStyleActivity ways = waysToStyle(ann);
		ListView list = (ListView) ways.findViewById(R.id.listView1);
		layout(ways);
		// Layout runs again once the count reaches 6, so rows from the later page have child views
		// before getChildAt is called.
		waitUntil(() -> list.getAdapter().getCount() == 6); // five looks and the footer
		layout(ways);
		View row = list.getChildAt(2);
		int look = ((TodayLookModel) list.getItemAtPosition(2)).getId();

		row.findViewById(R.id.rl_fav).performClick();
		waitUntil(() -> ann.favLooks.contains(look));
		row.findViewById(R.id.rl_talk).performClick();
		assertEquals(String.valueOf(look), shadowOf(ways).getNextStartedActivity().getStringExtra("boardId"));
		row.findViewById(R.id.textView1).performClick();
		GetNewLookModel model = (GetNewLookModel) shadowOf(ways).getNextStartedActivity().getSerializableExtra("model");
		assertEquals(String.valueOf(look), model.getItemId());
	}

	/** A pin from a row drawn in a recycled view, its popup left open, is of the look it shows. */
	@Test
	public void aPinFromARecycledRowIsOfItsOwnLook() {
		WayToStyleActivity ways = waysToStyle(signedInUser());
		ListView list = (ListView) ways.findViewById(R.id.listView1);
		layout(ways);
		waitUntil(() -> list.getAdapter().getCount() == 6);
		layout(ways);
		// Share is opened on row 0 and left open. The pin then comes from a row drawn into a
		// recycled view, and it must carry the look at position 3, not the first row's look.
		list.getChildAt(0).findViewById(R.id.rl_shared).performClick();
		Uri pinned = pin(ways, recycledRow(list, 3));
		TodayLookModel shown = (TodayLookModel) list.getItemAtPosition(3);
		assertEquals("Love it " + shown.getShareUrl() + " #meltenor", pinned.getQueryParameter("description"));
		assertEquals(shown.getPicture(), pinned.getQueryParameter("media"));
	}
}
