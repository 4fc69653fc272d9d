/*
 * Part of the stand-in for the app's backend (for tests and the start command): the feed
 * endpoints. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Backend.Call;
import com.meltenor.backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed (trending stylists, then pages of video, wanted item, blog and asked question rows),
 * favourites, wants and likes on its rows, blog and video comments, and an item's occasions.
 */
public class FeedApi {

	static final int FEED_PAGE = 4;

	static JSONObject trending(Call c) throws JSONException {
		c.viewer();
		JSONArray users = new JSONArray();
		JSONArray stylists = c.store.catalogue.getJSONArray("stylists");
		for (int i = 0; i < stylists.length() && i < 6; i++) {
			users.put(Answers.userCard(c.store, c.store.users.get(stylists.getJSONObject(i).getInt("id"))));
		}
		return Answers.ok()
				.put("andversion", 1.0)
				.put("occasionid", c.store.catalogue.getInt("trendingoccasion"))
				.put("users", users);
	}

	/** {token, pageno}: the catalogue's feed rows, a page at a time. */
	static JSONObject feed(Call c) throws JSONException {
		User viewer = c.viewer();
		JSONArray rows = c.store.catalogue.getJSONArray("feed");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			all.add(rows.getJSONObject(i));
		}
		JSONArray feed = new JSONArray();
		for (JSONObject row : Answers.page(all, c.pageno(), FEED_PAGE)) {
			String type = row.getString("type");
			int id = row.getInt("id");
			if (type.equals("video")) {
				feed.put(video(c.store, c.store.videos.get(id), viewer));
			} else if (type.equals("wanted")) {
				User by = c.store.users.get(row.getInt("user"));
				feed.put(Answers.item(c.store, c.store.items.get(id), viewer)
						.put("type", "wanted")
						.put("userid", String.valueOf(by.id))
						.put("username", by.name)
						.put("userimage", by.picture));
			} else if (type.equals("blog")) {
				feed.put(blog(c.store, c.store.blogs.get(id), viewer));
			} else {
				feed.put(asked(c.store, c.store.asked.get(id), viewer));
			}
		}
		return Answers.ok()
				.put("currentpage", c.pageno())
				.put("totalpages", Answers.totalPages(all, FEED_PAGE))
				.put("andversion", 1.0)
				.put("feed", feed);
	}

	private static JSONObject video(Store store, JSONObject video, User viewer) throws JSONException {
		int id = video.getInt("id");
		int favs = 0;
		for (User u : store.users.values()) {
			favs += u.favVideos.contains(id) ? 1 : 0;
		}
		return new JSONObject()
				.put("type", "video")
				.put("id", String.valueOf(id))
				.put("videourl", Answers.BASE + "watch?v=" + video.getString("youtube"))
				.put("title", video.getString("title"))
				.put("shareurl", Answers.page("video", id))
				.put("fav", viewer != null && viewer.favVideos.contains(id))
				.put("favcount", favs)
				.put("commentcount", store.comments("video:" + id).size());
	}

	private static JSONObject blog(Store store, JSONObject blog, User viewer) throws JSONException {
		int id = blog.getInt("id");
		int favs = 0;
		for (User u : store.users.values()) {
			favs += u.favBlogs.contains(id) ? 1 : 0;
		}
		return new JSONObject()
				.put("type", "blog")
				.put("id", String.valueOf(id))
				.put("image", Answers.image("blog" + id))
				.put("title", blog.getString("title"))
				.put("articleurl", Answers.page("blog", id))
				.put("shareurl", Answers.page("blog", id))
				.put("fav", viewer != null && viewer.favBlogs.contains(id))
				.put("favcount", favs)
				.put("commentcount", store.comments("blog:" + id).size());
	}

	/** An asked question: msgtype 0 carries a look (lookimage, variant), 1 carries pictures. */
	private static JSONObject asked(Store store, JSONObject asked, User viewer) throws JSONException {
		int id = asked.getInt("id");
		int likes = 0;
		int dislikes = 0;
		for (User u : store.users.values()) {
			Integer like = u.askedLikes.get(id);
			likes += like != null && like == 1 ? 1 : 0;
			dislikes += like != null && like == 2 ? 1 : 0;
		}
		Integer liketype = viewer == null ? null : viewer.askedLikes.get(id);
		JSONObject json = new JSONObject()
				.put("type", "asked")
				.put("id", id)
				.put("user", asked.getString("user"))
				.put("userimage", Answers.image("asker" + id))
				.put("question", asked.getString("question"))
				.put("articleurl", Answers.page("answer", id))
				.put("read", true)
				.put("liketype", liketype == null ? 0 : liketype)
				.put("likecount", likes)
				.put("dislikecount", dislikes);
		if (asked.has("look")) {
			JSONObject look = store.looks.get(asked.getInt("look"));
			json.put("msgtype", 0)
					.put("image", Answers.image("look" + look.getInt("id")))
					.put("lookimage", Answers.image("look" + look.getInt("id")))
					.put("variant", look.getString("variant"));
		} else {
			json.put("msgtype", 1).put("image", Answers.image("asked" + id + "-1"));
			for (int k = 1; k <= 3; k++) {
				json.put("p" + k + "image", k <= asked.getInt("pics") ? Answers.image("asked" + id + "-" + k) : "");
			}
		}
		return json;
	}

	/** {token, videoId, fav "true"/"false"}. */
	static JSONObject videofav(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.videos, "videoId").getInt("id");
		if (Boolean.parseBoolean(c.get("fav"))) {
			u.favVideos.add(id);
		} else {
			u.favVideos.remove(id);
		}
		return Answers.ok();
	}

	/** {token, blogId, fav "true"/"false"}. */
	static JSONObject blogfav(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.blogs, "blogId").getInt("id");
		if (Boolean.parseBoolean(c.get("fav"))) {
			u.favBlogs.add(id);
		} else {
			u.favBlogs.remove(id);
		}
		return Answers.ok();
	}

	/** {token, feedbackId, like "0" none, "1" like, "2" not so much}. */
	static JSONObject qsaskedfav(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.asked, "feedbackId").getInt("id");
		int like = c.id("like");
		if (like == 0) {
			u.askedLikes.remove(id);
		} else {
			u.askedLikes.put(id, like);
		}
		return Answers.ok();
	}

	/** {token, itemId, wish "true"/"false"}: the user's wish list. */
	static JSONObject itemwant(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.items, "itemId").getInt("id");
		if (Boolean.parseBoolean(c.get("wish"))) {
			u.wants.add(id);
		} else {
			u.wants.remove(id);
		}
		return Answers.ok();
	}

	/** {token, itemId}: the sub-occasion ids the item can be styled for (read raw, no errorCode). */
	static JSONObject occasionsforitem(Call c) throws JSONException {
		JSONArray ids = c.entry(c.store.items, "itemId").getJSONArray("occasions");
		JSONArray occasions = new JSONArray();
		for (int i = 0; i < ids.length(); i++) {
			occasions.put(String.valueOf(ids.getInt(i)));
		}
		return new JSONObject().put("occasions", occasions);
	}

	static JSONObject blogcomments(Call c) throws JSONException {
		c.viewer();
		return Answers.comments(c.store, "blog:" + c.entry(c.store.blogs, "blogId").getInt("id"));
	}

	static JSONObject commentonblog(Call c) throws JSONException {
		User u = c.user();
		return Answers.addComment(c.store, "blog:" + c.entry(c.store.blogs, "blogId").getInt("id"), u, c.get("comment"));
	}

	static JSONObject videocomments(Call c) throws JSONException {
		c.viewer();
		return Answers.comments(c.store, "video:" + c.entry(c.store.videos, "videoId").getInt("id"));
	}

	static JSONObject commentonvideo(Call c) throws JSONException {
		User u = c.user();
		return Answers.addComment(c.store, "video:" + c.entry(c.store.videos, "videoId").getInt("id"), u, c.get("comment"));
	}
}
