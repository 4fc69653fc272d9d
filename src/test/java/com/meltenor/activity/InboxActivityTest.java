/*
 * Checks the inbox list reached from the profile and from the menu, its read and unread colouring,
 * and the counts it stores in MyPreference. Messages are added straight to the signed-in user's
 * backend record with the shared message helper, which puts each new one first, so the last added
 * is row 0. readMarkingAndCounts keeps one controller and walks it through pause, stop, restart,
 * start and resume after each child screen, as a return to the inbox would. Colours are compared
 * as resolved ints against the black and inbox_read resources.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class InboxActivityTest extends InboxScreens {

	/**
	 * Resolved once per test instance from the app's resources, so a colour change in the resource
	 * file needs no change here.
	 */
	final int black = RuntimeEnvironment.getApplication().getResources().getColor(R.color.black);
	final int grey = RuntimeEnvironment.getApplication().getResources().getColor(R.color.inbox_read);

	/**
	 * Reads the current text colour of the question line in a drawn row; the index counts drawn
	 * children, so the list must be laid out first.
	 */
	static int questionColour(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_question)).getCurrentTextColor();
	}

	/** I2: the profile's inbox lists the user's messages, read ones greyed, and keeps the counts. */
	@Test
	public void profileOpensTheInbox() {
		Store.User ann = signedInUser();
		// Added first, so it ends up in row 1 once the next message is put in front of it.
		message(ann, "Does this suit me?", true);
		message(ann, "Which shoes?", false);
		InboxActivity inbox = openInbox();
		ListView list = list(inbox);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Which shoes?", text(list.getChildAt(0), R.id.tv_question));
		assertEquals("Look feedback", text(list.getChildAt(0), R.id.tv_topic));
		assertEquals(black, questionColour(list, 0));
		assertEquals(grey, questionColour(list, 1));
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		assertEquals("1", preference.getInboxRead());
		assertEquals("2", preference.getInboxUnRead());
	}

	/** I2 from the menu: an empty inbox shows its empty view and keeps the header. */
	@Test
	public void menuOpensAnEmptyInbox() {
		signedInUser();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.iv_navicon).performClick();
		MenuActivity menu = follow(profile, MenuActivity.class);
		menu.findViewById(R.id.tv_menu_inbox).performClick();
		InboxActivity inbox = follow(menu, InboxActivity.class);
		// The empty view is the first child of rl_all_view, and its own first child carries the
		// message text.
		ViewGroup empty = (ViewGroup) ((ViewGroup) inbox.findViewById(R.id.rl_all_view)).getChildAt(0);
		assertEquals("Your inbox is empty", ((TextView) empty.getChildAt(0)).getText().toString());
		// With an empty inbox the list view is absent from the hierarchy, not merely hidden.
		assertNull(inbox.findViewById(R.id.list));
		assertTrue(inbox.findViewById(R.id.iv_inbox).isShown());
	}

	/**
	 * Only the opened row turns read, and counts once; coming back from Ask marks none, also
	 * after a row was tapped offline.
	 */
	@Test
	public void readMarkingAndCounts() {
		Store.User ann = signedInUser();
		message(ann, "Does this suit me?", false);
		message(ann, "Which shoes?", false);
		ActivityController<InboxActivity> inbox = start(profile(), InboxActivity.class);
		ListView list = list(inbox.get());
		// Going to Ask and back first checks that a return with no row opened leaves row 0 unread.
		inbox.get().findViewById(R.id.iv_inbox).performClick();
		follow(inbox.get(), AddYourQuestionActivity.class).finish();
		inbox.pause().stop().restart().start().resume();
		assertEquals("false", GlobalApplication.gInboxlist.get(0).getRead());
		// Row 1 is opened twice to check it is counted once: the stored read count is still "1" at
		// the end.
		for (int i = 0; i < 2; i++) {
			// Position 1 and id 1 point at the second row, the message added first, "Does this
			// suit me?".
			list.performItemClick(list.getChildAt(1), 1, 1);
			InboxDetailsActivity detail = follow(inbox.get(), InboxDetailsActivity.class);
			// Waiting for the arc menu lets the detail screen finish building before it is closed.
			waitUntil(() -> detail.findViewById(R.id.arc_menu_2) != null);
			detail.finish();
			inbox.pause().stop().restart().start().resume();
		}
		// With no network, the tap on row 0 must leave it unread in the shared list, in its colour
		// and in the backend.
		shadowOf((ConnectivityManager) inbox.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, 0);
		inbox.get().findViewById(R.id.iv_inbox).performClick();
		follow(inbox.get(), AddYourQuestionActivity.class).finish();
		inbox.pause().stop().restart().start().resume();
		// Laid out again so the drawn children show the colours of the rows as they now stand.
		layout(inbox.get());
		assertEquals("false", GlobalApplication.gInboxlist.get(0).getRead());
		assertEquals(black, questionColour(list, 0));
		assertEquals(grey, questionColour(list, 1));
		assertEquals("1", new MyPreference(RuntimeEnvironment.getApplication()).getInboxRead());
		// The first message stays unread in the backend while the one opened twice is read.
		assertTrue(!ann.inbox.get(0).read && ann.inbox.get(1).read);
	}
}
