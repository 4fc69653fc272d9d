/*
 * Feeds push messages through GcmBroadcastReceiver and GcmIntentService and checks what the user
 * sees: a notification when the app is in the background, an alert dialog when it is in front.
 * push() plays the delivery in order: the receiver starts the service, the test builds that
 * service from the started intent and calls onHandleIntent, then it idles the main looper so work
 * posted to the UI thread runs. Whether the app counts as in front depends on the process list set
 * on the shadow ActivityManager, so appInFront must run before each push. The eid extra picks the
 * kind of message and the screen it opens.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.meltenor.JobTestBase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GcmIntentServiceTest extends JobTestBase {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's process as the system reports it: in front or not. */
	private static void appInFront(boolean front) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app().getPackageName();
		// Only this package's process is listed, either as foreground or as cached, which counts
		// as background.
		process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** GCM delivers a message: the receiver hands it to the service, which handles it. */
	private static void push(String eid, String msg, String mid) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("eid", eid).putExtra("msg", msg);
		// Pushes without a message id leave the mid extra out entirely.
		if (mid != null) {
			gcm.putExtra("mid", mid);
		}
		new GcmBroadcastReceiver().onReceive(app(), gcm);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
		// Creating the service does not handle the intent, so onHandleIntent is called directly.
		service.onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Notification lastNotification() {
		// Reads the first notification that the shadow manager lists.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
	}

	/** The screen a tap starts (the notification's, or the alert's "View"): it must be of the given class. */
	private static Intent opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Intent tapped(Class<?> screen) {
		// The shadow keeps the intent the pending intent would start, so it can be read without
		// firing it.
		return opens(screen, shadowOf(lastNotification().contentIntent).getSavedIntent());
	}

	private static Intent viewInAlert(Class<?> screen) {
		// Taps "View" and then idles, so the start that the dialog posts has run before it is
		// read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return opens(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Ann has the app open on the feed. */
	private static void appOpen() {
		signedInUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		appInFront(true);
	}

	@Test
	public void anInboxPushNotifiesInTheBackgroundAndAlertsInTheApp() {
		appInFront(false);
		// The message arrives encoded: both "+" and "%20" must become spaces in the notification
		// text.
		push("1", "Your+answer+is%20ready", "7");
		assertEquals("Your answer is ready", lastNotification().extras.getString(Notification.EXTRA_TEXT));
		assertEquals("7", tapped(InboxDetailsActivity.class).getStringExtra("messageid"));
		// a second one stacks, and the first still opens its own message
		Notification first = lastNotification();
		push("1", "One+more", "9");
		// The second push must not cancel the first pending intent, and that intent must still
		// carry message 7, so the two notifications' intents stay apart.
		assertFalse(shadowOf(first.contentIntent).isCanceled());
		assertEquals("7", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("messageid"));

		appOpen();
		push("1", "Another+answer", "8");
		// With the app in front, the same kind of push shows an alert with the decoded text
		// instead.
		assertEquals("Another answer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("8", viewInAlert(InboxDetailsActivity.class).getStringExtra("messageid"));
		// the sound's notification has its icon, and the open screen alone is told
		assertNotNull(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).getSmallIcon());
		List<Intent> told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(app().getPackageName(), told.get(told.size() - 1).getPackage());
	}

	@Test
	public void lookFeedAndAppPushesOpenTheirScreens() {
		appInFront(false);
		push("2", "New+looks", null);
		// eid 2 opens the looks tab, eid 3 opens the feed marked pushcomes, and eid 0 opens the
		// launcher entry.
		assertTrue(tapped(TodaysActivity.class).getBooleanExtra("openlooktab", false));
		push("3", "New+in+the+feed", null);
		assertTrue(tapped(FeedActivity.class).getBooleanExtra("pushcomes", false));
		push("0", "Come+back", null);
		assertTrue(tapped(HomeActivity.class).hasCategory(Intent.CATEGORY_LAUNCHER));

		// in the app: looks and feed alert; an app message says nothing
		appOpen();
		push("2", "New+looks", null);
		viewInAlert(TodaysActivity.class);
		push("3", "New+in+the+feed", null);
		viewInAlert(FeedActivity.class);
		// Resetting clears the latest alert, so the null check only sees what the app-message push
		// does.
		ShadowAlertDialog.reset();
		push("0", "Come+back", null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
