/*
 * Signs in through the Facebook Session class with an account set per test, either from
 * HomeActivity's launcher text or from the login screen. Each test then checks what the backend
 * store and MyPreference hold. openHome resets HomeActivity's static thread flag and dialog before
 * building the activity, because statics survive from one test to the next. signInFromHome taps by
 * touch coordinates, because the words are found by their text rather than by a view id.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.Session;
import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** S3: sign in with Facebook (the stand-in's account) from the launcher or the login screen. */
public class FacebookLoginTest extends JobTestBase {

	private HomeActivity home;

	@Before
	public void openHome() {
		HomeActivity.isThreadAlive = true;
		HomeActivity.dialog = null;
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Taps the words "Log in with Facebook". */
	private Intent signInFromHome() {
		ArrayList<View> words = new ArrayList<View>();
		View root = home.getWindow().getDecorView();
		// At least one view must carry this text, or get(0) throws.
		root.findViewsWithText(words, "Log in with Facebook", View.FIND_VIEWS_WITH_TEXT);
		int[] at = new int[2];
		words.get(0).getLocationInWindow(at);
		// The centre of the matched view in window coordinates; a down event and then an up event
		// at the same point form the tap.
		float x = at[0] + words.get(0).getWidth() / 2f;
		float y = at[1] + words.get(0).getHeight() / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Sign-in completes asynchronously, so the helper waits for the next started screen.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void newFacebookAccountSignsUpAndReachesUsertype() {
		// A Facebook id and an email the store does not know create a user named from the first
		// and last name, and lead to the user-type screen.
		Session.setAccount("fay@example.com", "fb-7", "Fay", "Bee", "email", "user_birthday");
		Intent next = signInFromHome();
		assertEquals(UsertypeActivity.class.getName(), next.getComponent().getClassName());
		Store.User user = store().userByFbid("fb-7");
		assertEquals("Fay Bee", user.name);
		assertEquals("fay@example.com", user.email);
		assertEquals(user.token, new MyPreference(home).getToken());
	}

	@Test
	public void knownEmailSignsInToThatAccount() {
		Store.User ann = signedInUser();
		// Clearing preferences drops the signed-in state, so the launcher offers sign-in again;
		// the known email then links the new Facebook id to the existing user.
		new MyPreference(home).clearAllPreference();
		Session.setAccount("ann@example.com", "fb-8", "Ann", "Lee", "email", "user_birthday");
		Intent next = signInFromHome();
		assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ann, store().userByFbid("fb-8"));
		assertEquals("Ann", new MyPreference(home).getName());
	}

	@Test
	public void accountWithoutEmailShowsToastOnLoginScreen() {
		// An empty email must stop sign-up: a toast, no next screen, and no user stored for that
		// id.
		Session.setAccount("", "fb-9", "No", "Mail", "email", "user_birthday");
		home.findViewById(R.id.tv_signin).performClick();
		MelteNorLoginActivity login = Robolectric.buildActivity(MelteNorLoginActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		login.findViewById(R.id.btn_fbsignup).performClick();
		waitUntil(() -> Constants.NOTRETRIVEEMAIL.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(store().userByFbid("fb-9"));
	}
}
