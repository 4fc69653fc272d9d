/*
 * Part of the stand-in for the app's backend (for tests and the start command): the state it
 * keeps in memory. Not part of the app.
 */
package com.meltenor.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend's state: the catalogue read from catalogue.json (items, looks, blogs, videos, asked
 * questions, stylist says, categories, occasions) and what the users did (accounts, favourites,
 * wants, likes, comments, inbox messages, uploads). Catalogue entries are kept as the JSON objects
 * of the data file; looks made by getnewlook are added to {@link #looks} in the same form.
 */
public class Store {

	/** One account: a registered user, or one of the catalogue's stylists (no e-mail, no token). */
	public static class User {
		public int id;
		public String email;
		public String password;
		public String token;
		public String fbid;
		public String name;
		/** LoginParser takes a missing age as "15"; a new account starts there too. */
		public String age = "15";
		/** Absolute picture URL, or null. */
		public String picture;
		public String bodyType = "-1";
		public String muscleType = "-1";
		public String genderId = "1";
		/** The ten style answers ("0", "1", "2" or "-1"), or null before the quiz. */
		public List<String> stylePref;
		public String styleText = "";
		public final Set<Integer> favLooks = new LinkedHashSet<Integer>();
		public final Set<Integer> wants = new LinkedHashSet<Integer>();
		public final Set<Integer> favBlogs = new LinkedHashSet<Integer>();
		public final Set<Integer> favVideos = new LinkedHashSet<Integer>();
		public final Set<Integer> likedSs = new LinkedHashSet<Integer>();
		/** Asked question id to like type: 1 like, 2 not so much. */
		public final Map<Integer, Integer> askedLikes = new HashMap<Integer, Integer>();
		public final List<Message> inbox = new ArrayList<Message>();
	}

	/** A question to the stylist (talk or ask) in a user's inbox. */
	public static class Message {
		public int id;
		public String topic;
		public String question;
		public String answer = "";
		/** "0" a look (talk), "1" a question with pictures (ask). */
		public String msgtype;
		public Integer boardId;
		/** Picture paths relative to the site (e.g. "images/look3.png", "uploads/2.jpg"). */
		public String lookImage = "";
		public String variant = "";
		public final List<String> pictures = new ArrayList<String>();
		public boolean read;
		public long time;
		public String mood;
		public final List<String> replies = new ArrayList<String>();
	}

	/** A comment on an item, look, blog or video. */
	public static class Comment {
		public int userId;
		public String text;
		public long time;
	}

	public final JSONObject catalogue;
	public final Map<Integer, JSONObject> items;
	public final Map<Integer, JSONObject> looks;
	public final Map<Integer, JSONObject> blogs;
	public final Map<Integer, JSONObject> videos;
	public final Map<Integer, JSONObject> asked;
	public final Map<Integer, JSONObject> stylistSays;
	public final Map<Integer, JSONObject> categories;
	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** Comments by target, "item:3", "look:5", "blog:1" or "video:2", oldest first. */
	public final Map<String, List<Comment>> comments = new HashMap<String, List<Comment>>();
	/** Uploaded pictures by path, e.g. "uploads/1.jpg". */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	int nextUserId = 100;
	int nextLookId = 1000;
	int nextMessageId = 1;
	int nextUploadId = 1;
	/** Turns for getnewlook, so that a restyle gives another look. */
	int styleTurn;

	public Store(JSONObject catalogue) throws JSONException {
		this.catalogue = catalogue;
		items = byId(catalogue.getJSONArray("items"));
		looks = byId(catalogue.getJSONArray("looks"));
		blogs = byId(catalogue.getJSONArray("blogs"));
		videos = byId(catalogue.getJSONArray("videos"));
		asked = byId(catalogue.getJSONArray("asked"));
		stylistSays = byId(catalogue.getJSONArray("stylistsays"));
		categories = byId(catalogue.getJSONArray("categories"));
		JSONArray stylists = catalogue.getJSONArray("stylists");
		for (int i = 0; i < stylists.length(); i++) {
			JSONObject s = stylists.getJSONObject(i);
			User u = new User();
			u.id = s.getInt("id");
			u.name = s.getString("name");
			u.picture = Answers.image("user" + u.id);
			users.put(u.id, u);
		}
		for (JSONObject look : looks.values()) {
			JSONArray favedBy = look.getJSONArray("favedby");
			for (int i = 0; i < favedBy.length(); i++) {
				users.get(favedBy.getInt(i)).favLooks.add(look.getInt("id"));
			}
		}
	}

	private static Map<Integer, JSONObject> byId(JSONArray array) throws JSONException {
		Map<Integer, JSONObject> map = new LinkedHashMap<Integer, JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			map.put(array.getJSONObject(i).getInt("id"), array.getJSONObject(i));
		}
		return map;
	}

	/** Adds an account (no password, no token yet). */
	public User newUser(String email, String name) {
		User u = new User();
		u.id = nextUserId++;
		u.email = email;
		u.name = name;
		users.put(u.id, u);
		return u;
	}

	public User userByEmail(String email) {
		for (User u : users.values()) {
			if (u.email != null && u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	public User userByToken(String token) {
		for (User u : users.values()) {
			if (u.token != null && u.token.equals(token)) {
				return u;
			}
		}
		return null;
	}

	public User userByFbid(String fbid) {
		for (User u : users.values()) {
			if (u.fbid != null && u.fbid.equals(fbid)) {
				return u;
			}
		}
		return null;
	}

	public List<Comment> comments(String target) {
		List<Comment> list = comments.get(target);
		if (list == null) {
			list = new ArrayList<Comment>();
			comments.put(target, list);
		}
		return list;
	}

	/** The occasion of a sub-occasion id: {occasion id, occasion name, sub-occasion name}, or null. */
	public Object[] occasion(int subId) throws JSONException {
		JSONArray occasions = catalogue.getJSONArray("occasions");
		for (int i = 0; i < occasions.length(); i++) {
			JSONObject o = occasions.getJSONObject(i);
			JSONArray subs = o.getJSONArray("subs");
			for (int j = 0; j < subs.length(); j++) {
				if (subs.getJSONObject(j).getInt("id") == subId) {
					return new Object[] { o.getInt("id"), o.getString("name"), subs.getJSONObject(j).getString("name") };
				}
			}
		}
		return null;
	}

	/** How many users have the look among their favourites. */
	public int favCount(int lookId) {
		int n = 0;
		for (User u : users.values()) {
			if (u.favLooks.contains(lookId)) {
				n++;
			}
		}
		return n;
	}

	/** Looks the user made (getnewlook) or, for a stylist, the catalogue's looks by them. */
	public List<JSONObject> looksBy(int userId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject look : looks.values()) {
			if (look.getInt("user") == userId) {
				list.add(look);
			}
		}
		return list;
	}

	public int readCount(User u) {
		int n = 0;
		for (Message m : u.inbox) {
			n += m.read ? 1 : 0;
		}
		return n;
	}
}
