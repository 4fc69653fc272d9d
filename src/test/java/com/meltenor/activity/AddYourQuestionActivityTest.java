/*
 * Drives the question compose screen end to end. It opens the screen from the inbox, adds photos
 * through the camera or gallery choice and the crop result, and sends through the confirmation
 * dialog. It then checks what the backend store received and how the inbox shows it. A content
 * provider under the media authority answers the framework's call for a scanned file. The tests
 * cover two photos, a send confirmed twice while the screen is destroyed, the three-photo limit,
 * leaving with text, and a refusal.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * openInbox, start, follow, list and clickInDialog come through InboxScreens.
 */
public class AddYourQuestionActivityTest extends InboxScreens {

	/**
	 * The host's media provider, as far as a camera intent with a file to write uses it: the
	 * framework has the file scanned and passes on the content uri it gets back.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call, whatever its method, answers with the same content uri under
			// EXTRA_STREAM; the other provider operations return null or 0.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The compose screen, reached from the inbox. */
	static AddYourQuestionActivity ask() {
		return compose().get();
	}

	static ActivityController<AddYourQuestionActivity> compose() {
		// The provider is registered before the inbox opens, under the authority "media".
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		InboxActivity inbox = openInbox();
		// The compose icon is tapped in the inbox, and start then builds the compose activity from
		// that.
		inbox.findViewById(R.id.iv_inbox).performClick();
		return start(inbox, AddYourQuestionActivity.class);
	}

	/** Adds a photo: option 0 camera, 1 gallery; the picture comes back from the crop. */
	static void addPhoto(AddYourQuestionActivity ask, int option) {
		// Whichever item is chosen, the first result is answered with a media uri. The screen must
		// then ask for a crop, whose result carries a 20 by 20 bitmap under "data".
		ask.findViewById(R.id.button2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
		shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		IntentForResult crop = shadowOf(ask).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(ask).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * I4: a question with a camera and a gallery photo goes up and is the inbox's new message, its
	 * photos behind "more".
	 */
	@Test
	public void askWithPhotos() {
		Store.User ann = signedInUser();
		AddYourQuestionActivity ask = ask();
		((EditText) ask.findViewById(R.id.editText1)).setText("What goes with a green coat?");
		addPhoto(ask, 0);
		addPhoto(ask, 1);
		// Each photo adds one child to the row of thumbnails, so two photos give two children.
		assertEquals(2, ((LinearLayout) ask.findViewById(R.id.linearLayout)).getChildCount());
		ask.findViewById(R.id.button1).performClick();
		// The send button sits in the confirmation dialog that button1 raised.
		clickInDialog(R.id.btn_send);
		waitUntil(() -> ask.isFinishing());
		// The newest inbox message is at index 0. msgtype must be "1", and both picture ids must
		// be present, the first with non-empty stored bytes.
		Store.Message m = ann.inbox.get(0);
		assertEquals("1", m.msgtype);
		assertEquals(2, m.pictures.size());
		assertTrue(store().uploads.get(m.pictures.get(0)).length > 0);

		InboxActivity inbox = openInbox();
		ListView rows = list(inbox);
		assertEquals("What goes with a green coat?", text(rows.getChildAt(0), R.id.tv_question));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		InboxDetailsActivity detail = follow(inbox, InboxDetailsActivity.class);
		waitUntil(() -> detail.findViewById(R.id.arc_menu_2) != null);
		// "more" shows the second image slot while the third stays GONE, which matches two photos.
		detail.findViewById(R.id.tv_more).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_item_img2).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.iv_item_img3).getVisibility());
	}

	/** The thanks tapped at once closes the screen, and the photo still goes up with the question. */
	@Test
	public void thanksTappedAtOnceKeepsThePhoto() {
		Store.User ann = signedInUser();
		ActivityController<AddYourQuestionActivity> compose = compose();
		AddYourQuestionActivity ask = compose.get();
		((EditText) ask.findViewById(R.id.editText1)).setText("Belt or no belt?");
		addPhoto(ask, 1);
		ask.findViewById(R.id.button1).performClick();
		clickInDialog(R.id.btn_send);
		// The second btn_send belongs to the thanks dialog, tapped at once.
		clickInDialog(R.id.btn_send);
		// The screen is destroyed before the answer arrives, yet the message must still land with
		// its one picture.
		compose.pause().stop().destroy();
		waitUntil(() -> !ann.inbox.isEmpty());
		assertEquals(1, ann.inbox.get(0).pictures.size());
	}

	/** At most three photos; removing one frees its place. */
	@Test
	public void threePhotosAtMost() {
		signedInUser();
		AddYourQuestionActivity ask = ask();
		LinearLayout photos = (LinearLayout) ask.findViewById(R.id.linearLayout);
		// Three gallery photos fill the limit; after layout, the third has a width, so it is
		// shown.
		for (int i = 0; i < 3; i++) {
			addPhoto(ask, 1);
		}
		layout(ask);
		assertTrue(photos.getChildAt(2).getWidth() > 0);
		ask.findViewById(R.id.button2).performClick();
		// A fourth tap on the add button brings the limit toast.
		assertEquals("you can not add more than 3 images", ShadowToast.getTextOfLatestToast());
		// Removing the middle photo through its imageView2 drops the count to 2, so adding works
		// again and the new photo is appended last.
		photos.getChildAt(1).findViewById(R.id.imageView2).performClick();
		assertEquals(2, photos.getChildCount());
		addPhoto(ask, 1);
		assertEquals(3, photos.getChildCount());
		assertTrue(((String) photos.getChildAt(2).findViewById(R.id.imageView2).getTag()).endsWith("temp2.jpg"));
	}

	/** Leaving with text asks first; an empty question is refused. */
	@Test
	public void leavingWithTextAsks() {
		signedInUser();
		AddYourQuestionActivity ask = ask();
		// Send is tried first while the text is still empty.
		ask.findViewById(R.id.button1).performClick();
		assertEquals("please write question", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.editText1)).setText("Hat or no hat?");
		ask.findViewById(R.id.button_back).performClick();
		// With text present, back does not finish the screen; only the dialog's positive button
		// does.
		assertFalse(ask.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ask.isFinishing());
	}

	/** The backend's refusal is shown and the question stays on the screen. */
	@Test
	public void refusalKeepsTheQuestion() {
		Store.User ann = signedInUser();
		AddYourQuestionActivity ask = ask();
		// The token is changed in the store after sign-in, so the token the device holds no longer
		// matches and the backend refuses the send.
		ann.token = "expired";
		((EditText) ask.findViewById(R.id.editText1)).setText("Hat or no hat?");
		ask.findViewById(R.id.button1).performClick();
		clickInDialog(R.id.btn_send);
		waitUntil(() -> "Unknown token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!ask.isFinishing() && ann.inbox.isEmpty());
	}
}
