/*
 * Walks the style setup screens under Robolectric: age, body type, muscle type, then
 * StyleActivityOne to StyleActivityTen, ending at the welcome screen or back at the profile.
 * Helpers prepare a fresh user's preferences, open each screen only after asserting that the
 * previous screen's intent names it, and tap quiz answers while idling the main looper so delayed
 * steps run. Assertions then compare the backend user's stored body type, muscle type, answers and
 * style text with what the device kept.
 */
package com.meltenor.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.activity.BodyTypeActivity;
import com.meltenor.activity.FeedActivity;
import com.meltenor.activity.HomeActivity;
import com.meltenor.activity.InfoBodyTypeActivity;
import com.meltenor.activity.MuscleTypeActivity;
import com.meltenor.activity.ProfileActivity;
import com.meltenor.activity.UsertypeActivity;
import com.meltenor.activity.WelcomeProfileActivity;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Y1-Y3: body type, muscle type and the ten-page style quiz, for a new and a returning user. */
public class StyleSetupTest extends JobTestBase {

	/**
	 * The quiz pages in order; quiz() and the returning-user test index this array by page number,
	 * starting at 0.
	 */
	private static final Class<?>[] PAGES = { StyleActivityOne.class, StyleActivityTwo.class, StyleActivityThree.class,
			StyleActivityFour.class, StyleActivityFive.class, StyleActivitySix.class, StyleActivitySeven.class,
			StyleActivityEight.class, StyleActivityNine.class, StyleActivityTen.class };

	/** A user just signed up: known to the backend, stored on the device as SignupActivity leaves it. */
	private static Store.User newUser() {
		Store.User user = store().newUser("eve@example.com", "Eve");
		user.token = "token-eve";
		// These are the device-side values the setup path starts from: no body type, muscle type
		// or style text chosen yet, and each of the ten answers set to "-1".
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		preference.setToken(user.token);
		preference.setUserId("" + user.id);
		preference.setName(user.name);
		preference.setEmail(user.email);
		preference.setAge("15");
		preference.setGenderId("1");
		preference.setBodyType("-1");
		preference.setMuscleType("");
		preference.setStyletext("");
		preference.setIsFromLogin(false);
		for (int i = 0; i < 10; i++) {
			preference.setStylePrefValue(i, "-1");
		}
		return user;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Asserting the target first makes a wrong navigation fail here, instead of quietly
		// building the expected screen anyway.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the tap started no activity, which the "Please Select One" checks rely
		// on.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps an option ("0" first, "1" second, "2" both) and lets the heart blink for its second. */
	private static Activity answer(Activity page, String choice) {
		// Some quiz layouts name the "both" option ll_both and others rl_select_both, so the one
		// present on this page is used.
		int both = page.findViewById(R.id.ll_both) != null ? R.id.ll_both : R.id.rl_select_both;
		page.findViewById(choice.equals("0") ? R.id.rl_one : choice.equals("1") ? R.id.rl_h2_two : both).performClick();
		// The main looper is idled for one second so the delayed work after a tap (the blink, then
		// starting the next page) actually runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return page;
	}

	/** Runs the quiz from page one; returns page ten once its answer is given (its answer may still be on its way). */
	private static Activity quiz(Intent intent, String... choices) {
		Activity page = null;
		for (int p = 0; p < 10; p++) {
			page = answer(open(PAGES[p].asSubclass(Activity.class), intent), choices[p]);
			// The counter must read "1 of 10" through "10 of 10", so each page is opened in the
			// right order.
			assertEquals((p + 1) + " of 10", ((TextView) page.findViewById(R.id.tv_page_count)).getText().toString());
			// Page ten's next screen is started only after its answer is sent, so the loop stops
			// there and the caller waits for it.
			intent = p < 9 ? shadowOf(page).getNextStartedActivity() : null;
		}
		return page;
	}

	@Test
	public void newUserSetsUpBodyMuscleAndQuizThenIsWelcomedAndNextLaunchReachesFeed() {
		Store.User user = newUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		UsertypeActivity age = open(UsertypeActivity.class, shadowOf(home).getNextStartedActivity());
		age.findViewById(R.id.btn_done).performClick();
		// Done on the age screen starts the body type screen only after a request returns, hence
		// the wait instead of a direct read.
		waitUntil(() -> shadowOf(age).peekNextStartedActivity() != null);
		BodyTypeActivity bodyType = open(BodyTypeActivity.class, shadowOf(age).getNextStartedActivity());
		bodyType.findViewById(R.id.iv_hourshape).performClick();
		// Tapping a shape shows its "me" marker at once, before done is pressed.
		assertEquals(View.VISIBLE, bodyType.findViewById(R.id.iv_hourshapeme).getVisibility());
		MuscleTypeActivity muscle = open(MuscleTypeActivity.class, click(bodyType, R.id.btn_done));
		muscle.findViewById(R.id.tv_toned).performClick();

		Activity ten = quiz(click(muscle, R.id.btn_done), "0", "1", "2", "0", "1", "2", "0", "1", "2", "0");
		// Page ten moves on only once the backend has answered the quiz, so the test waits for the
		// started activity.
		waitUntil(() -> shadowOf(ten).peekNextStartedActivity() != null);
		WelcomeProfileActivity welcome = open(WelcomeProfileActivity.class, shadowOf(ten).getNextStartedActivity());
		assertEquals("Hi, Eve", ((TextView) welcome.findViewById(R.id.tv_hi)).getText().toString());

		// The hourglass shape is recorded as "2" and toned as "1"; the returning-user test shows
		// apple as "1" and lean as "0".
		assertEquals("2", user.bodyType);
		assertEquals("1", user.muscleType);
		assertEquals(Arrays.asList("0", "1", "2", "0", "1", "2", "0", "1", "2", "0"), user.stylePref);
		// The style text the device stores is the one the backend worked out from the ten answers.
		assertEquals(user.styleText, new MyPreference(welcome).getStyletext());

		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A second launch skips setup and goes straight to the feed, since setup is now done.
		assertEquals(FeedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returningUserChangesBodyTypeAndRetakesTheQuizFromProfileAndSeesTheNewStyle() {
		Store.User user = signedInUser();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// The signed-in user starts with the style "Bold", so the later check sees a change in
		// what the profile shows.
		assertEquals("Bold", ((TextView) profile.findViewById(R.id.txt_userstyle)).getText().toString());
		BodyTypeActivity bodyType = open(BodyTypeActivity.class, click(profile, R.id.txt_botyType));
		bodyType.findViewById(R.id.iv_appleshape).performClick();
		MuscleTypeActivity muscle = open(MuscleTypeActivity.class, click(bodyType, R.id.btn_done));
		muscle.findViewById(R.id.tv_lean).performClick();
		Intent intent = click(muscle, R.id.btn_done);
		Activity page = null;
		for (int p = 0; p < 10; p++) {
			page = open(PAGES[p].asSubclass(Activity.class), intent);
			// The saved answer shows; a returning user also gets the next button.
			assertEquals(View.VISIBLE, page.findViewById(R.id.iv_section_indicator1).getVisibility());
			assertEquals(View.VISIBLE, page.findViewById(R.id.btn_done).getVisibility());
			// Answering "1" on every page makes the expected answer list ten copies of "1".
			answer(page, "1");
			intent = p < 9 ? shadowOf(page).getNextStartedActivity() : null;
		}
		Activity ten = page;
		waitUntil(() -> shadowOf(ten).peekNextStartedActivity() != null);
		profile = open(ProfileActivity.class, shadowOf(ten).getNextStartedActivity());
		assertEquals(user.styleText, ((TextView) profile.findViewById(R.id.txt_userstyle)).getText().toString());
		assertEquals(Collections.nCopies(10, "1"), user.stylePref);
		assertEquals("1", user.bodyType);
		assertEquals("0", user.muscleType);
		// The last page's answer is also kept in the device's preferences, at index 9.
		assertEquals("1", new MyPreference(profile).getStylePrefValue(9));
	}

	@Test
	public void bodyAndMuscleTypeNeedAPickTheInfoLeadsBackAndBackReturnsToAge() {
		newUser();
		MuscleTypeActivity muscle = Robolectric.buildActivity(MuscleTypeActivity.class).setup().get();
		// With nothing picked, done starts no screen and only shows a toast.
		assertNull(click(muscle, R.id.btn_done));
		assertEquals("Please Select One", ShadowToast.getTextOfLatestToast());
		// Resetting toasts stops the body type check from passing on the muscle screen's leftover
		// toast.
		ShadowToast.reset();
		BodyTypeActivity bodyType = Robolectric.buildActivity(BodyTypeActivity.class).setup().get();
		assertNull(click(bodyType, R.id.btn_done));
		assertEquals("Please Select One", ShadowToast.getTextOfLatestToast());

		InfoBodyTypeActivity info = open(InfoBodyTypeActivity.class, click(bodyType, R.id.iv_info));
		bodyType = open(BodyTypeActivity.class, click(info, R.id.iv_back));
		bodyType.findViewById(R.id.iv_appleshape).performClick();
		// A tap stores the body type in preferences at once, not only when done is pressed.
		assertEquals("1", new MyPreference(bodyType).getBodyType());
		assertEquals(bodyType.getString(R.string.apple_hint), ((TextView) bodyType.findViewById(R.id.textView1)).getText().toString());
		assertEquals(UsertypeActivity.class.getName(), click(bodyType, R.id.iv_back).getComponent().getClassName());
	}

	@Test
	public void refusedQuizUpdateStaysOnPageTenWithAToast() {
		// Only the backend user's token is changed, so the update page ten sends is refused.
		signedInUser().token = "expired";
		Activity ten = answer(Robolectric.buildActivity(StyleActivityTen.class).setup().get(), "2");
		waitUntil(() -> Constants.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast()));
		// No screen is started, so the user stays on page ten after the error toast.
		assertNull(shadowOf(ten).getNextStartedActivity());
	}
}
