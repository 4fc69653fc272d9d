/*
 * Stand-in for the Facebook Android SDK 3 class com.facebook.Session (no registry serves that SDK).
 * There is no login screen: a session opens at once for the account set with setAccount, with
 * that account's permissions; with none set it fails as a cancelled login does. Callbacks run on
 * the main looper, as the SDK's do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {

	private static JSONObject sAccount;
	private static List<String> sAccountPermissions = new ArrayList<String>();
	private static Session sActiveSession;

	private SessionState state;
	private JSONObject user;
	private List<String> permissions = new ArrayList<String>();

	/**
	 * The Facebook account the next login meets (the "me" answer) and the permissions its user
	 * grants. A null email means no account: login then fails as a cancelled one does. An empty
	 * email is an account whose "me" answer carries no e-mail.
	 */
	public static void setAccount(String email, String id, String firstName, String lastName, String... grantedPermissions) {
		if (email == null) {
			sAccount = null;
			sAccountPermissions = new ArrayList<String>();
			return;
		}
		try {
			sAccount = new JSONObject();
			if (email.length() > 0) {
				sAccount.put("email", email);
			}
			sAccount.put("id", id);
			sAccount.put("first_name", firstName);
			sAccount.put("last_name", lastName);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		sAccountPermissions = new ArrayList<String>(Arrays.asList(grantedPermissions));
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	/** As in the SDK; null forgets the active session (tests start from none). */
	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	/**
	 * Makes a new active session and opens it for the set account, then calls back on the main
	 * looper: OPENED, or CLOSED_LOGIN_FAILED when no account is set.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		// allowLoginUI is ignored, so a session is always made and made active. The SDK gives null
		// when login UI is not allowed and no cached token exists.
		final Session session = new Session();
		sActiveSession = session;
		final Exception exception;
		if (sAccount != null) {
			session.state = SessionState.OPENED;
			session.user = sAccount;
			session.permissions = new ArrayList<String>(sAccountPermissions);
			exception = null;
		} else {
			session.state = SessionState.CLOSED_LOGIN_FAILED;
			// A plain Exception, where a cancelled login in the SDK gives a
			// FacebookOperationCanceledException.
			exception = new Exception("User canceled log in.");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.call(session, session.state, exception);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	/**
	 * The account's permissions were all granted when the session opened, so a request for more
	 * is declined by its user: the session stays as it was and nothing is called back.
	 */
	public void requestNewReadPermissions(NewPermissionsRequest newPermissionsRequest) {
	}

	/** Declined like requestNewReadPermissions. */
	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
	}

	/** The stand-in shows no login screen, so no activity result is its own. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	JSONObject getUser() {
		return user;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}
	}
}
