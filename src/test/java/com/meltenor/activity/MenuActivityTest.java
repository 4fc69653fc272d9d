/*
 * Checks the side menu as each screen reaches it. navIcon builds a screen from the intent that
 * would start it, taps its nav icon and returns the MenuActivity intent, which menu then builds.
 * tap clicks a row and returns the next started intent. assertOpens checks the intent's class and
 * that both NEW_TASK and CLEAR_TASK are set. Rows that start their screen only after loading, such
 * as the inbox row, are clicked and polled instead of going through tap.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MenuActivityTest extends JobTestBase {

	/** Opens the screen as its starter does and taps its nav icon: the menu's intent. */
	private static Intent navIcon(Class<? extends Activity> screen, Intent intent) {
		// setClass replaces the intent's component, so a starter's intent, such as the feed intent
		// from Home, is pointed at the screen under test.
		Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
		activity.findViewById(R.id.iv_navicon).performClick();
		Intent menu = shadowOf(activity).getNextStartedActivity();
		// The screen's simple name is the failure message, naming the screen whose icon missed the
		// menu.
		assertEquals(screen.getSimpleName(), MenuActivity.class.getName(), menu.getComponent().getClassName());
		return menu;
	}

	private static MenuActivity menu(Intent intent) {
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	/** Taps a menu row: the screen it starts, or null. */
	private static Intent tap(MenuActivity menu, int row) {
		menu.findViewById(row).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The mask ignores any other flags. Both bits must be set, not just one.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Test
	public void feedNavIconOpensTheMenuAndEachRowOpensItsScreen() {
		signedInUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// With a signed-in user, Home starts the feed. Its intent is reused for both menus below.
		Intent feed = shadowOf(home).getNextStartedActivity();
		MenuActivity menu = menu(navIcon(FeedActivity.class, feed));
		// Advances the main looper one second so the menu settles before its visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(menu.findViewById(R.id.tv_menu_feed).isShown());

		assertOpens(TodaysActivity.class, tap(menu, R.id.tv_menu_today));
		assertOpens(GetStyleActivity.class, tap(menu, R.id.tv_menu_getstyle));
		Intent wishes = tap(menu, R.id.tv_menu_wishlist);
		assertOpens(WishListActivity.class, wishes);
		// The default is true, so this passes only if the extra is present and false.
		assertFalse(wishes.getBooleanExtra("fromProfile", true));
		assertOpens(ProfileActivity.class, tap(menu, R.id.tv_menu_profile));
		menu.findViewById(R.id.tv_menu_inbox).performClick();
		waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertOpens(InboxActivity.class, shadowOf(menu).getNextStartedActivity());
		assertEquals(InviteFriendsActivity.class.getName(), tap(menu, R.id.tv_menu_invite).getComponent().getClassName());
		// By this point the menu is finishing after starting the rows' screens.
		assertTrue(menu.isFinishing());

		// A second menu from the same feed intent finishes when back is pressed.
		MenuActivity again = menu(navIcon(FeedActivity.class, feed));
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	/** A menu the system restores hands over to the start screen, and stops and restarts as such. */
	@Test
	public void aRestoredMenuGoesHomeAndStops() {
		signedInUser();
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, new Intent().putExtra("from", 1)).setup();
		// recreate destroys and rebuilds the menu started with from=1, as a system restore would.
		menu.recreate();
		// The rebuilt menu starts HomeActivity with the same task flags the rows use.
		assertOpens(HomeActivity.class, shadowOf(menu.get()).getNextStartedActivity());
		// The test passes if none of these lifecycle calls throws.
		menu.pause().stop().restart().start().resume();
	}

	/** Each screen's nav icon opens the menu; the row of the screen below opens it anew. */
	@Test
	public void eachNavIconOpensTheMenuAndTheInboxRowReloadsTheInbox() {
		// Message id 1 gives InboxDetailsActivity something to show for messageid "1" below.
		Store.Message message = new Store.Message();
		message.id = 1;
		message.msgtype = "1";
		message.topic = message.question = "Which shoes?";
		signedInUser().inbox.add(message);
		// Each screen gets the extras its starter puts, and navIcon asserts that its icon leads to
		// the menu.
		navIcon(TodaysActivity.class, new Intent().putExtra("openlooktab", false));
		navIcon(GetStyleActivity.class, new Intent().putExtra("StyleProfile", false));
		navIcon(WishListActivity.class, new Intent().putExtra("fromProfile", false));
		navIcon(ProfileActivity.class, new Intent());
		navIcon(InboxDetailsActivity.class, new Intent().putExtra("messageid", "1"));
		MenuActivity fromInbox = menu(navIcon(InboxActivity.class, new Intent().putExtra("fromProfile", false)));
		fromInbox.findViewById(R.id.tv_menu_inbox).performClick();
		waitUntil(() -> shadowOf(fromInbox).peekNextStartedActivity() != null);
		assertOpens(InboxActivity.class, shadowOf(fromInbox).getNextStartedActivity());
	}
}
