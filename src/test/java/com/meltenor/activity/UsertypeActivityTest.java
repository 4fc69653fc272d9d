/*
 * Drives the age and picture screen with touch events and result intents. Dragging the dial sets
 * the age, a gallery pick followed by a crop supplies the picture, and the Done or Update button
 * sends both to the in-test backend. After sign-up the screen moves on to body type and uploads
 * the picture. From Profile it returns there with a toast. A refused update leaves the stored age
 * unchanged.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.ageknov.WheelModel;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S7: age on the dial and the profile picture, after sign-up and when editing from Profile. */
public class UsertypeActivityTest extends JobTestBase {

	@Before
	public void resetDial() {
		// The dial position is a static on WheelModel, so each test starts from 15 rather than
		// from wherever the previous test left it.
		WheelModel.currentNick = 15;
	}

	/** A quarter turn clockwise round the dial: nine years up. */
	private static void turnDialQuarter(Activity screen) {
		// The drag starts at the middle of the wheel's right edge and ends at the middle of its
		// bottom edge. Since y grows downward on screen, this is a quarter turn clockwise.
		View wheel = screen.findViewById(R.id.iv_agetw);
		float w = wheel.getWidth(), h = wheel.getHeight();
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w, h / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w / 2, h, 0));
	}

	/**
	 * Drops two queued plain starts, then takes the request for a result, checks its request code
	 * and feeds data back with RESULT_OK, as if the picker or the cropper had answered.
	 */
	private static void answer(Activity screen, int requestCode, Intent data) {
		shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).getNextStartedActivity();
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
	}

	@Test
	public void newUsersAgeAndPictureThenBodyType() {
		Store.User user = store().newUser("bea@example.com", "Bea");
		user.token = "token-bea";
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		preference.setToken(user.token);
		preference.setName(user.name);
		preference.setBodyType("-1");
		preference.setIsFromLogin(false);
		UsertypeActivity screen = Robolectric.buildActivity(UsertypeActivity.class,
				new Intent().putExtra("fromLogin", false)).setup().get();
		assertEquals("Done", ((TextView) screen.findViewById(R.id.btn_done)).getText().toString());

		screen.findViewById(R.id.iv_femaleImage).performClick();
		// Item 1 of the picture dialog leads to request code 1, answered with a media content URI.
		// The crop that follows uses request code 3 and returns a 200 by 200 bitmap.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		answer(screen, 1, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366AA);
		answer(screen, 3, new Intent().putExtra("data", cropped));
		turnDialQuarter(screen);
		// The dial starts at 15, and a quarter turn adds nine years, giving 24.
		assertEquals("24", ((TextView) screen.findViewById(R.id.text)).getText().toString());

		screen.findViewById(R.id.btn_done).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(BodyTypeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("24", preference.getAge());
		byte[] upload = store().uploads.get(user.picture.substring(user.picture.indexOf("uploads/")));
		// The upload is looked up by the part of the picture URL from uploads/ on. Its bytes begin
		// with FF D8, the JPEG start marker, so the bitmap was stored as JPEG.
		assertTrue(upload.length > 100 && upload[0] == (byte) 0xFF && upload[1] == (byte) 0xD8);
	}

	@Test
	public void ageEditedFromProfileReachesBackend() {
		Store.User user = signedInUser();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.txt_userage).performClick();
		UsertypeActivity screen = Robolectric.buildActivity(UsertypeActivity.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		assertEquals("Update", ((TextView) screen.findViewById(R.id.btn_done)).getText().toString());
		turnDialQuarter(screen);
		screen.findViewById(R.id.btn_done).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Age has been updated", ShadowToast.getTextOfLatestToast());
		// The signed-in user starts at age 30, as the last test shows, so a quarter turn gives 39
		// both in the store and in preferences.
		assertEquals("39", user.age);
		assertEquals("39", new MyPreference(screen).getAge());
	}

	@Test
	public void refusedAgeUpdateShowsServerErrorAndStays() {
		// A null token makes the backend refuse the update, so the screen starts nothing and the
		// stored age stays 30.
		signedInUser().token = null;
		UsertypeActivity screen = Robolectric.buildActivity(UsertypeActivity.class,
				new Intent().putExtra("fromLogin", true)).setup().get();
		turnDialQuarter(screen);
		screen.findViewById(R.id.btn_done).performClick();
		waitUntil(() -> Constants.SERVERERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("30", new MyPreference(screen).getAge());
	}
}
