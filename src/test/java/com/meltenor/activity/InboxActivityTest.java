package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class InboxActivityTest extends InboxScreens {

	/** I2: the profile's inbox lists the user's messages, read ones greyed, and keeps the counts. */
	@Test
	public void profileOpensTheInbox() {
		Store.User ann = signedInUser();
		message(ann, "Does this suit me?", true);
		message(ann, "Which shoes?", false);
		InboxActivity inbox = openInbox();
		ListView list = list(inbox);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Which shoes?", text(list.getChildAt(0), R.id.tv_question));
		assertEquals("Look feedback", text(list.getChildAt(0), R.id.tv_topic));
		int unread = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_question)).getCurrentTextColor();
		int read = ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_question)).getCurrentTextColor();
		assertEquals(inbox.getResources().getColor(R.color.black), unread);
		assertEquals(inbox.getResources().getColor(R.color.inbox_read), read);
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
		assertEquals(null, inbox.findViewById(R.id.list));
		assertTrue(inbox.findViewById(R.id.iv_inbox).isShown());
	}

	/** Coming back from asking a question leaves the unread rows unread. */
	@Test
	public void returningFromAskKeepsRowsUnread() {
		Store.User ann = signedInUser();
		message(ann, "Which shoes?", false);
		ActivityController<InboxActivity> inbox = start(profile(), InboxActivity.class);
		inbox.get().findViewById(R.id.iv_inbox).performClick();
		follow(inbox.get(), AddYourQuestionActivity.class).finish();
		inbox.pause().stop().restart().start().resume();
		assertEquals("false", com.meltenor.util.GlobalApplication.gInboxlist.get(0).getRead());
	}
}
