/*
 * Stand-in for the Facebook Android SDK 3 class com.facebook.RequestAsyncTask: runs its request and
 * hands the response to the request's callback on the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

	private final Request request;

	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	/**
	 * Main-looper run; the SDK requests on a background thread.
	 */
	public void execute() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				request.getCallback().onCompleted(request.run());
			}
		});
	}
}
