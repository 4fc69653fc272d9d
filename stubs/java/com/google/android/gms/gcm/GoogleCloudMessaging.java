/*
 * Stand-in for Google Play services class com.google.android.gms.gcm.GoogleCloudMessaging.
 * register hands back a registration id at once; a push is delivered by starting the app's
 * GcmIntentService with the extras GCM would send, and such an intent reads as a message.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		// Builds the id from the first sender alone, with no server call; calling with no ids
		// throws ArrayIndexOutOfBoundsException.
		return "registration-" + senderIds[0];
	}

	/** The intent's "message_type" extra as GCM sets it; a plain message carries none. */
	public String getMessageType(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
	}
}
