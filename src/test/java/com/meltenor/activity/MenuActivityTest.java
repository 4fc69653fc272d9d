package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MenuActivityTest extends JobTestBase {

	/** Opens the screen as its starter does and taps its nav icon: the menu's intent. */
	private static Intent navIcon(Class<? extends Activity> screen, Intent intent) {
		Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
		activity.findViewById(R.id.iv_navicon).performClick();
		Intent menu = shadowOf(activity).getNextStartedActivity();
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
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Test
	public void feedNavIconSlidesTheFeedAsideAndEachRowOpensItsScreen() {
		signedInUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent feed = shadowOf(home).getNextStartedActivity();
		MenuActivity menu = menu(navIcon(FeedActivity.class, feed));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		ImageView cover = (ImageView) menu.findViewById(R.id.slidedout_cover);
		assertTrue(cover.getDrawable() instanceof BitmapDrawable);
		assertTrue(cover.getTranslationX() > 0);
		assertTrue(menu.findViewById(R.id.tv_menu_feed).isShown());

		assertOpens(TodaysActivity.class, tap(menu, R.id.tv_menu_today));
		assertOpens(GetStyleActivity.class, tap(menu, R.id.tv_menu_getstyle));
		Intent wishes = tap(menu, R.id.tv_menu_wishlist);
		assertOpens(WishListActivity.class, wishes);
		assertFalse(wishes.getBooleanExtra("fromProfile", true));
		assertOpens(ProfileActivity.class, tap(menu, R.id.tv_menu_profile));
		menu.findViewById(R.id.tv_menu_inbox).performClick();
		waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
		assertOpens(InboxActivity.class, shadowOf(menu).getNextStartedActivity());
		assertEquals(InviteFriendsActivity.class.getName(), tap(menu, R.id.tv_menu_invite).getComponent().getClassName());
		assertTrue(menu.isFinishing());

		MenuActivity again = menu(navIcon(FeedActivity.class, feed));
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	/** The row of the screen below only closes the menu; every other screen's rows open theirs. */
	@Test
	public void eachNavIconOpensTheMenuForItsScreen() {
		Store.Message message = new Store.Message();
		message.id = 1;
		message.msgtype = "1";
		message.topic = message.question = "Which shoes?";
		signedInUser().inbox.add(message);
		assertNull(tap(menu(navIcon(FeedActivity.class, new Intent().putExtra("pushcomes", false))), R.id.tv_menu_feed));
		assertNull(tap(menu(navIcon(TodaysActivity.class, new Intent().putExtra("openlooktab", false))), R.id.tv_menu_today));
		assertNull(tap(menu(navIcon(GetStyleActivity.class, new Intent().putExtra("StyleProfile", false))), R.id.tv_menu_getstyle));
		assertNull(tap(menu(navIcon(WishListActivity.class, new Intent().putExtra("fromProfile", false))), R.id.tv_menu_wishlist));
		assertNull(tap(menu(navIcon(InboxActivity.class, new Intent().putExtra("fromProfile", false))), R.id.tv_menu_inbox));
		MenuActivity fromProfile = menu(navIcon(ProfileActivity.class, new Intent()));
		assertNull(tap(fromProfile, R.id.tv_menu_profile));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(fromProfile.isFinishing());

		// Welcome and an inbox message opened from a push have no row of their own
		assertOpens(FeedActivity.class, tap(menu(navIcon(WelcomeProfileActivity.class, new Intent())), R.id.tv_menu_feed));
		assertOpens(WishListActivity.class,
				tap(menu(navIcon(InboxDetailsActivity.class, new Intent().putExtra("messageid", "1"))), R.id.tv_menu_wishlist));
	}
}
