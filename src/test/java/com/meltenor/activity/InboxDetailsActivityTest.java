/*
 * Covers the message detail screen opened from an inbox row: what it shows, that opening marks the
 * message read in the backend, the shared list and the stored count, and its mood and reply
 * actions. A second test empties the user's inbox after the list has loaded, so the detail request
 * is refused. Results that arrive later are awaited on the backend message's fields or on the
 * latest toast.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.backend.Store;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InboxDetailsActivityTest extends InboxScreens {

	/**
	 * I3: a tapped message shows its question and answer page and is read everywhere; more shows
	 * the look; a mood picked in the arc menu and a reply are sent.
	 */
	@Test
	public void messageShowsAndTakesMoodAndReply() {
		Store.User ann = signedInUser();
		Store.Message m = message(ann, "Does this suit me?", false);
		InboxActivity inbox = openInbox();
		ListView list = list(inbox);
		list.performItemClick(list.getChildAt(0), 0, 0);
		InboxDetailsActivity detail = follow(inbox, InboxDetailsActivity.class);
		// The question text fills in only after the detail load, so an empty text means the
		// response has not arrived.
		waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_question_detail).length() > 0);
		assertEquals("Does this suit me?", text(detail.getWindow().getDecorView(), R.id.tv_question_detail));
		assertEquals("Look feedback", text(detail.getWindow().getDecorView(), R.id.tv_topic_detail));
		// The web view must have loaded the answer page the backend serves for this message's id.
		assertEquals(Answers.page("inbox", m.id), shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(m.read);
		assertEquals("true", GlobalApplication.gInboxlist.get(0).getRead());
		assertEquals("1", new MyPreference(RuntimeEnvironment.getApplication()).getInboxRead());

		detail.findViewById(R.id.tv_more).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_item_img).getVisibility());

		ViewGroup arc = (ViewGroup) detail.findViewById(R.id.arc_menu_2);
		// Two clicks in the arc menu pick a mood; confirming its dialog stores mood "3" on the
		// backend message.
		arc.getChildAt(0).performClick();
		arc.getChildAt(1).performClick();
		assertEquals(detail.getString(R.string.tittle_happy), text(lastDialog(), R.id.tv_tittle));
		clickInDialog(R.id.iv_okbutton);
		waitUntil(() -> "3".equals(m.mood));

		((EditText) detail.findViewById(R.id.editText1)).setText("And with a hat?");
		detail.findViewById(R.id.button2).performClick();
		// The first send dialog sends the reply; once the backend holds it, the next send click
		// finishes the screen.
		clickInDialog(R.id.btn_send);
		waitUntil(() -> m.replies.contains("And with a hat?"));
		clickInDialog(R.id.btn_send);
		assertTrue(detail.isFinishing());
	}

	/** A message the backend no longer knows: its refusal is shown and the wait dialog closes. */
	@Test
	public void refusedMessageClosesTheWait() {
		Store.User ann = signedInUser();
		message(ann, "Does this suit me?", false);
		InboxActivity inbox = openInbox();
		// Cleared after the list loaded, so the row still shows while the backend no longer knows
		// its id.
		ann.inbox.clear();
		ListView list = list(inbox);
		list.performItemClick(list.getChildAt(0), 0, 0);
		follow(inbox, InboxDetailsActivity.class);
		waitUntil(() -> "Unknown messageId".equals(ShadowToast.getTextOfLatestToast()));
		// The wait dialog must be dismissed on the refusal, not left over the screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
