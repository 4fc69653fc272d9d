/*
 * Covers asking a question about a look. Sending is refused with a toast while the box is empty. A
 * typed question goes through a confirm dialog to the backend store and lands as one unread inbox
 * message tied to the look's board and variant. When the backend refuses an expired token, its own
 * message is shown and the inbox stays empty.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TalkActivityTest extends InboxScreens {

	/**
	 * I1: talk about a look of "ways to style": an empty message gets the app's own toast and no
	 * dialog; a typed one, confirmed, becomes an unread inbox message about that look and is thanked for.
	 */
	@Test
	public void talkAboutALook() {
		Store.User ann = signedInUser();
		WayToStyleActivity ways = Robolectric.buildActivity(WayToStyleActivity.class, new Intent().putExtra("itemId", "1")).setup().get();
		ListView looks = (ListView) ways.findViewById(R.id.listView1);
		waitUntil(() -> looks.getAdapter() != null);
		layout(ways);
		looks.getChildAt(0).findViewById(R.id.rl_talk).performClick();
		TalkActivity talk = follow(ways, TalkActivity.class);

		// The dialog count is taken before the empty send, so an unchanged count afterwards proves
		// that no dialog opened.
		int dialogs = ShadowDialog.getShownDialogs().size();
		talk.findViewById(R.id.iv_send).performClick();
		assertEquals(Constants.QUESTIONCHECK, ShadowToast.getTextOfLatestToast());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		EditText question = (EditText) talk.findViewById(R.id.question_txt);
		question.setText("Flats or heels with this?");
		talk.findViewById(R.id.iv_send).performClick();
		// This btn_send is on the confirm dialog; the second one further down closes the thanks
		// dialog, and the screen then finishes.
		clickInDialog(R.id.btn_send);
		// The box is cleared once the backend's answer is in.
		waitUntil(() -> question.getText().length() == 0);
		assertEquals(1, ann.inbox.size());
		Store.Message m = ann.inbox.get(0);
		assertEquals("Flats or heels with this?", m.question);
		// Board 1 and variant news3a belong to the look in the first row of item 1's ways to
		// style, where the talk tap started.
		assertEquals(Integer.valueOf(1), m.boardId);
		assertEquals("news3a", m.variant);
		assertFalse(m.read);
		clickInDialog(R.id.btn_send);
		assertTrue(talk.isFinishing());
	}

	/** The backend's refusal (an expired sign-in) is shown as its message and nothing is kept. */
	@Test
	public void refusalIsShown() {
		Store.User ann = signedInUser();
		// The token is changed on the store's user rather than in preferences, so the backend
		// rejects the send with its own message.
		ann.token = "expired";
		Intent look = new Intent().putExtra("itemImg", "").putExtra("variant", "news3a").putExtra("boardId", "1");
		TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, look).setup().get();
		((EditText) talk.findViewById(R.id.question_txt)).setText("Flats or heels?");
		talk.findViewById(R.id.iv_send).performClick();
		clickInDialog(R.id.btn_send);
		waitUntil(() -> "Unknown token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ann.inbox.isEmpty());
	}
}
