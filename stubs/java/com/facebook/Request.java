/*
 * Stand-in for the Facebook Android SDK 3 class com.facebook.Request. A GET (the code asks only
 * for "me") answers the session's account; a POST (me/feed, me/photos) succeeds and is kept in
 * POSTS, where tests read its graph path and parameters.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	/** Every POST run so far, oldest first. */
	public static final List<Request> POSTS = new ArrayList<Request>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/** Asks for "me" and hands the account to the callback as a GraphUser. */
	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		new RequestAsyncTask(new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		})).execute();
	}

	public String getGraphPath() {
		return graphPath;
	}

	public Bundle getParameters() {
		return parameters;
	}

	Callback getCallback() {
		return callback;
	}

	Response run() {
		if (httpMethod == HttpMethod.POST) {
			POSTS.add(this);
			final JSONObject post = new JSONObject();
			try {
				// The id is the count of POSTs run so far ("1" for the first, "2" for the next),
				// not an id that Facebook made.
				post.put("id", String.valueOf(POSTS.size()));
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
			return new Response(new GraphObject() {
				@Override
				public JSONObject getInnerJSONObject() {
					return post;
				}
			});
		}
		// Any request that is not a POST ignores its graph path and parameters and answers the
		// session's account. That account is null if the login failed.
		final JSONObject user = session.getUser();
		return new Response(new GraphUser() {
			@Override
			public JSONObject getInnerJSONObject() {
				return user;
			}
		});
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
