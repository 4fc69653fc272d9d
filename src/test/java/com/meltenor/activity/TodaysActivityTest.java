/*
 * Exercises the Today screen against the in-test backend: its products, looks and stylist-says
 * tabs, the paging of earlier entries as each list reaches its end, and what taps on a row start
 * or change. The activity under test lives in the today field, is rebuilt by open, and is read by
 * every helper. Only visible rows exist as child views, so rows are reached by scrolling. Started
 * screens are read from Robolectric's queue only after waiting, because many actions answer only
 * once a backend reply is in.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.backend.Backend;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Today (T1-T4): its tabs, the products, looks and stylist says with their pages and actions.
 */
public class TodaysActivityTest extends JobTestBase {

	private TodaysActivity today;

	/** Signs in, opens the menu (from Feed) and picks Today. */
	private void openFromMenu() {
		signedInUser();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("from", 1)).setup().get();
		menu.findViewById(R.id.tv_menu_today).performClick();
		open(shadowOf(menu).getNextStartedActivity());
	}

	private void open(Intent intent) {
		today = Robolectric.buildActivity(TodaysActivity.class, intent).setup().get();
		// Waits until the list exists and holds a row, since the tab's content arrives from the
		// backend after setup.
		waitUntil(() -> list() != null && list().getChildCount() > 0);
	}

	private ListView list() {
		return (ListView) today.findViewById(R.id.list);
	}

	private void tab(int id) {
		today.findViewById(id).performClick();
		// Waits for rows again because the new tab's content is loaded after the click.
		waitUntil(() -> list() != null && list().getChildCount() > 0);
	}

	/** The row at an adapter position, scrolled into view. */
	private View row(int position) {
		// A ListView has child views only for its visible rows, so the row is scrolled in and
		// found by subtracting the first visible position. For example, position 5 with rows 3 to
		// 8 on screen gives child 2.
		list().setSelection(position);
		waitUntil(() -> list().getFirstVisiblePosition() <= position && position <= list().getLastVisiblePosition());
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	/** Scrolls to the end until the list holds rows rows (footer included), then shows its end. */
	private void pageTo(int rows) {
		// Each try selects the last row again, which makes the list ask for another page, until
		// the count matches. For products this is 1 + 7 + 1 = 9 rows, with the seven earlier items
		// arriving in pages of 3, 3 and 1.
		waitUntil(() -> {
			list().setSelection(list().getCount() - 1);
			return list().getCount() == rows;
		});
		View end = row(rows - 1);
		assertEquals("That's all for now", ((TextView) ((ViewGroup) end).getChildAt(0)).getText().toString());
	}

	private Intent next(Class<?> screen) {
		// Peeks first so the intent stays queued until it exists, then pops it and checks which
		// screen it targets.
		waitUntil(() -> shadowOf(today).peekNextStartedActivity() != null);
		Intent next = shadowOf(today).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void menuOpensTodayWithItsThreeTabs() {
		openFromMenu();
		assertEquals("Wrap dress", text(row(0), R.id.textView1));
		assertEquals("$ 59.00", text(row(0), R.id.price_tv));
		tab(R.id.iv_look);
		assertEquals("Weekend shopping", text(row(0), R.id.tv_tittle_looks));
		assertEquals("Mia", text(row(0), R.id.created_by_userName));
		assertEquals(1, GlobalApplication.gTodayModel.getmTodayLookModel().get(0).getUserId()); // Mia's id
		tab(R.id.iv_stylis);
		assertEquals("\u201c A crisp white blouse is the start of a hundred looks. \u201d", text(row(0), R.id.tv_ss_txt));
		tab(R.id.tv_product);
		assertEquals("Wrap dress", text(row(0), R.id.textView1));
	}

	@Test
	public void productsPageAndBuyOrStyleTheirItem() {
		openFromMenu();
		row(0).findViewById(R.id.tv_buy_it).performClick();
		ItemDetailModel product = (ItemDetailModel) next(ItemDetailsActivity.class).getSerializableExtra("model");
		assertEquals("5", product.getId());
		// Buy it hands the product to the details screen as a serialized model, with a share URL
		// built by the backend's page helper for item 5.
		assertEquals(Answers.page("item", 5), product.getShareUrl());
		// today's product, then the seven earlier ones in pages of three, then the end
		pageTo(1 + 7 + 1);
		assertEquals("Cocktail dress", text(row(5), R.id.textView1));
		row(5).findViewById(R.id.tv_buy_it).performClick();
		assertEquals(Answers.page("item", 6), ((ItemDetailModel) next(ItemDetailsActivity.class).getSerializableExtra("model")).getShareUrl());
		row(5).findViewById(R.id.tv_style_it).performClick();
		Intent occasions = next(CreateOccasionList.class);
		assertEquals("6", occasions.getStringExtra("itemId"));
		// The occasions extra is JSON text, so the check looks for the quoted id "16" inside it.
		assertTrue(occasions.getStringExtra("occasions").contains("\"16\""));
	}

	@Test
	public void looksFavTalkShareCommentAndOpenTheirItems() {
		openFromMenu();
		tab(R.id.iv_look);
		View look = row(0);
		look.findViewById(R.id.rl_star).performClick();
		// The label shows the new count at once: 3 becomes 4 before the wait below confirms the
		// backend's count.
		assertEquals("4 fav's", text(look, R.id.textView2));
		waitUntil(() -> store().favCount(1) == 4);
		look.findViewById(R.id.textView2).performClick();
		next(LooksFavUserActivity.class);
		// Four favs, one of them the user's own, give a heading that counts 3 others.
		assertEquals("3 OTHERS FAV'ED THIS LOOK", FragmentLooks.favUserHeading);
		look.findViewById(R.id.tv_lunch_date).performClick();
		Intent create = next(CreateALooksActivity.class);
		assertEquals("23", create.getStringExtra("subOccasionId"));
		look.findViewById(R.id.textView3).performClick();
		Intent comments = next(GetNewLookActivity.class);
		assertEquals("1", ((GetNewLookModel) comments.getSerializableExtra("model")).getItemId());
		// The comments link opens the look screen in chat mode, with the look id passed as the
		// model's item id.
		assertTrue(comments.getBooleanExtra("chat", false));
		look.findViewById(R.id.rl_talk).performClick();
		assertEquals("1", next(TalkActivity.class).getStringExtra("boardId"));
		look.findViewById(R.id.rl_shared).performClick();
		assertEquals(View.VISIBLE, look.findViewById(R.id.LinearLayout_share).getVisibility());
		assertEquals(View.VISIBLE, look.findViewById(R.id.email).getVisibility());
		// Facebook before the look's picture is in: it is still coming
		new MyPreference(today).setPostFavLooks(true);
		((ImageView) look.findViewById(R.id.imageView1)).setImageDrawable(null);
		look.findViewById(R.id.facebook).performClick();
		assertEquals(Constants.IMAGEDOWNLOADING, ShadowToast.getTextOfLatestToast());
		// the jeans' spot on the look
		look.findViewById(R.id.button15).performClick();
		assertEquals("11", ((ItemDetailModel) next(ItemDetailsActivity.class).getSerializableExtra("model")).getId());
		// today's look, then the six earlier ones in pages of three, then the end
		pageTo(1 + 6 + 1);
		assertEquals("Monday meeting", text(row(1), R.id.tv_tittle_looks));
	}

	@Test
	public void stylistSaysAreLikedAndPaged() {
		openFromMenu();
		tab(R.id.iv_stylis);
		View say = row(0);
		say.findViewById(R.id.iv_heart).performClick();
		// The like line updates at once; the wait then confirms the backend stored say 1 for the
		// user. The second tap unlikes it, which hides the line and empties the stored set.
		assertEquals("You like this", text(say, R.id.tv_no));
		waitUntil(() -> store().userByEmail("ann@example.com").likedSs.contains(1));
		say.findViewById(R.id.iv_heart).performClick();
		assertEquals(View.GONE, say.findViewById(R.id.tv_no).getVisibility());
		waitUntil(() -> store().userByEmail("ann@example.com").likedSs.isEmpty());
		// the header, the four earlier says in pages of three, then the end
		pageTo(1 + 4 + 1);
		// Row 4 is the last earlier say, id 5, and it is liked the same way.
		View earlier = row(4);
		assertEquals("\u201c A maxi dress works from beach to dinner. \u201d", text(earlier, R.id.tv_ss_txt));
		earlier.findViewById(R.id.iv_heart).performClick();
		assertEquals("You like this", text(earlier, R.id.tv_no));
		waitUntil(() -> store().userByEmail("ann@example.com").likedSs.contains(5));
	}

	/** On each tab, a page that fails is asked for again on the next scroll to the end. */
	@Test
	public void aFailedPageIsAskedForAgainOnEachTab() {
		openFromMenu();
		failOnceThenPageTo("todaysprevitems", 1 + 7 + 1);
		tab(R.id.iv_look);
		failOnceThenPageTo("todaysprevlooks", 1 + 6 + 1);
		tab(R.id.iv_stylis);
		failOnceThenPageTo("todaysprevss", 1 + 4 + 1);
	}

	private void failOnceThenPageTo(String endpoint, int rows) {
		idle(1000); // a page asked for on opening the tab lands first
		// The backend fails this endpoint's requests until FAILING is cleared. Scrolling keeps
		// asking for the next page until the network-error toast appears.
		Backend.FAILING.add(endpoint);
		waitUntil(() -> {
			list().setSelection(list().getCount() - 1);
			return Constants.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast());
		});
		// Resetting the toast stops the next tab's wait from matching this stale error at once.
		// Clearing FAILING lets the retry succeed, and pageTo then proves the failed page was
		// asked for again.
		ShadowToast.reset();
		Backend.FAILING.clear();
		pageTo(rows);
	}

	@Test
	public void todayIsKeptForFiveMinutesUnlessAPushAsksForItsLooks() throws Exception {
		openFromMenu();
		// Today's item becomes 6 and its look 3, so a reopen shows whether it fetched anew; the
		// cached data still shows the wrap dress.
		store().catalogue.getJSONObject("today").put("item", 6).put("look", 3);
		open(new Intent().putExtra("openlooktab", false));
		assertEquals("Wrap dress", text(row(0), R.id.textView1));
		// a push for the looks tab fetches today anew and opens on its looks
		open(new Intent().putExtra("openlooktab", true));
		assertEquals("Cocktail hour", text(row(0), R.id.tv_tittle_looks));
		store().catalogue.getJSONObject("today").put("item", 7);
		// Back-dating the last fetch by the refresh time plus one second makes the cache stale, so
		// the next open fetches item 7.
		PreviousHit.setPreviousTodayHit(System.currentTimeMillis() - PreviousHit.REFRESH_TIME_TODAYSDATA - 1000);
		open(new Intent().putExtra("openlooktab", false));
		assertEquals("Jersey dress", text(row(0), R.id.textView1));
	}

	@Test
	public void aRefusalIsShownAndNoTabOpens() {
		signedInUser();
		new MyPreference(RuntimeEnvironment.getApplication()).setToken("expired");
		today = Robolectric.buildActivity(TodaysActivity.class, new Intent().putExtra("openlooktab", false)).setup().get();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Unknown token, please log in again", ShadowToast.getTextOfLatestToast());
		assertNull(list());
	}

	@Test
	public void favCountsAndTheirHeadings() {
		openFromMenu();
		tab(R.id.iv_look);
		pageTo(1 + 6 + 1);
		// "Monday meeting" is faved by one other user
		View meeting = row(1);
		meeting.findViewById(R.id.imageView2).performClick();
		next(LooksFavUserActivity.class);
		// One fav from another user, and none from this user, gives the plain count heading. The
		// user's own lone fav below gives the just-you heading instead.
		assertEquals("1 FAV'ED THIS LOOK", FragmentLooks.favUserHeading);
		// nobody faved "Yoga morning": its count shows once the user faves it, and goes again
		View yoga = row(4);
		// A zero count hides the label; faving shows "1 fav" in the singular, and unfaving hides
		// it again.
		assertEquals(View.GONE, yoga.findViewById(R.id.textView2).getVisibility());
		yoga.findViewById(R.id.rl_star).performClick();
		assertEquals("1 fav", text(yoga, R.id.textView2));
		waitUntil(() -> store().favCount(5) == 1);
		yoga.findViewById(R.id.textView2).performClick();
		next(LooksFavUserActivity.class);
		assertEquals("SO FAR ITS JUST YOU :)", FragmentLooks.favUserHeading);
		yoga.findViewById(R.id.rl_star).performClick();
		assertEquals(View.GONE, yoga.findViewById(R.id.textView2).getVisibility());
		waitUntil(() -> store().favCount(5) == 0);
	}

	@Test
	public void likeLineCountsTheOthers() {
		// Two other users like say 1 before the screen opens, so the line counts 2; the user's own
		// like turns it into "You & 2 others".
		store().users.get(2).likedSs.add(1);
		store().users.get(3).likedSs.add(1);
		openFromMenu();
		tab(R.id.iv_stylis);
		View say = row(0);
		assertEquals("2 like this", text(say, R.id.tv_no));
		say.findViewById(R.id.iv_heart).performClick();
		assertEquals("You & 2 others like this", text(say, R.id.tv_no));
	}

	@Test
	public void wantingALooksItemLeavesTodaysProductsAlone() {
		openFromMenu();
		tab(R.id.iv_look);
		View look = row(0);
		look.findViewById(R.id.textView3).performClick();
		next(GetNewLookActivity.class);
		// the blouse's spot on the look, wanted on its details
		look.findViewById(R.id.button14).performClick();
		ItemDetailsActivity blouse = Robolectric.buildActivity(ItemDetailsActivity.class, next(ItemDetailsActivity.class)).setup().get();
		blouse.findViewById(R.id.rl_addwishlist).performClick();
		waitUntil(() -> store().userByEmail("ann@example.com").wants.contains(1));
		tab(R.id.tv_product);
		row(0).findViewById(R.id.tv_buy_it).performClick();
		// The blouse wanted from the look is item 1, while today's product is item 5, so the
		// product's wanted flag still reads false.
		assertEquals("false", ((ItemDetailModel) next(ItemDetailsActivity.class).getSerializableExtra("model")).getWanted());
	}
}
