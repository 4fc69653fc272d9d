/*
 * Exercises the share popup on a row of Today's looks. A setup helper signs in both the user and a
 * Facebook session, opens the looks tab, waits for the first look's bitmap and opens its popup.
 * Facebook sharing is read back from the recorded Request.POSTS, and e-mail sharing from the
 * chooser intent and the bytes written to a registered media store stream. The second test turns
 * off the fav-looks setting and leaves the Pinterest app absent.
 */
package com.meltenor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.Request;
import com.facebook.Session;
import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.activity.TodaysActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing a look of Today's looks tab: Facebook, e-mail and Pinterest. */
public class ShareWithSocialMediaTest extends JobTestBase {

	private static final String SHARE_URL = "http://www.fashionfeed.example/pages/look/1.html";

	private TodaysActivity today;
	private View row;

	/** Ann on Today's looks tab (from the menu), the first look's picture loaded and its share popup open. */
	private void openShareOfALook() {
		signedInUser();
		// The session includes publish_actions, so the post is not held back for a missing
		// permission.
		Session.setAccount("ann@example.com", "fb-ann", "Ann", "Lee", "email", "user_birthday", "publish_actions");
		today = Robolectric.buildActivity(TodaysActivity.class, new Intent().putExtra("openlooktab", false)).setup().get();
		waitUntil(() -> GlobalApplication.gTodayModel != null);
		today.findViewById(R.id.iv_look).performClick();
		// A short idle lets the list lay out its rows after the tab switch, before getChildAt(0)
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ListView list = (ListView) today.findViewById(R.id.list);
		row = list.getChildAt(0);
		// Sharing sends the picture's bytes, so the bitmap must be loaded before the share is
		// tapped.
		waitUntil(() -> ((ImageView) row.findViewById(R.id.imageView1)).getDrawable() instanceof BitmapDrawable);
		row.findViewById(R.id.rl_shared).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.LinearLayout_share).getVisibility());
	}

	@Test
	public void aLookIsSharedByFacebookEmailAndPinterest() throws Exception {
		openShareOfALook();
		row.findViewById(R.id.facebook).performClick();
		waitUntil(() -> Request.POSTS.size() == 1);
		assertEquals("me/photos", Request.POSTS.get(0).getGraphPath());
		// The post's text joins a fixed phrase, the look's share URL and the hashtag.
		assertEquals("Love it " + SHARE_URL + " #stylebrand", Request.POSTS.get(0).getParameters().getString("name"));
		assertNotNull(Request.POSTS.get(0).getParameters().getByteArray("picture"));
		waitUntil(() -> "shared successfully".equals(ShadowToast.getTextOfLatestToast()));

		// the picture goes to the gallery (the stream stands in for the host's media store file)
		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
		// Whatever the app writes to this media store address lands in gallery, so the assert on
		// its size shows the picture was saved.
		shadowOf(today.getContentResolver()).registerOutputStream(stored, gallery);
		// The popup is opened again before choosing e-mail.
		row.findViewById(R.id.rl_shared).performClick();
		row.findViewById(R.id.email).performClick();
		// The e-mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
		Intent email = shadowOf(today).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Love it " + SHARE_URL + " #stylebrand", email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("message/rfc822", email.getType());
		assertEquals(stored, email.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(gallery.size() > 0);

		// with the Pinterest app installed
		assertNotNull(pin(today, row));
	}

	@Test
	public void facebookNeedsTheFavLooksSettingAndPinterestItsApp() {
		openShareOfALook();
		// With this preference off, tapping Facebook must post nothing.
		new MyPreference(today).setPostFavLooks(false);
		row.findViewById(R.id.facebook).performClick();
		// The looper is drained so a post that was wrongly sent would already show in POSTS.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Request.POSTS.isEmpty());

		row.findViewById(R.id.pin_it).performClick();
		assertEquals("Sorry, You don't have pinterest app.", ShadowToast.getTextOfLatestToast());
		// Without the Pinterest app, only a toast is shown and no activity is started.
		assertNull(shadowOf(today).getNextStartedActivity());
	}
}
