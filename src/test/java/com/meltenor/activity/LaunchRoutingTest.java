/*
 * Checks the screen HomeActivity starts at launch, read from the next started intent. A signed-in
 * user with complete preferences goes to the feed; "-1" at style slot 9, or an empty body type,
 * sends them to Usertype instead. With no user nothing starts, and the guest link opens the feed
 * with an empty token.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** S1: where the launcher sends a user who signed in earlier, and what a new user sees and picks. */
public class LaunchRoutingTest extends JobTestBase {

	private static Intent launch() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Null when home starts nothing, as for a new user.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void finishedUserReachesFeed() {
		signedInUser();
		Intent next = launch();
		assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
		// The default is true, so this passes only if the extra is present and false.
		assertFalse(next.getBooleanExtra("pushcomes", true));
	}

	@Test
	public void userWithoutQuizOrBodyTypeReachesUsertype() {
		signedInUser();
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		preference.setStylePrefValue(9, "-1");
		Intent next = launch();
		assertEquals(UsertypeActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("fromLogin", true));

		// Slot 9 goes back to "0" so that only the emptied body type causes the second route.
		preference.setStylePrefValue(9, "0");
		preference.setBodyType("");
		assertEquals(UsertypeActivity.class.getName(), launch().getComponent().getClassName());
	}

	/**
	 * A new user sees the four choices and browses as a guest, also after the Play Services
	 * dialog returns with no Facebook session open.
	 */
	@Test
	public void newUserSeesTheFourChoicesAndBrowsesAsGuest() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNull(shadowOf(home).getNextStartedActivity());
		// Delivers result code RESULT_CANCELED with no data for request 9000; the four choices
		// must still show.
		home.onActivityResult(9000, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_fb).getVisibility());
		assertEquals("Sign in", ((TextView) home.findViewById(R.id.tv_signin)).getText().toString());
		assertEquals("Sign up", ((TextView) home.findViewById(R.id.tv_signup)).getText().toString());
		assertEquals("Browse as guest", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
		home.findViewById(R.id.tv_home).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("", new MyPreference(home).getToken());
	}
}
