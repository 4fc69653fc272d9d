/*
 * Opens Invite friends through the menu and checks each way to invite. SMS and email clicks are
 * judged by the intents they start; the email one wraps its intent, which carries the text, type
 * and an icon stream that must be readable. Facebook needs an account with publish permission set
 * on Session, and the post is read from Request.POSTS once the share completes. Tweet only toasts,
 * and the nav icon finishes the screen.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.Request;
import com.facebook.Session;
import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.Constants;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InviteFriendsActivityTest extends JobTestBase {

	private InviteFriendsActivity invite;

	/** The menu (opened from Profile) -> Invite friends. */
	private void openFromTheMenu() {
		signedInUser();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("from", 6)).setup().get();
		menu.findViewById(R.id.tv_menu_invite).performClick();
		invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicks a view and returns the intent it started, or null if none was.
	 */
	private Intent click(int id) {
		invite.findViewById(id).performClick();
		return shadowOf(invite).getNextStartedActivity();
	}

	@Test
	public void smsEmailAndFacebookInvitationsStartAndTweetIsComingSoon() throws Exception {
		openFromTheMenu();
		assertEquals("Check out www.stylenook.example - From Style Nook", click(R.id.etd_via_sms).getStringExtra("sms_body"));

		// The click starts a wrapping intent; the email itself sits in its EXTRA_INTENT.
		Intent email = click(R.id.edt_via_email).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Constants.inviteByEmailMsg, email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("message/rfc822", email.getType());
		Uri icon = email.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading one byte proves the icon URI resolves to content; try-with-resources closes the
		// stream.
		try (InputStream in = invite.getContentResolver().openInputStream(icon)) {
			assertTrue(in.read() >= 0);
		}

		Session.setAccount("ann@example.com", "fb-ann", "Ann", "Lee", "email", "user_birthday", "publish_actions");
		invite.findViewById(R.id.edt_via_facebook).performClick();
		// The progress bar shows at once, before the share completes.
		assertEquals(View.VISIBLE, invite.findViewById(R.id.progressBar1).getVisibility());
		waitUntil(() -> Request.POSTS.size() == 1);
		// The invite goes to me/photos, with the invite text as its name and image bytes as its
		// picture.
		assertEquals("me/photos", Request.POSTS.get(0).getGraphPath());
		assertEquals(Constants.inviteByFbMsg, Request.POSTS.get(0).getParameters().getString("name"));
		assertNotNull(Request.POSTS.get(0).getParameters().getByteArray("picture"));
		waitUntil(() -> "shared successfully".equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> invite.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

		invite.findViewById(R.id.edt_via_tweet).performClick();
		assertEquals(Constants.COMINGSOON, ShadowToast.getTextOfLatestToast());
		invite.findViewById(R.id.iv_navicon).performClick();
		assertTrue(invite.isFinishing());
	}
}
