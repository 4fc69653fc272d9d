/*
 * Turns incoming GCM messages into notifications or in-app broadcasts. onHandleIntent reads the
 * "eid" extra as a push type from "0" to "3", URL-decodes the "msg" extra, and asks
 * ForegroundCheckTask whether a process named after the package is in the foreground. When it is
 * not, a full notification opens HomeActivity, InboxDetailsActivity, TodaysActivity or
 * FeedActivity. When it is, types 1 to 3 instead post a bare sound notification and send an
 * in-package broadcast with action "inbox", "look" or "feed", while type 0 posts nothing. After
 * the branches the intent is passed to GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.meltenor.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.meltenor.R;
import com.meltenor.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GcmIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    private final String TAG = "GcmIntentService";

    public GcmIntentService() {
        // The name labels the IntentService worker thread, on which onHandleIntent runs one intent
        // at a time.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // Only MESSAGE_TYPE_MESSAGE is acted on; any other type goes straight to
        // completeWakefulIntent.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.e("NOTIFICAION", "COMES:" + extras.getString("eid"));

                String appName = getResources().getString(R.string.app_name);


                // Picks the branch by exact string; a value other than "0" to "3" posts nothing.
                String pushType = extras.getString("eid");
                // Used only by type 1, to draw a notification id.
                Random rand = new Random();


                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (pushType.equals("0")) {
                    String message = "";
                    try {
                        // Decoding turns %XX escapes into UTF-8 characters and '+' into a space,
                        // so "See%20you+soon" becomes "See you soon". Java always supports UTF-8,
                        // so the checked exception does not occur here; had it occurred, message
                        // would have stayed empty.
                        message = URLDecoder.decode(extras.getString("msg"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The check runs twice, once for the log and once for the decision, and each
                    // run is a separate query to ActivityManager.
                    Log.e("BACKGROUND:", "FORGROUND=" + new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext()));
                    // For type 0, a foreground app gets nothing beyond the log line.
                    if (!new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext())) {
                        Intent notificationIntent = new Intent(this, HomeActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Request code 0 is shared by types 0, 2 and 3, but their intents name
                        // different activities, so they stay distinct PendingIntents.
                        // FLAG_CANCEL_CURRENT replaces an older one of the same type, so the
                        // newest extras are used.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);


                        Notification notification = new Notification.Builder(getApplicationContext())
                                .setAutoCancel(true).setTicker(message)
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentIntent(contentIntent)
                                .setContentTitle(appName)
                                .setContentText(message).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        // Id 0 is shared by types 0, 2 and 3 and by the bare foreground
                        // notifications, so each new one replaces whatever is showing under 0.
                        mNotificationManager.notify(0, notification);
                    }
                }
                else if (pushType.equals("1")) {
                    String message = "";
                    try {
                        message = URLDecoder.decode(extras.getString("msg"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String mId = extras.getString("mid");
                    Log.e("BACKGROUND:", "FORGROUND=" + new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext()));
                    if (!new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext())) {
                        Intent notificationIntent = new Intent(this, InboxDetailsActivity.class);
                        // NEW_TASK with CLEAR_TASK makes the tapped screen the root of a fresh
                        // task.
                        notificationIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        // eid, msg and messageid match what the foreground broadcast carries, so
                        // both paths hand the same data to the app.
                        notificationIntent.putExtra("eid", pushType);
                        notificationIntent.putExtra("msg", message);
                        notificationIntent.putExtra("messageid", mId);
                        // A random id lets inbox notifications stack instead of replacing each
                        // other, and as the request code it keeps each one's PendingIntent apart.
                        // nextInt(MAX_VALUE - 1) gives 0 to MAX_VALUE - 2; a draw of 0 shares the
                        // id used by the other types.
                        int unId = rand.nextInt(Integer.MAX_VALUE - 1);
                        PendingIntent contentIntent = PendingIntent.getActivity(this, unId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        Notification notification = new Notification.Builder(getApplicationContext())
                                .setAutoCancel(true).setTicker(message)
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentIntent(contentIntent)
                                .setContentTitle(appName)
                                .setContentText(message).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        Log.e("NOTIFICATION", "ID:" + unId);
                        mNotificationManager.notify(unId, notification);
                    }else {


                        // In the foreground a notification carrying only the icon and DEFAULT_SOUND
                        // is posted under id 0, and the open screen is told through a broadcast
                        // instead.
                        Notification notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.app_icon).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        mNotificationManager.notify(0, notification);
                        Intent broadcastIntent = new Intent();
                        // Sent to this app only. Its receivers registered for the "inbox" action get
                        // eid, msg and messageid.
                        broadcastIntent.setAction("inbox");
                        broadcastIntent.setPackage(getPackageName());
                        broadcastIntent.putExtra("eid", pushType);
                        broadcastIntent.putExtra("msg", message);
                        broadcastIntent.putExtra("messageid", mId);
                        sendBroadcast(broadcastIntent);

                    }
                }
                else if (pushType.equals("2")) {
                    String message = "";
                    try {
                        message = URLDecoder.decode(extras.getString("msg"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("BACKGROUND:", "FORGROUND=" + new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext()));
                    if (!new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext())) {
                        Intent notificationIntent = new Intent(this, TodaysActivity.class);
                        notificationIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        notificationIntent.putExtra("eid", pushType);
                        notificationIntent.putExtra("msg", message);
                        // openlooktab is set to true only for this push type.
                        notificationIntent.putExtra("openlooktab", true);
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        Notification notification = new Notification.Builder(getApplicationContext())
                                .setAutoCancel(true).setTicker(message)
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentIntent(contentIntent)
                                .setContentTitle(appName)
                                .setContentText(message).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        mNotificationManager.notify(0, notification);
                    } else {
                        Notification notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.app_icon).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        mNotificationManager.notify(0, notification);
                        Intent broadcastIntent = new Intent();
                        // Same in-package broadcast pattern as the inbox case, with action "look",
                        // carrying eid and msg but no message id.
                        broadcastIntent.setAction("look");
                        broadcastIntent.setPackage(getPackageName());
                        broadcastIntent.putExtra("eid", pushType);
                        broadcastIntent.putExtra("msg", message);
                        sendBroadcast(broadcastIntent);
                    }
                }
                else if (pushType.equals("3")) {

                    String message = "";
                    try {
                        message = URLDecoder.decode(extras.getString("msg"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e("BACKGROUND:", "FORGROUND=" + new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext()));
                    if (!new GcmIntentService.ForegroundCheckTask().isAppOnForeground(getApplicationContext())) {
                        Intent notificationIntent = new Intent(this, FeedActivity.class);
                        notificationIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        notificationIntent.putExtra("eid", pushType);
                        notificationIntent.putExtra("msg", message);
                        // pushcomes is set to true only for this push type.
                        notificationIntent.putExtra("pushcomes", true);
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                        Notification notification = new Notification.Builder(getApplicationContext())
                                .setAutoCancel(true).setTicker(message)
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.app_icon)
                                .setContentIntent(contentIntent)
                                .setContentTitle(appName)
                                .setContentText(message).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        mNotificationManager.notify(0, notification);
                    } else {
                        Notification notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.app_icon).build();
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        mNotificationManager.notify(0, notification);
                        Intent broadcastIntent = new Intent();
                        // Action "feed", again limited to this package, carrying eid and msg.
                        broadcastIntent.setAction("feed");
                        broadcastIntent.setPackage(getPackageName());
                        broadcastIntent.putExtra("eid", pushType);
                        broadcastIntent.putExtra("msg", message);
                        sendBroadcast(broadcastIntent);
                    }
                }
            }
        }
        // Reached after the branches for handled and ignored message types alike.
        GcmBroadcastReceiver.completeWakefulIntent(intent);


    }


    /**
     * Only isAppOnForeground is used, called directly from onHandleIntent, so the check runs
     * synchronously on the service's worker thread; this class never executes the AsyncTask
     * itself.
     */
    private class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A null process list counts as not in the foreground.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process whose name equals the package name counts, so one named with a
                // suffix such as ":sync" is ignored. Only IMPORTANCE_FOREGROUND qualifies, so an
                // app that is visible but not in the foreground is reported as background.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
