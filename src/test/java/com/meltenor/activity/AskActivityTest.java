/*
 * Checks votes on an asked question, first on feed row 4 and then on its answer page. Like and
 * not-so-much change the row's counts and button backgrounds at once and reach the backend's
 * askedLikes. The answer page in AskActivity shows its vote bar only after its web page finishes,
 * with the same counts. Going back shows the row with the counts and backgrounds the page left.
 */
package com.meltenor.activity;

import static com.meltenor.activity.FeedActivityTest.backTo;
import static com.meltenor.activity.FeedActivityTest.delivered;
import static com.meltenor.activity.FeedActivityTest.openFeed;
import static com.meltenor.activity.FeedActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** F5: like and not so much on an asked question, in the feed and in AskActivity. */
public class AskActivityTest extends JobTestBase {

	/**
	 * The resource the background drawable was created from tells which picture a button shows,
	 * such as likebtn_red after a like.
	 */
	private static int background(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void votesOnTheRowThenTheAnswerPageWithTheSameVotes() {
		// A user in the store already likes question 1, so the row starts at one like.
		store().users.get(2).askedLikes.put(1, 1);
		ActivityController<FeedActivity> controller = openFeed(true);
		FeedActivity feed = controller.get();
		Store.User ann = store().userByEmail("ann@example.com");

		View asked = row(feed, 4);
		assertEquals("1", text(asked, R.id.textView4));
		// A like raises the count to 2 and is stored as 1. Not so much then replaces it, stored as
		// 2, so likes fall back to 1 and not-so-much shows 1.
		asked.findViewById(R.id.button1).performClick();
		assertEquals("2", text(asked, R.id.textView4));
		assertEquals(R.drawable.likebtn_red, background(asked.findViewById(R.id.button1)));
		waitUntil(() -> Integer.valueOf(1).equals(ann.askedLikes.get(1)));
		asked.findViewById(R.id.button2).performClick();
		assertEquals("1", text(asked, R.id.textView4));
		assertEquals("1", text(asked, R.id.textView5));
		assertEquals(R.drawable.notsomuch_red, background(asked.findViewById(R.id.button2)));
		waitUntil(() -> Integer.valueOf(2).equals(ann.askedLikes.get(1)));

		asked.findViewById(R.id.imageView1).performClick();
		AskActivity ask = Robolectric.buildActivity(AskActivity.class, delivered(shadowOf(feed).getNextStartedActivity())).setup().get();
		View screen = ask.findViewById(android.R.id.content);
		WebView web = (WebView) ask.findViewById(R.id.webView);
		assertEquals("http://www.fashionfeed.example/pages/answer/1.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("Emma", text(screen, R.id.textView1));
		// The vote bar stays GONE until onPageFinished is called by hand with the loaded url.
		assertEquals(View.GONE, ask.findViewById(R.id.parentLayout2).getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, ask.findViewById(R.id.parentLayout2).getVisibility());
		assertEquals("1", text(screen, R.id.textView4));
		assertEquals("1", text(screen, R.id.textView5));

		// Liking on the page turns the not-so-much vote into a like: 2 likes and the other count
		// hidden. A second like tap withdraws it, leaving 1 like and no stored vote.
		ask.findViewById(R.id.button1).performClick();
		assertEquals("2", text(screen, R.id.textView4));
		assertEquals("", text(screen, R.id.textView5));
		waitUntil(() -> Integer.valueOf(1).equals(ann.askedLikes.get(1)));
		ask.findViewById(R.id.button1).performClick();
		assertEquals("1", text(screen, R.id.textView4));
		waitUntil(() -> !ann.askedLikes.containsKey(1));

		ask.findViewById(R.id.iv_navicon).performClick();
		// Back in the feed the row is read again and shows the page's final state: one like, no
		// not-so-much, and the grey like button.
		backTo(controller);
		asked = row(feed, 4);
		assertEquals("1", text(asked, R.id.textView4));
		assertEquals("", text(asked, R.id.textView5));
		assertEquals(R.drawable.likebt_grey, background(asked.findViewById(R.id.button1)));
		assertNull(ann.askedLikes.get(1));
	}
}
