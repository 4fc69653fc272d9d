/*
 * Drives the feed's info icon through Robolectric. A signed-in user reaches the social panel,
 * where each link icon starts an ACTION_VIEW intent, the write-to-us icon raises a dialog and a
 * back press finishes the panel. A guest is sent to sign in with a toast instead. Each screen is
 * built from the intent the previous screen queued.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SocialMediaActivityTest extends JobTestBase {

	/**
	 * For a signed-in user, the home screen queues the feed intent during setup without any tap,
	 * so the feed is built straight from that intent.
	 */
	private static FeedActivity feed() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent toFeed = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(FeedActivity.class, toFeed).setup().get();
	}

	/**
	 * Taps one link icon and returns the URI carried by the view intent it started. Each call pops
	 * that intent from the panel's queue, so calls in a row each see their own intent.
	 */
	private static String open(SocialMediaActivity panel, int icon) {
		panel.findViewById(icon).performClick();
		Intent intent = shadowOf(panel).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void infoIconOpensThePanelWhoseLinksRateAndFeedbackStartWhatTheyName() {
		signedInUser();
		FeedActivity feed = feed();
		feed.findViewById(R.id.iv_info).performClick();
		Intent toPanel = shadowOf(feed).getNextStartedActivity();
		assertEquals(SocialMediaActivity.class.getName(), toPanel.getComponent().getClassName());
		SocialMediaActivity panel = Robolectric.buildActivity(SocialMediaActivity.class, toPanel).setup().get();

		assertEquals(Constants.FACEBOOK, open(panel, R.id.iv_fb));
		assertEquals(Constants.TWITTER, open(panel, R.id.iv_tw));
		assertEquals(Constants.PINTEREST, open(panel, R.id.iv_pint));
		assertEquals(Constants.INSTAGRAM, open(panel, R.id.iv_instag));
		assertEquals(Constants.WORDPRESS, open(panel, R.id.iv_word));
		assertEquals("http://market.android.com/details?id=com.meltenor", open(panel, R.id.iv_some));
		panel.findViewById(R.id.iv_write_tous).performClick();
		assertEquals("Message Center", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		panel.onBackPressed();
		assertTrue(panel.isFinishing());
	}

	@Test
	public void aGuestIsSentToSignIn() {
		// A guest's home screen starts nothing by itself, so the feed is reached through the
		// tv_home tap first.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_home).performClick();
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		feed.findViewById(R.id.iv_info).performClick();
		assertEquals(MelteNorLoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Constants.LOGINORSIGNUP, ShadowToast.getTextOfLatestToast());
	}
}
