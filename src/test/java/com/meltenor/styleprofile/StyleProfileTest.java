/*
 * Checks the welcome screen's three buttons and the fifteen-page style profile pager under
 * Robolectric. The profile test jumps between sections with the tab buttons, reads the page
 * counter and the edge arrows, and waits until the image loader's memory cache holds the expected
 * pictures. On both screens it checks that GetStyleActivity is started with the extras telling
 * where it was opened from.
 */
package com.meltenor.styleprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.activity.GetStyleActivity;
import com.meltenor.activity.MenuActivity;
import com.meltenor.activity.ProfileActivity;
import com.meltenor.activity.WelcomeProfileActivity;
import com.meltenor.util.GlobalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Y4 the welcome screen's buttons; Y5 the style profile's fifteen pages. */
public class StyleProfileTest extends JobTestBase {

	/**
	 * Picture URLs in the style profile are built from this prefix; shown() matches cache keys
	 * against it.
	 */
	private static final String PICTURES = "http://www.stylebrand.example/images/styleprofile/";

	private static String text(StyleProfileActivity profile, int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	/** Whether the image loader has shown the picture at url (its memory cache keeps one entry per url). */
	private static boolean shown(String url) {
		// Universal Image Loader keys its memory cache by the URL followed by "_" and the target
		// size, so a prefix match finds a picture whatever size it was decoded at.
		for (String key : GlobalApplication.imageLoader.getMemoryCache().keys()) {
			if (key.startsWith(url + "_")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void welcomeOpensGetStyledTheCheatSheetAndTheMenu() {
		signedInUser();
		WelcomeProfileActivity welcome = Robolectric.buildActivity(WelcomeProfileActivity.class).setup().get();
		assertEquals("Hi, Ann", ((TextView) welcome.findViewById(R.id.tv_hi)).getText().toString());

		welcome.findViewById(R.id.btn_stylepro).performClick();
		Intent getStyle = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GetStyleActivity.class.getName(), getStyle.getComponent().getClassName());
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertTrue(getStyle.getBooleanExtra("fromStyle", false));
		assertFalse(getStyle.getBooleanExtra("StyleProfile", true));

		welcome.findViewById(R.id.tv_cheet).performClick();
		assertEquals(StyleProfileActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		welcome.findViewById(R.id.iv_navicon).performClick();
		Intent menu = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
	}

	@Test
	public void styleProfileShowsTheBodyTypesFifteenPagesBySectionAndLeadsToGetStyled() {
		signedInUser();
		// The loader refuses cache calls before it is configured, hence the guard. Clearing stops
		// pictures cached by an earlier test from satisfying shown() too early.
		if (GlobalApplication.imageLoader.isInited()) {
			GlobalApplication.imageLoader.clearMemoryCache();
		}
		ProfileActivity from = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		from.findViewById(R.id.iv_style_profile).performClick();
		StyleProfileActivity profile = Robolectric.buildActivity(StyleProfileActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) profile.findViewById(R.id.viewPagerheader);
		assertEquals(15, pager.getAdapter().getCount());
		assertEquals("1 of 15", text(profile, R.id.nocount));
		// Page one: the user's name over the first hourglass body picture.
		StyleProfileAdapter pages = (StyleProfileAdapter) pager.getAdapter();
		assertEquals("Ann", ((TextView) pages.getItem(0).getView().findViewById(R.id.profile_name)).getText().toString());
		waitUntil(() -> shown(PICTURES + "hourglass-body-0-new.png"));

		profile.findViewById(R.id.tips).performClick();
		// The tips tab jumps to index 6, so the counter counts from 1 and reads "7 of 15".
		assertEquals(6, pager.getCurrentItem());
		assertEquals("7 of 15", text(profile, R.id.nocount));
		// A page change made outside the tabs must update the counter too.
		pager.setCurrentItem(7);
		assertEquals("8 of 15", text(profile, R.id.nocount));
		waitUntil(() -> shown(PICTURES + "hourglass-tips-1.png"));

		profile.findViewById(R.id.body).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1 of 15", text(profile, R.id.nocount));
		// The back arrow is hidden on the first page, and the right arrow on the last.
		assertEquals(View.GONE, profile.findViewById(R.id.backarrow).getVisibility());

		profile.findViewById(R.id.style).performClick();
		assertEquals(14, pager.getCurrentItem());
		assertEquals("15 of 15", text(profile, R.id.nocount));
		assertEquals(View.GONE, profile.findViewById(R.id.arrowright).getVisibility());
		waitUntil(() -> shown(PICTURES + "style-classy-new.png"));

		// The adapter is read again so the item at index 14 is taken from the pager as it is now.
		pages = (StyleProfileAdapter) pager.getAdapter();
		pages.getItem(14).getView().findViewById(R.id.add).performClick();
		Intent getStyle = shadowOf(profile).getNextStartedActivity();
		assertEquals(GetStyleActivity.class.getName(), getStyle.getComponent().getClassName());
		assertTrue(getStyle.getBooleanExtra("fromStyle", false));
		// Unlike the welcome screen's button, this path sets StyleProfile to true.
		assertTrue(getStyle.getBooleanExtra("StyleProfile", false));
	}
}
