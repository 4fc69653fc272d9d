/*
 * Logs out through Profile's logout icon and the positive button of its confirm dialog, then
 * checks that the login screen opens, the stored token and name are empty, the profile picture
 * file is gone and the backend no longer knows the token.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** S8: logout from Profile. */
public class LogoutTest extends JobTestBase {

	@Test
	public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
		signedInUser();
		// Created first, so its deletion can be seen.
		new File(GlobalApplication.pathofpicture).createNewFile();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.iv_Logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The login screen may start later than the click, so the test waits for it.
		waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
		Intent next = shadowOf(profile).getNextStartedActivity();
		assertEquals(MelteNorLoginActivity.class.getName(), next.getComponent().getClassName());
		MyPreference stored = new MyPreference(profile);
		assertEquals("", stored.getToken());
		assertEquals("", stored.getName());
		assertFalse(new File(GlobalApplication.pathofpicture).exists());
		assertNull(store().userByToken("token-ann"));
	}
}
