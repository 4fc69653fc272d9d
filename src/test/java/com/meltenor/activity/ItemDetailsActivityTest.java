/*
 * Exercises the item details screen, reached from the first tile of a wish list. wishList seeds
 * the signed-in user's wanted items, opens the list and waits until its grid has an adapter and
 * rows; details taps the first tile's image and follows the started intent. The page is a
 * LinearLayout whose children come in a fixed order, header, footer, ways to style, then similar
 * items, and the tests index into it by position. Backend effects on comments, wants and faved
 * looks are awaited on the Store.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.backend.Store;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.FavUserModel;
import com.meltenor.util.GlobalApplication;

import java.util.Arrays;

import org.junit.Test;

public class ItemDetailsActivityTest extends LookScreens {

	/** The wish list of a user who wants the given items, laid out. */
	static WishListActivity wishList(Store.User user, Integer... wanted) {
		// Added before the screen opens, so its first load already lists them.
		user.wants.addAll(Arrays.asList(wanted));
		Intent intent = new Intent().putExtra("fromProfile", true);
		WishListActivity wishList = open(WishListActivity.class, intent);
		GridView grid = (GridView) wishList.findViewById(R.id.grid_view);
		// The adapter arrives only after the wish list load; before that, layout makes no tiles.
		waitUntil(() -> grid.getAdapter() != null);
		layout(wishList);
		return wishList;
	}

	/** Buy tapped twice opens the shop once, after its wait. */
	@Test
	public void buyTappedTwiceOpensTheShopOnce() {
		ItemDetailsActivity item = details(wishList(signedInUser(), 1));
		item.findViewById(R.id.rl_cart).performClick();
		// The second tap lands within the first one's wait; 1.5 seconds on, no shop has opened
		// yet.
		item.findViewById(R.id.rl_cart).performClick();
		idle(1500);
		assertNull(shadowOf(item).getNextStartedActivity());
		waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
		assertEquals(Answers.page("item", 1), shadowOf(item).getNextStartedActivity().getStringExtra("url"));
		// Three more seconds prove the second tap started no second shop.
		idle(3000);
		assertNull(shadowOf(item).getNextStartedActivity());
	}

	/** The details of the wish list's first item. */
	static ItemDetailsActivity details(WishListActivity wishList) {
		((GridView) wishList.findViewById(R.id.grid_view)).getChildAt(0).findViewById(R.id.image).performClick();
		return follow(wishList, ItemDetailsActivity.class);
	}

	/**
	 * T5: the item with its price and brand, ways to style, similar items and comments; a comment
	 * is stored and counted; want, style it, buy, more comments and more looks.
	 */
	@Test
	public void itemDetailsShowAndAct() throws Exception {
		Store.User ann = signedInUser();
		// Three comments by another stored user, so the more button reads "1 More comments".
		for (String text : new String[] { "Lovely", "So soft", "Want it" }) {
			Answers.addComment(store(), "item:1", store().users.get(2), text);
		}
		ItemDetailsActivity item = details(wishList(ann, 1));
		LinearLayout page = (LinearLayout) item.findViewById(R.id.LinearLayout1);
		assertEquals("$ 39.00", text(page, R.id.price_tv));
		assertEquals("Aurel", text(page, R.id.tv_brand));
		View moreComments = item.findViewById(R.id.button1);
		// header, footer, two ways to style, then the similar items
		waitUntil(() -> moreComments.getVisibility() == View.VISIBLE && page.getChildCount() > 5);
		assertEquals("1 More comments", text(page, R.id.button1));
		// Child 3 is the second way-to-style row; its button reads "5 More looks".
		View moreLooks = page.getChildAt(3).findViewById(R.id.button10);
		assertEquals("5 More looks", text(page.getChildAt(3), R.id.button10));

		((EditText) item.findViewById(R.id.editText1)).setText("Perfect fit");
		item.findViewById(R.id.button2).performClick();
		// Both the backend and the shared wish list must count the new comment: three seeded plus
		// this one make 4.
		waitUntil(() -> store().comments("item:1").size() == 4 && GlobalApplication.gWishList.get(0).getCommentCount() == 4);

		// The item is wanted already, so this tap removes it.
		item.findViewById(R.id.rl_addwishlist).performClick();
		waitUntil(() -> !ann.wants.contains(1));

		moreComments.performClick();
		assertEquals(ShowAllCommentsActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
		moreLooks.performClick();
		assertEquals("1", shadowOf(item).getNextStartedActivity().getStringExtra("itemId"));
		item.findViewById(R.id.button11).performClick();
		waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
		// The style-it screen gets an occasions string whose quoted ids include "13".
		assertTrue(shadowOf(item).getNextStartedActivity().getStringExtra("occasions").contains("\"13\""));
		item.findViewById(R.id.rl_cart).performClick();
		waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
		assertEquals(Answers.page("item", 1), shadowOf(item).getNextStartedActivity().getStringExtra("url"));
	}

	/** A way-to-style row's star favourites its look and takes it back; its fav count shows who faved it. */
	@Test
	public void wayToStyleRowFavouritesAndShowsWhoFaved() {
		Store.User ann = signedInUser();
		ItemDetailsActivity item = details(wishList(ann, 1));
		LinearLayout page = (LinearLayout) item.findViewById(R.id.LinearLayout1);
		waitUntil(() -> page.getChildCount() > 3);
		View row = page.getChildAt(2); // look 1, faved by three stylists
		// The star toggles: the first tap adds look 1 to the faved looks, the second takes it
		// back.
		row.findViewById(R.id.rl_star).performClick();
		waitUntil(() -> ann.favLooks.contains(1));
		row.findViewById(R.id.rl_star).performClick();
		waitUntil(() -> !ann.favLooks.contains(1));

		row.findViewById(R.id.textView2).performClick();
		waitUntil(() -> shadowOf(item).peekNextStartedActivity() != null);
		Intent next = shadowOf(item).getNextStartedActivity();
		assertEquals(LooksFavUserActivity.class.getName(), next.getComponent().getClassName());
		// The model carries the three users who faved the look, and FragmentLooks.favUserHeading
		// is set to match.
		assertEquals(3, ((FavUserModel) next.getSerializableExtra("model")).getmArrayList().size());
		assertEquals("3 FAV'ED THIS LOOK", FragmentLooks.favUserHeading);
		// The user's token must appear in no logged line.
		assertFalse(logged(ann.token));
	}

	/** After a look at a similar item, a comment written on the first item shows on its own screen. */
	@Test
	public void commentShowsOnItsOwnScreenAfterASimilarItem() {
		ItemDetailsActivity item = details(wishList(signedInUser(), 1));
		LinearLayout page = (LinearLayout) item.findViewById(R.id.LinearLayout1);
		waitUntil(() -> page.getChildCount() > 5);
		// Child 5 is the first similar item, after the rows counted in the wait above.
		page.getChildAt(5).findViewById(R.id.image).performClick(); // the first similar item
		// Only the similar item's screen is built; the test keeps writing in the first item's
		// screen.
		follow(item, ItemDetailsActivity.class);

		((EditText) item.findViewById(R.id.editText1)).setText("Still my favourite");
		item.findViewById(R.id.button2).performClick();
		// The comment shows at once in the first item's comment block, before the backend holds
		// it, and is stored under item 1.
		LinearLayout comments = (LinearLayout) page.getChildAt(1).findViewById(R.id.LinearLayout1);
		assertEquals(1, comments.getChildCount());
		waitUntil(() -> store().comments("item:1").size() == 1);
	}
}
