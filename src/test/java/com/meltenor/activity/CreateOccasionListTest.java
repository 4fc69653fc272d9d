/*
 * Reaches CreateOccasionList from item 1's details screen, checks that only that item's occasions
 * are offered, and checks that choosing one creates a look on the backend. occasions() goes
 * through ItemDetailsActivityTest's helpers and waits for the meeting option to become visible,
 * which it takes as the list being ready; GetNewLookActivityTest reuses it. The refused case swaps
 * the user's token so the backend turns the look down.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.util.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateOccasionListTest extends LookScreens {

	/** The occasions of item 1, opened from its details' "style it". */
	static CreateOccasionList occasions(Store.User user) {
		ItemDetailsActivity item = ItemDetailsActivityTest.details(ItemDetailsActivityTest.wishList(user, 1));
		item.findViewById(R.id.button11).performClick();
		waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
		CreateOccasionList list = follow(item, CreateOccasionList.class);
		// The meeting option turning visible is taken as the sign that the item's occasions have
		// been applied to the screen.
		waitUntil(() -> list.findViewById(R.id.tv_meeting).getVisibility() == View.VISIBLE);
		return list;
	}

	/** T7: only the item's occasions show; a tap makes a look with the item and opens it. */
	@Test
	public void itemsOccasionsMakeANewLook() throws Exception {
		Store.User ann = signedInUser();
		CreateOccasionList list = occasions(ann);
		assertEquals(View.VISIBLE, list.findViewById(R.id.rl_casual).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_shopping).getVisibility());
		// Beach, romantic and sporty are not among item 1's occasions, so they must be GONE, which
		// takes no space, not merely INVISIBLE.
		assertEquals(View.GONE, list.findViewById(R.id.tv_beach).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.rl_romantic).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.rl_sporty).getVisibility());

		list.findViewById(R.id.tv_meeting).performClick();
		waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		GetNewLookModel look = (GetNewLookModel) shadowOf(list).getNextStartedActivity().getSerializableExtra("model");
		JSONObject made = store().looks.get(Integer.parseInt(look.getItemId()));
		assertEquals(ann.id, made.getInt("user"));
		// The store must record occasion 13 for the meeting tap, and the item must be the look's
		// first piece, under list key "0".
		assertEquals(13, made.getInt("occasion"));
		assertEquals("Meeting", look.getSubOccasion());
		assertEquals("1", look.getListOfId("0").getId());
		assertFalse(logged(ann.token));
	}

	/** A look the backend will not make is refused with the app's message and opens nothing. */
	@Test
	public void refusedLookIsToldAndOpensNothing() {
		Store.User ann = signedInUser();
		CreateOccasionList list = occasions(ann);
		// The store does not hold this token for the user, so the create request fails.
		ann.token = "token-elsewhere";
		list.findViewById(R.id.tv_shopping).performClick();
		waitUntil(() -> Constants.CREATEBOARD.equals(ShadowToast.getTextOfLatestToast()));
		// A refused look must start no screen at all.
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
