/*
 * Part of the stand-in for the app's backend (for tests and the start command): the plain HTML
 * pages it serves. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Store.Message;
import com.meltenor.backend.Store.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages under /pages/&lt;kind&gt;/&lt;id&gt;.html: blog articles, answers to asked questions and
 * to inbox messages, shop pages of items; any other page (share links) is a plain title.
 */
public class Pages {

	static String page(Store store, String path) throws JSONException {
		String[] parts = path.replace(".html", "").split("/");
		String kind = parts[0];
		int id = parts.length > 1 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
		synchronized (store) {
			if (kind.equals("blog") && store.blogs.containsKey(id)) {
				JSONObject blog = store.blogs.get(id);
				return html(blog.getString("title"), blog.getString("text"));
			} else if (kind.equals("answer") && store.asked.containsKey(id)) {
				JSONObject asked = store.asked.get(id);
				return html(asked.getString("question"), asked.getString("answer"));
			} else if (kind.equals("item") && store.items.containsKey(id)) {
				JSONObject item = store.items.get(id);
				return html(item.getString("brand") + " " + item.getString("title"), item.getString("desc") + " Price " + item.getString("price"));
			} else if (kind.equals("inbox")) {
				for (User u : store.users.values()) {
					for (Message m : u.inbox) {
						if (m.id == id) {
							return html(m.question, m.answer);
						}
					}
				}
			}
		}
		return html(kind + " " + id, "");
	}

	private static String html(String title, String text) {
		return "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
