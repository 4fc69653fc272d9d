package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

@ConscryptMode(ConscryptMode.Mode.OFF)
public class GcmIntentServiceTest extends JobTestBase {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's process as the system reports it: in front or not. */
	private static void appInFront(boolean front) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app().getPackageName();
		process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** GCM delivers a message: the receiver hands it to the service, which handles it. */
	private static void push(String eid, String msg, String mid) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("eid", eid).putExtra("msg", msg);
		if (mid != null) {
			gcm.putExtra("mid", mid);
		}
		new GcmBroadcastReceiver().onReceive(app(), gcm);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().get();
		service.onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The screen the notification opens. */
	private static Intent tapped(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	private static Intent viewInAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void anInboxPushNotifiesInTheBackgroundAndAlertsInTheApp() {
		signedInUser();
		appInFront(false);
		push("1", "Your+answer+is%20ready", "7");
		Notification notification = notifications().get(0);
		assertEquals("Your answer is ready", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent open = tapped(notification);
		assertEquals(InboxDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("7", open.getStringExtra("messageid"));

		// the app is open on the feed
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		appInFront(true);
		push("1", "Another+answer", "8");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Another answer", shadowOf(alert).getMessage().toString());
		Intent view = viewInAlert();
		assertEquals(InboxDetailsActivity.class.getName(), view.getComponent().getClassName());
		assertEquals("8", view.getStringExtra("messageid"));
	}

	@Test
	public void lookFeedAndAppPushesOpenTheirScreens() {
		appInFront(false);
		push("2", "New+looks", null);
		Intent looks = tapped(notifications().get(0));
		assertEquals(TodaysActivity.class.getName(), looks.getComponent().getClassName());
		assertTrue(looks.getBooleanExtra("openlooktab", false));
		push("3", "New+in+the+feed", null);
		Intent feed = tapped(notifications().get(0));
		assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
		assertTrue(feed.getBooleanExtra("pushcomes", false));
		push("0", "Come+back", null);
		Intent app = tapped(notifications().get(0));
		assertEquals(HomeActivity.class.getName(), app.getComponent().getClassName());
		assertTrue(app.hasCategory(Intent.CATEGORY_LAUNCHER));

		// in the app: looks and feed alert; an app message says nothing
		signedInUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		appInFront(true);
		push("2", "New+looks", null);
		assertEquals(TodaysActivity.class.getName(), viewInAlert().getComponent().getClassName());
		push("3", "New+in+the+feed", null);
		assertEquals(FeedActivity.class.getName(), viewInAlert().getComponent().getClassName());
		ShadowAlertDialog.reset();
		push("0", "Come+back", null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
