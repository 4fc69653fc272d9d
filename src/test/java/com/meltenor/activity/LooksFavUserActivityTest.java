/*
 * Drives the screen that lists who faved a look, reaching it the way a user does: Today's activity
 * opens on its looks tab, the first row's fav count is tapped, and the intent that tap starts is
 * built into a LooksFavUserActivity. The fav'ers are read from the pager's children. The listed
 * looks are read from the activity's static hashMap under its current hashMapkey, so assertions
 * see loaded data rather than only the drawn rows. Each test chooses users by tapping pager
 * children and pages by selecting the list's last row. Every step polls with waitUntil because
 * loading is asynchronous.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.model.FavUserListModel;
import com.meltenor.util.PagerContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Who faved a look, and each of those users' faved looks in pages (T12). */
public class LooksFavUserActivityTest extends JobTestBase {

	private TodaysActivity today;
	/**
	 * The screen under test. Only show sets it, so every helper below needs openFromToday to have
	 * run first.
	 */
	private LooksFavUserActivity favUsers;

	/** Opens the screen the way it is reached: Today's look (on a push), its fav count. */
	private void openFromToday() {
		signedInUser();
		today = Robolectric.buildActivity(TodaysActivity.class, new Intent().putExtra("openlooktab", true)).setup().get();
		// The list fills only after its data arrives, so the wait checks both that the list view
		// exists and that it has a drawn row before child 0 is tapped.
		waitUntil(() -> today.findViewById(R.id.list) != null && ((ListView) today.findViewById(R.id.list)).getChildCount() > 0);
		((ListView) today.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.textView2).performClick();
		// peek leaves the intent queued, so the get on the next line still receives it.
		waitUntil(() -> shadowOf(today).peekNextStartedActivity() != null);
		show(shadowOf(today).getNextStartedActivity());
	}

	private void show(Intent intent) {
		favUsers = Robolectric.buildActivity(LooksFavUserActivity.class, intent).setup().get();
		// The footer is counted in the adapter, so a count above one means at least one look row
		// has arrived.
		waitUntil(() -> list().getAdapter().getCount() > 1);
	}

	private ListView list() {
		return (ListView) favUsers.findViewById(R.id.listView1);
	}

	private ViewPager pager() {
		// The ViewPager sits inside a PagerContainer and is reached through it.
		return ((PagerContainer) favUsers.findViewById(R.id.pager_container)).getViewPager();
	}

	private List<String> users() {
		List<String> names = new ArrayList<String>();
		// Each pager child is one fav'er, and the child order is the order the first test asserts.
		for (int i = 0; i < pager().getChildCount(); i++) {
			names.add(((TextView) pager().getChildAt(i).findViewById(R.id.textView1)).getText().toString());
		}
		return names;
	}

	/** The board ids of the looks listed now. */
	private List<Integer> looks() {
		List<Integer> ids = new ArrayList<Integer>();
		// Follows whichever user hashMapkey names at the moment, so it reflects the user chosen
		// last; with no entry it returns an empty list.
		List<FavUserListModel> shown = LooksFavUserActivity.hashMap.get(LooksFavUserActivity.hashMapkey);
		for (int i = 0; shown != null && i < shown.size(); i++) {
			ids.add(shown.get(i).getBoardId());
		}
		return ids;
	}

	@Test
	public void showsWhoFavedAndEachUsersLooksInPages() {
		// The second fav'er already has looks 1 and 7. Adding looks 2 to 6 makes that user's list
		// run past one page.
		store().users.get(3).favLooks.addAll(Arrays.asList(2, 3, 4, 5, 6));
		openFromToday();
		assertEquals("3 FAV'ED THIS LOOK", ((TextView) favUsers.findViewById(R.id.textView2)).getText().toString());
		assertEquals(Arrays.asList("Zoe", "Lena", "Ava"), users());
		// Before any tap, the first fav'er's looks are listed.
		assertEquals(Arrays.asList(1, 3), looks());
		pager().getChildAt(1).performClick();
		// Only the first page is checked here. It holds three looks, 1, 7 and 2.
		waitUntil(() -> looks().size() >= 3 && looks().subList(0, 3).equals(Arrays.asList(1, 7, 2)));
		// Lena's next pages, on scrolling to the end
		waitUntil(() -> {
			list().setSelection(list().getCount() - 1);
			return looks().size() == 7;
		});
		assertEquals(Arrays.asList(1, 7, 2, 3, 4, 5, 6), looks());
	}

	@Test
	public void talkAboutAListedLookNamesIt() {
		openFromToday();
		list().setSelection(0);
		// Scrolling to the top makes child 0 the row for look 1.
		waitUntil(() -> list().getFirstVisiblePosition() == 0);
		list().getChildAt(0).findViewById(R.id.rl_talk).performClick();
		Intent talk = shadowOf(favUsers).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
		// boardId travels as a String, so look 1 is compared as "1".
		assertEquals("1", talk.getStringExtra("boardId"));
	}

	@Test
	public void pagingEndsAndAChosenUserKeepsWhatWasLoaded() {
		openFromToday();
		// The first user's two looks fit in one page, so paging ends at once with the footer text
		// and adds nothing.
		waitUntil(() -> {
			list().setSelection(list().getCount() - 1);
			return lastText().equals("That's all for now");
		});
		assertEquals(Arrays.asList(1, 3), looks());
		pager().getChildAt(1).performClick();
		waitUntil(() -> looks().equals(Arrays.asList(1, 7)));
		// Zoe faves another look meanwhile; choosing her again shows what was loaded
		store().users.get(2).favLooks.add(5);
		pager().getChildAt(0).performClick();
		// Choosing the first user again shows the list loaded before, without look 5, so a user's
		// list is kept once loaded.
		assertEquals(Arrays.asList(1, 3), looks());
	}

	/**
	 * A user chosen while a page of another's looks is on its way gets their own looks alone, also
	 * when the list's end shows before they are in.
	 */
	@Test
	public void aUserChosenWhileAPageLoadsGetsTheirOwnLooks() {
		store().users.get(3).favLooks.addAll(Arrays.asList(2, 3, 4, 5, 6));
		openFromToday();
		pager().getChildAt(1).performClick();
		waitUntil(() -> looks().equals(Arrays.asList(1, 7, 2)));
		// The third fav'er is chosen while the second user's next page is still pending.
		list().setSelection(list().getCount() - 1); // Lena's next page is asked for
		pager().getChildAt(2).performClick();
		list().setSelection(list().getCount() - 1);
		waitUntil(() -> !looks().isEmpty());
		// Lets any late answer arrive before checking.
		idle(1000);
		// Every listed look must be one that store user 4 faved, so nothing from the other user's
		// page leaked in.
		assertTrue(store().users.get(4).favLooks.containsAll(looks()));
		// The second user's entry stays at its first page of three looks, so the pending page was
		// never added to it.
		assertEquals(3, LooksFavUserActivity.hashMap.get(3).size());
	}

	/** The text of the list's last row (its footer). */
	private String lastText() {
		// The footer is the last laid-out child. Its text comes from its first child when that
		// child is a TextView; otherwise the result is empty.
		View last = list().getChildAt(list().getChildCount() - 1);
		return last instanceof ViewGroup && ((ViewGroup) last).getChildAt(0) instanceof TextView
				? ((TextView) ((ViewGroup) last).getChildAt(0)).getText().toString() : "";
	}
}
