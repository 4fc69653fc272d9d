package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** S1: where the launcher sends a user who signed in earlier, and a guest. */
public class LaunchRoutingTest extends JobTestBase {

	private static Intent launch() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void finishedUserReachesFeed() {
		signedInUser();
		Intent next = launch();
		assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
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

		preference.setStylePrefValue(9, "0");
		preference.setBodyType("");
		assertEquals(UsertypeActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void guestBrowsesFeed() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_home).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("", new MyPreference(home).getToken());
	}
}
