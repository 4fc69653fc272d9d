/*
 * Shared helpers for the inbox tests: following the screen a click started, seeding messages in a
 * backend user, opening the inbox from the profile, and finding views in dialogs. follow and start
 * wait for a started intent, check its target class, build that activity from it and lay it out,
 * so rows exist for getChildAt. profile clears GlobalApplication.gInboxlist first, since that
 * static list outlives each screen.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.GlobalApplication;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the inbox and talk job tests share. */
abstract class InboxScreens extends JobTestBase {

	/** Opens the screen the activity started last (waiting for it), which must be of the given class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return start(from, screen).get();
	}

	/** The same, with the screen's controller, laid out on a tall screen so that lists make their rows. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
		// Peeks rather than takes, so the intent stays queued for the next line.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails early when the click led elsewhere, rather than building the wrong screen.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		layout(controller.get());
		return controller;
	}

	/** A message in the user's inbox, as the backend keeps one asked by talk or ask. */
	static Store.Message message(Store.User user, String question, boolean read) {
		Store.Message m = new Store.Message();
		// Ids start at 10 and grow with the inbox size: the first message gets 10, the second 11,
		// so they stay distinct while none is removed.
		m.id = 10 + user.inbox.size();
		m.msgtype = "0";
		m.topic = "Look feedback";
		m.question = question;
		m.answer = "Try the blue one.";
		m.lookImage = "images/look1.png";
		m.read = read;
		// Put at index 0, so the newest message is first in the inbox.
		user.inbox.add(0, m);
		return m;
	}

	/** Profile -> inbox, as the signed-in user opens it. */
	static InboxActivity openInbox() {
		return follow(profile(), InboxActivity.class);
	}

	/** The profile, its inbox link clicked. */
	static ProfileActivity profile() {
		GlobalApplication.gInboxlist.clear();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// Drops intents the profile started during setup, so the next one queued is the inbox
		// link's.
		shadowOf(profile).clearNextStartedActivities();
		profile.findViewById(R.id.iv_likeear).performClick();
		return profile;
	}

	static View lastDialog() {
		assertNotNull(ShadowDialog.getLatestDialog());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Clicks a view of the dialog showing it that was shown last (waiting for one), past any
	 * dialog a screen of an earlier step shows later.
	 */
	static void clickInDialog(int id) {
		waitUntil(() -> viewInDialog(id) != null);
		viewInDialog(id).performClick();
	}

	private static View viewInDialog(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the last shown dialog back, skipping closed ones, so the topmost open dialog
		// wins over an equal id in an older one.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = dialogs.get(i).findViewById(id);
			if (dialogs.get(i).isShowing() && view != null) {
				return view;
			}
		}
		return null;
	}

	static ListView list(InboxActivity inbox) {
		return (ListView) inbox.findViewById(R.id.list);
	}
}
