/*
 * Gives every Robolectric job test a backend started before each test class and a full reset
 * before each test. The reset covers the backend catalogue, the Facebook session, account and
 * Request.POSTS, and the static fields where Today and the wish list keep their data. Helpers sign
 * a user in through MyPreference, lay views out at a fixed width, and read visible text. They
 * drive the main looper until a condition holds or 15 seconds pass. After each test the looper
 * runs one more second, and the test fails if Backend.CLEARTEXT recorded any call.
 */
package com.meltenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.backend.Backend;
import com.meltenor.backend.Store;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.MyPreference;
import com.meltenor.util.PreviousHit;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: the backend stand-in runs once in the test JVM and starts each test
 * from its catalogue; the Facebook stand-in starts with no account and no posts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Before
	public void resetBackend() {
		// The backend is reset first; then the Facebook session and account are cleared and the
		// recorded posts emptied, so no test sees an earlier test's sign-in or shares.
		Backend.reset();
		Session.setActiveSession(null);
		Session.setAccount(null, null, null, null);
		Request.POSTS.clear();
	}

	/** Today keeps its model, its last fetch time, the tapped row and the fav heading in statics: each test starts without them. */
	@Before
	public void forgetToday() {
		GlobalApplication.gTodayModel = null;
		PreviousHit.setPreviousTodayHit(0);
		// -1 lies outside any row position, so no row counts as tapped.
		TodaysActivity.clickedPosition = -1;
		FragmentLooks.favUserHeading = "";
	}

	/** The wish list keeps its items and its last fetch time in statics: each test starts without them. */
	@Before
	public void forgetWishList() {
		GlobalApplication.gWishList.clear();
		PreviousHit.setPreviousWishListHit(0);
	}

	/**
	 * Lets the answers still on their way land in the test that asked for them. The app's calls,
	 * which carry the user's token, went over https.
	 */
	@After
	public void settle() {
		// One second of looper time lets late responses arrive before the check; the failure
		// message lists whatever Backend.CLEARTEXT holds.
		idle(1000);
		assertTrue("calls over plain http: " + Backend.CLEARTEXT, Backend.CLEARTEXT.isEmpty());
	}

	/** Runs the main looper for the given time. */
	protected static void idle(long millis) {
		// The condition is only the clock, so waitUntil idles the looper every 20 ms until the
		// deadline. A value above 15000, such as 20000, would hit waitUntil's timeout and fail the
		// test.
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	protected static Store store() {
		return Backend.store();
	}

	/**
	 * A user who has finished setup (hourglass, quiz done), known to the backend with password
	 * "secret" and stored on the device the way a sign-in stores it.
	 */
	protected static Store.User signedInUser() {
		// Store.newUser registers the user with the backend, and the fields below are set on that
		// record. MyPreference gets the same token, so the app's calls act as this user; changing
		// user.token later makes them refused.
		Store.User user = store().newUser("ann@example.com", "Ann");
		user.password = "secret";
		user.token = "token-ann";
		user.age = "30";
		user.bodyType = "2";
		user.muscleType = "1";
		user.stylePref = new ArrayList<String>();
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		// Ten style preferences, all "0", go both into the backend record and into MyPreference
		// slots 0 to 9, so the two sides agree.
		for (int i = 0; i < 10; i++) {
			user.stylePref.add("0");
			preference.setStylePrefValue(i, "0");
		}
		user.styleText = "Bold";
		preference.setToken(user.token);
		preference.setUserId("" + user.id);
		preference.setName(user.name);
		preference.setEmail(user.email);
		preference.setAge(user.age);
		preference.setGenderId(user.genderId);
		preference.setBodyType(user.bodyType);
		preference.setMuscleType(user.muscleType);
		preference.setStyletext(user.styleText);
		// Set last; VideoView, for one, checks getIsFromLogin before acting on likes, comments or
		// video taps.
		preference.setIsFromLogin(true);
		return user;
	}

	/**
	 * Pins the row with the Pinterest app installed, and gives back the pin page it opened:
	 * picture (media) and description.
	 */
	protected static Uri pin(Activity activity, View row) {
		// An activity with a MAIN/LAUNCHER filter under that package makes the package manager
		// report the app as installed. The helper then returns the data uri of the activity the
		// pin tap started.
		ComponentName pinterest = new ComponentName("com.pinterest", "com.pinterest.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(pinterest);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(pinterest, launcher);
		row.findViewById(R.id.pin_it).performClick();
		return shadowOf(activity).getNextStartedActivity().getData();
	}

	/** Lays the view out 480 pixels wide and the given height, so that lists and grids make their rows. */
	protected static void layout(View root, int height) {
		// Both specs are EXACTLY, so root is forced to 480 by the given height whatever its layout
		// params ask. Without measure and layout, lists and grids create no rows.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, height);
	}

	/** The activity's screen laid out tall. */
	protected static void layout(Activity activity) {
		layout(activity.getWindow().getDecorView(), 4000);
	}

	/** The text a TextView below root shows: "" while it is not visible. */
	protected static String text(View root, int id) {
		TextView view = (TextView) root.findViewById(id);
		// GONE and INVISIBLE both give "", so tests compare hidden labels with "". The id must
		// name a TextView below root, or the cast or a null view throws.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	/** Runs the main looper (where Volley and the stand-ins deliver) until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Each round idles the main looper, checks the condition, then sleeps 20 ms so other
		// threads can post results. After 15 seconds, or on an interrupt, it throws
		// AssertionError.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
