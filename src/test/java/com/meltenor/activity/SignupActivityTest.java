/*
 * Checks sign-up from HomeActivity's Sign up link. Each test builds Home, taps the link, builds
 * SignupActivity from the intent it starts, then fills name, e-mail and password and taps the
 * sign-up image. Success leads to the user type screen with the account stored; a taken e-mail
 * brings a toast and no new screen.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** S4: sign up from the launcher's "Sign up". */
public class SignupActivityTest extends JobTestBase {

	private SignupActivity signup;

	@Before
	public void openSignupScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_signup).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		signup = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
	}

	private void signUp(String name, String email, String password) {
		((EditText) signup.findViewById(R.id.etd_name)).setText(name);
		((EditText) signup.findViewById(R.id.edt_email)).setText(email);
		((EditText) signup.findViewById(R.id.edt_password)).setText(password);
		signup.findViewById(R.id.iv_signup).performClick();
	}

	@Test
	public void signUpReachesUsertype() {
		signUp("Bea", "bea@example.com", "pass1");
		// Sign-up answers asynchronously, so the test polls for the started screen.
		waitUntil(() -> shadowOf(signup).peekNextStartedActivity() != null);
		Intent next = shadowOf(signup).getNextStartedActivity();
		assertEquals(UsertypeActivity.class.getName(), next.getComponent().getClassName());
		// The default is true, so this passes only if fromLogin is present and false.
		assertFalse(next.getBooleanExtra("fromLogin", true));
		// The new account holds the typed name and password, and its token is the one saved in
		// preferences.
		Store.User user = store().userByEmail("bea@example.com");
		assertEquals("Bea", user.name);
		assertEquals("pass1", user.password);
		MyPreference stored = new MyPreference(signup);
		assertEquals(user.token, stored.getToken());
		assertEquals("Bea", stored.getName());
		// Unlike sign-in, sign-up leaves isFromLogin false.
		assertFalse(stored.getIsFromLogin());
	}

	@Test
	public void takenEmailIsRefused() {
		signedInUser();
		signUp("Ann Two", "ann@example.com", "other");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(signup).getNextStartedActivity());
		// Exactly one account with that e-mail remains, so the refused sign-up added nothing.
		assertEquals(1, store().users.values().stream().filter(u -> "ann@example.com".equals(u.email)).count());
	}
}
