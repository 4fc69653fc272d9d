/*
 * Part of the stand-in for the app's backend (for tests and the start command): the JSON pieces
 * that several endpoints answer with. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Store.Comment;
import com.meltenor.backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared answers: success and refusal, and the item, look, user and comment objects in the shapes
 * the app's parsers read. Every URL handed out points at this backend under {@link #BASE}.
 */
public class Answers {

	/** Site of the pictures and pages handed out (a host the app names, so it resolves here). */
	public static final String BASE = "http://www.fashionfeed.example/";

	/** statusCode of a success where a screen reads it; the value of the app's Constants.STATUSCODE. */
	public static final int STATUSCODE = 1;

	/** An endpoint's refusal: answered as errorCode 1 with this message. */
	public static class Refusal extends RuntimeException {
		public Refusal(String message) {
			super(message);
		}
	}

	public static JSONObject ok() throws JSONException {
		return new JSONObject().put("errorCode", 0);
	}

	/** Success for the screens that also check statusCode. */
	public static JSONObject okWithStatus() throws JSONException {
		return ok().put("statusCode", STATUSCODE);
	}

	/** statusCode 2 with errorCode 1 is what TalkActivity shows as a refusal. */
	public static JSONObject refusal(String message) throws JSONException {
		return new JSONObject().put("errorCode", 1).put("statusCode", 2).put("errorMessage", message);
	}

	/** Relative path of a catalogue picture, e.g. "images/look3.png". */
	public static String imagePath(String name) {
		return "images/" + name + ".png";
	}

	public static String image(String name) {
		return BASE + imagePath(name);
	}

	/** URL of a plain HTML page (article, answer, shop page, share page). */
	public static String page(String kind, int id) {
		return BASE + "pages/" + kind + "/" + id + ".html";
	}

	/** The entries of one page (pageno from 1) of a list. */
	public static <T> List<T> page(List<T> list, int pageno, int size) {
		int from = Math.min(list.size(), Math.max(0, (pageno - 1) * size));
		return list.subList(from, Math.min(list.size(), from + size));
	}

	public static int totalPages(List<?> list, int size) {
		return Math.max(1, (list.size() + size - 1) / size);
	}

	/** A product as every item parser reads it; wanted is for the viewer (null for a guest). */
	public static JSONObject item(Store store, JSONObject item, User viewer) throws JSONException {
		int id = item.getInt("id");
		return new JSONObject()
				.put("id", id)
				.put("title", item.getString("title"))
				.put("desc", item.getString("desc"))
				.put("brand", item.getString("brand"))
				.put("category", item.getString("category"))
				.put("subCategory", item.getString("subCategory"))
				.put("rootcatid", item.getInt("type"))
				.put("price", item.getString("price"))
				.put("currency", item.getString("currency"))
				.put("source", page("item", id))
				.put("mainurl", image("item" + id))
				.put("thumburl", image("item" + id + "-thumb"))
				.put("shareurl", page("item", id))
				.put("styleit", item.getBoolean("styleit"))
				.put("wanted", viewer != null && viewer.wants.contains(id))
				.put("commentcount", store.comments("item:" + id).size());
	}

	/** The items of a look by slot: index "0".."n-1", id "-1" for an empty slot. */
	public static JSONArray slots(Store store, JSONObject look, User viewer) throws JSONException {
		JSONArray ids = look.getJSONArray("items");
		JSONArray slots = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			JSONObject slot;
			if (ids.getInt(i) == -1) {
				slot = new JSONObject().put("id", "-1");
			} else {
				slot = item(store, store.items.get(ids.getInt(i)), viewer);
				slot.put("id", String.valueOf(ids.getInt(i)));
			}
			slots.put(slot.put("index", String.valueOf(i)));
		}
		return slots;
	}

	/** A look as the look parsers read it; fav is for the viewer (null for a guest). */
	public static JSONObject look(Store store, JSONObject look, User viewer) throws JSONException {
		int id = look.getInt("id");
		Object[] occasion = store.occasion(look.getInt("occasion"));
		User owner = store.users.get(look.getInt("user"));
		JSONObject json = new JSONObject()
				.put("id", id)
				.put("userid", owner.id)
				.put("username", owner.name)
				.put("picture", image("look" + id))
				.put("variant", look.getString("variant"))
				.put("occasionid", occasion[0])
				.put("occasion", occasion[1])
				.put("suboccasion", occasion[2])
				.put("title", look.getString("title"))
				.put("desc", look.getString("desc"))
				.put("shareurl", page("look", id))
				.put("fav", viewer != null && viewer.favLooks.contains(id))
				.put("favcount", store.favCount(id))
				.put("commentcount", store.comments("look:" + id).size())
				.put("items", slots(store, look, viewer));
		if (owner.picture != null) {
			json.put("userimage", owner.picture);
		}
		return json;
	}

	public static JSONArray looks(Store store, List<JSONObject> looks, User viewer) throws JSONException {
		JSONArray array = new JSONArray();
		for (JSONObject look : looks) {
			array.put(look(store, look, viewer));
		}
		return array;
	}

	/** A user as the trending and who-faved lists show them. */
	public static JSONObject userCard(Store store, User u) throws JSONException {
		JSONObject json = new JSONObject()
				.put("id", u.id)
				.put("name", u.name)
				.put("lookscount", store.looksBy(u.id).size())
				.put("favcount", u.favLooks.size())
				.put("wishcount", u.wants.size());
		if (u.picture != null) {
			json.put("picture", u.picture);
		}
		return json;
	}

	/** The comments on a target, newest first, as UserCommentParser reads them. */
	public static JSONObject comments(Store store, String target) throws JSONException {
		List<Comment> list = new ArrayList<Comment>(store.comments(target));
		JSONArray array = new JSONArray();
		for (int i = list.size() - 1; i >= 0; i--) {
			Comment c = list.get(i);
			JSONObject json = new JSONObject().put("comment", c.text).put("time", ago(c.time));
			User u = store.users.get(c.userId);
			if (u.picture != null) {
				json.put("picture", u.picture);
			}
			array.put(json);
		}
		return ok().put("comments", array);
	}

	public static JSONObject addComment(Store store, String target, User u, String text) throws JSONException {
		Comment c = new Comment();
		c.userId = u.id;
		c.text = text;
		c.time = System.currentTimeMillis();
		store.comments(target).add(c);
		return ok();
	}

	/** A time as the app shows it, e.g. "just now", "5 minutes ago". */
	public static String ago(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "just now";
		} else if (minutes < 60) {
			return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
		} else if (minutes < 24 * 60) {
			return (minutes / 60) + (minutes < 120 ? " hour ago" : " hours ago");
		}
		return (minutes / (24 * 60)) + (minutes < 48 * 60 ? " day ago" : " days ago");
	}
}
