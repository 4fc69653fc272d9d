/*
 * Checks password reset reached two ways. From the login screen's link, the user types an e-mail;
 * from Settings, the account's e-mail is already shown. A known e-mail brings a dialog whose
 * button finishes the screen. An unknown one brings a toast, and the screen stays open.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S5: reset password from the login screen's link and from Settings. */
public class ResetPasswordTest extends JobTestBase {

	private static ResetPasswordActivity openFromLoginLink() {
		// Login is built with no intent, and its reset link is textView1.
		MelteNorLoginActivity login = Robolectric.buildActivity(MelteNorLoginActivity.class).setup().get();
		login.findViewById(R.id.textView1).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
	}

	private static Dialog waitForDialog() {
		// Waits until the latest dialog exists and has its button1, so the dialog is read only
		// once it is ready to be tapped.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void knownEmailFromLoginLinkGetsSuccessDialog() {
		signedInUser();
		ResetPasswordActivity reset = openFromLoginLink();
		((EditText) reset.findViewById(R.id.textView2)).setText("ann@example.com");
		// The e-mail field is textView2, an EditText despite its id.
		reset.findViewById(R.id.button1).performClick();
		Dialog dialog = waitForDialog();
		dialog.findViewById(R.id.button1).performClick();
		assertTrue(reset.isFinishing());
	}

	@Test
	public void unknownEmailIsRefused() {
		ResetPasswordActivity reset = openFromLoginLink();
		((EditText) reset.findViewById(R.id.textView2)).setText("nobody@example.com");
		reset.findViewById(R.id.button1).performClick();
		// Waits for any toast, then checks that it is the refusal text.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No account with this e-mail", ShadowToast.getTextOfLatestToast());
		// The screen stays open for another try.
		assertFalse(reset.isFinishing());
	}

	@Test
	public void resetFromSettingsSendsTheAccountsEmail() {
		signedInUser();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.iv_setting).performClick();
		Intent next = shadowOf(profile).getNextStartedActivity();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		// Settings shows the account's e-mail, which Profile passes as an extra, so nothing is
		// typed before the reset button.
		assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
		settings.findViewById(R.id.button1).performClick();
		waitForDialog().findViewById(R.id.button1).performClick();
		assertTrue(settings.isFinishing());
	}
}
