/*
 * Checks the profile screen. openProfile gives the signed-in user one faved look and two wanted
 * items, deletes any saved picture, and waits until the want counter shows 2, which means the
 * screen has loaded. The picture tests drive the Picture, Gallery and crop sequence by feeding
 * results into the activity's shadow. The link test taps each view, waits for the screen it
 * starts, and checks its class and extras.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.style.StyleActivityOne;
import com.meltenor.styleprofile.StyleProfileActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends JobTestBase {

	private ProfileActivity profile;

	/** The signed-in user opens Profile (the menu starts it with no extras) and waits for the counters. */
	private Store.User openProfile() {
		Store.User ann = signedInUser();
		// One faved look and two wants produce the counters 1 and 2 asserted later.
		ann.favLooks.add(1);
		ann.wants.add(2);
		ann.wants.add(3);
		// Removes a picture left by an earlier test so the screen starts without one.
		new File(GlobalApplication.pathofpicture).delete();
		profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// tv_box_txt shows the want count, so reaching "2" means the user's data is on screen.
		waitUntil(() -> text(R.id.tv_box_txt).equals("2"));
		return ann;
	}

	private String text(int id) {
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	/** Taps a view and waits for the screen it starts, which must be of the given class. */
	private Intent opens(int id, Class<?> screen) {
		profile.findViewById(id).performClick();
		// Some links start their screen only after a load, so every link is polled.
		waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Picture -> Gallery -> a picked picture -> crop (a square of the given colour). */
	private void pickAndCropAPicture(int color) {
		profile.findViewById(R.id.iv_profile_image).performClick();
		// Item 1 of the picture dialog is Gallery. Position and id are both 1.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent gallery = shadowOf(profile).getNextStartedActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		// The gallery result makes the activity start a crop for the same uri, checked next.
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals(picked, crop.getData());
		// The crop hands back a 200 by 200 bitmap of one colour in its data extra.
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(color);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	@Test
	public void profileShowsTheUserAndTheCountersAndTakesANewPicture() {
		Store.User ann = openProfile();
		assertEquals("Ann", text(R.id.txt_username));
		assertEquals("Age 30", text(R.id.txt_userage));
		assertEquals("Hour Glass Shaped", text(R.id.txt_botyType));
		assertEquals("Bold", text(R.id.txt_userstyle));
		assertEquals("0", text(R.id.tv_plus_txt));
		assertEquals("1", text(R.id.tv_star_txt));
		assertEquals("0", text(R.id.rl_likeear));

		pickAndCropAPicture(0xFF336699);
		// The upload reaches the store asynchronously, and exactly one upload is counted.
		waitUntil(() -> ann.picture != null);
		assertEquals(1, store().uploads.size());
		assertNotNull(((ImageView) profile.findViewById(R.id.iv_profile_image)).getDrawable());
	}

	@Test
	public void aRefusedPictureGivesTheOldOneBack() throws Exception {
		Store.User ann = openProfile();
		// A pure red JPEG is saved as the current picture. The crop colour has red 0x33, so red
		// above 200 with blue below 50 can only be the old picture, with room left for JPEG loss.
		Bitmap old = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		old.eraseColor(0xFFFF0000);
		try (FileOutputStream out = new FileOutputStream(GlobalApplication.pathofpicture)) {
			old.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// A token the store does not know makes the upload fail with the server-error toast.
		ann.token = "expired";
		pickAndCropAPicture(0xFF336699);
		waitUntil(() -> Constants.SERVERERROR.equals(ShadowToast.getTextOfLatestToast()));
		// The user gets no picture, and the file on disk holds the red picture again.
		assertNull(ann.picture);
		int pixel = BitmapFactory.decodeFile(GlobalApplication.pathofpicture).getPixel(50, 50);
		assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
	}

	@Test
	public void eachLinkOpensItsScreen() {
		openProfile();
		assertTrue(opens(R.id.txt_userage, UsertypeActivity.class).getBooleanExtra("fromLogin", false));
		opens(R.id.txt_botyType, BodyTypeActivity.class);
		opens(R.id.txt_userstyle, StyleActivityOne.class);
		opens(R.id.iv_style_profile, StyleProfileActivity.class);
		opens(R.id.iv_style_nook, StyleNookActivity.class);
		// The default of -1 keeps a missing extra from passing. The plus icon and the star text
		// open the same screen, told apart by fromProfile 0 and 1.
		assertEquals(0, opens(R.id.iv_plus, MyLookActivity.class).getIntExtra("fromProfile", -1));
		assertEquals(1, opens(R.id.tv_star_txt, MyLookActivity.class).getIntExtra("fromProfile", -1));
		assertTrue(opens(R.id.iv_box, WishListActivity.class).getBooleanExtra("fromProfile", false));
		assertEquals("ann@example.com", opens(R.id.iv_setting, SettingActivity.class).getStringExtra("email"));
		// JustForYouActivity receives a serializable list of five entries.
		assertEquals(5, ((List<?>) opens(R.id.iv_style_just4u, JustForYouActivity.class).getSerializableExtra("list")).size());
		assertTrue(opens(R.id.iv_likeear, InboxActivity.class).getBooleanExtra("fromProfile", false));
	}
}
