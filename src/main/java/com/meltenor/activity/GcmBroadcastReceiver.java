/*
 * Gives each incoming GCM intent a fresh partial wake lock, tags the intent with a numeric id and
 * stores the lock in a static id-to-lock map. It then forwards the same intent to
 * GcmIntentService. completeWakefulIntent looks that id up to release and drop the lock.
 */
package com.meltenor.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives GCM messages and hands them to GcmIntentService, keeping the device awake for each
 * message until the service calls completeWakefulIntent with it.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	private static final String EXTRA_WAKE_LOCK_ID = "com.meltenor.wakelockid";
	private static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<PowerManager.WakeLock>();
	/**
	 * Ids start at 1, so the default 0 read from an untagged intent never matches a stored lock.
	 */
	private static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"GcmBroadcastReceiver");
		// Not reference counted, so a single release frees it no matter how it was acquired.
		wakeLock.setReferenceCounted(false);
		// The counter and the map are shared by every receive and by completeWakefulIntent, so
		// both change only under this one lock.
		synchronized (activeWakeLocks) {
			int id = nextId++;
			intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
			activeWakeLocks.put(id, wakeLock);
		}
		// The timeout frees the device should the service never finish
		wakeLock.acquire(60 * 1000);
		context.startService(intent.setComponent(new ComponentName(context.getPackageName(),
				GcmIntentService.class.getName())));
	}

	/**
	 * Releases the wake lock held for a message this receiver passed on. Intents that did not
	 * come through the receiver are ignored.
	 */
	public static void completeWakefulIntent(Intent intent) {
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		synchronized (activeWakeLocks) {
			PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
			if (wakeLock != null) {
				wakeLock.release();
				activeWakeLocks.remove(id);
			}
		}
	}
}
