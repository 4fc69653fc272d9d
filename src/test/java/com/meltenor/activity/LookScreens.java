/*
 * Shared steps for the item, look and list tests. Unlike InboxScreens.follow, follow here neither
 * waits nor lays out: the click must already have started the screen. postingToFacebook sets both
 * the user's permission and an open session, recycledRow makes a list reuse a row view, and logged
 * and posted read Robolectric's log and the recorded Facebook requests.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.Request;
import com.facebook.Session;
import com.meltenor.JobTestBase;
import com.meltenor.util.MyPreference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Steps the item, look and list job tests share: opening screens and posting to Facebook. */
abstract class LookScreens extends JobTestBase {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the activity started last, which must be of the given class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// A missing intent fails with a message rather than a NullPointerException on the next
		// line.
		assertNotNull("no screen started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** The user lets faved looks be posted, with a Facebook session that may post. */
	static void postingToFacebook(Activity activity) {
		// Both the preference and an open session with publish_actions are set; the empty callback
		// ignores session state changes.
		new MyPreference(activity).setPostFavLooks(true);
		Session.setAccount("ann@example.com", "77", "Ann", "Lee", "publish_actions");
		Session.openActiveSession(activity, false, (session, state, e) -> { });
	}

	/** The list laid out short, scrolled to the position: its first row is drawn in a recycled view. */
	static View recycledRow(ListView list, int position) {
		// A 300-high layout keeps few rows drawn; after setSelection, the second layout draws from
		// the position and reuses a view from the first.
		layout(list, 300);
		list.setSelection(position);
		layout(list, 300);
		// Confirms the scroll took effect before the row is returned.
		assertEquals(position, list.getFirstVisiblePosition());
		return list.getChildAt(0);
	}

	/** Whether a line the app logged holds the text. */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Log items with no message are skipped.
			if (item.msg != null && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The text of the one Facebook post made. */
	static String posted() {
		// The wait ends only when exactly one post is recorded.
		waitUntil(() -> Request.POSTS.size() == 1);
		return Request.POSTS.get(0).getParameters().getString("name");
	}
}
