/*
 * Checks that the two posting toggles in Settings write straight to MyPreference. Settings is
 * opened from Profile with an active Facebook session, which shows the layout holding the toggles
 * and hides the other one. Each click flips exactly one stored flag.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** S6: the two Facebook posting toggles, in Settings opened from Profile with a Facebook session. */
public class SettingActivityTest extends JobTestBase {

	@Test
	public void togglesChangeThePostingPreferences() {
		signedInUser();
		// A new Session made active is the setup under which linearLayout2 shows and linearLayout1
		// is gone.
		Session.setActiveSession(new Session());
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.iv_setting).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.linearLayout2).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.linearLayout1).getVisibility());
		MyPreference preference = new MyPreference(settings);
		// The starting values are read rather than assumed, so the test holds for any defaults.
		boolean favLooks = preference.getPostFavLooks();
		boolean wantList = preference.getPostWantList();
		ToggleButton first = (ToggleButton) settings.findViewById(R.id.toggleButton1);
		assertEquals(favLooks, first.isChecked());

		// The preference changes on click with no save step, and the other flag keeps its value.
		first.performClick();
		assertEquals(!favLooks, preference.getPostFavLooks());
		assertEquals(wantList, preference.getPostWantList());
		settings.findViewById(R.id.toggleButton2).performClick();
		assertEquals(!wantList, preference.getPostWantList());
		// A second click on the first toggle restores its original value.
		first.performClick();
		assertEquals(favLooks, preference.getPostFavLooks());
	}
}
