/*
 * Checks e-mail sign-in. Each test starts from HomeActivity with preferences cleared, taps its
 * Sign in link and builds the login activity from the intent that link starts. The tests then fill
 * the two fields and tap the login image. They check what MyPreference holds and which screen, if
 * any, starts next.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S2: sign in by e-mail from the launcher's "Sign in". */
public class MelteNorLoginActivityTest extends JobTestBase {

	private Store.User user;
	private MelteNorLoginActivity login;

	@Before
	public void openLoginScreen() {
		// Supplies the account whose e-mail and password the first test types. Its token is what a
		// good sign-in must store.
		user = signedInUser();
		HomeActivity.isThreadAlive = true;
		// Clears any stored preferences so nothing is already there when login starts. The refusal
		// test relies on the token then reading as empty.
		new MyPreference(RuntimeEnvironment.getApplication()).clearAllPreference();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_signin).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		login = Robolectric.buildActivity(MelteNorLoginActivity.class, next).setup().get();
	}

	private void type(String email, String password) {
		((EditText) login.findViewById(R.id.edt_email)).setText(email);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
	}

	@Test
	public void signInStoresUserAndReachesFeed() {
		type("ann@example.com", "secret");
		login.findViewById(R.id.iv_redringLogin).performClick();
		// Sign-in answers asynchronously, so the test polls for the started screen before reading
		// it.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(FeedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		MyPreference stored = new MyPreference(login);
		assertEquals(user.token, stored.getToken());
		assertEquals("Ann", stored.getName());
		// Profile values of the stored user come back as strings, such as body type "2" and style
		// preference 9 as "0".
		assertEquals("2", stored.getBodyType());
		assertEquals("0", stored.getStylePrefValue(9));
		// After sign-in this flag is true, whereas sign-up leaves it false.
		assertTrue(stored.getIsFromLogin());
	}

	@Test
	public void wrongPasswordShowsRefusalAndStays() {
		type("ann@example.com", "wrong");
		login.findViewById(R.id.iv_redringLogin).performClick();
		// The refusal arrives asynchronously, so the wait is on the toast text itself.
		waitUntil(() -> Constants.INVALIDUSER.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// Nothing was stored, and the missing token reads back as an empty string.
		assertEquals("", new MyPreference(login).getToken());
	}

	@Test
	public void buttonEnablesForValidEmailAndThreeCharacterPassword() {
		View button = login.findViewById(R.id.iv_redringLogin);
		assertFalse(button.isEnabled());
		type("ann@example", "secret");
		assertFalse(button.isEnabled());
		type("ann@example.com", "ab");
		assertFalse(button.isEnabled());
		type("ann@example.com", "abc");
		assertTrue(button.isEnabled());
	}
}
