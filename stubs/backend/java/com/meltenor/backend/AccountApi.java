/*
 * Part of the stand-in for the app's backend (for tests and the start command): the account and
 * style endpoints. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Answers.Refusal;
import com.meltenor.backend.Backend.Call;
import com.meltenor.backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sign-in, sign-up, password reset, profile (age, picture, counters), logout, the style setup
 * (setupuser, updatestylepref) and the "Just for you" categories and products.
 */
public class AccountApi {

	/** The five styles the app knows (UrlString's style pictures). */
	static final String[] STYLES = { "Bold", "Boyish", "Classy", "Feminine", "Trendy" };

	/**
	 * The two styles offered on each of the ten quiz pages (answer "0" the first, "1" the second,
	 * "2" both): every pair of the five styles once, as the pages' layouts label them.
	 */
	static final int[][] QUIZ = { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 2, 3 }, { 2, 4 }, { 3, 4 } };

	static final int JUSTFORYOU_PAGE = 4;

	/** The user object LoginParser and SignupParser read; stylePref only once the quiz is done. */
	static JSONObject user(User u) throws JSONException {
		JSONObject json = new JSONObject()
				.put("id", String.valueOf(u.id))
				.put("name", u.name)
				.put("email", u.email)
				.put("token", u.token)
				.put("bodytypeId", u.bodyType)
				.put("muscletypeId", u.muscleType)
				.put("genderId", u.genderId)
				.put("styletext", u.styleText);
		if (u.age != null) {
			json.put("age", u.age);
		}
		if (u.picture != null) {
			json.put("picture", u.picture);
		}
		if (u.stylePref != null) {
			JSONArray prefs = new JSONArray();
			for (String rating : u.stylePref) {
				prefs.put(new JSONObject().put("rating", rating));
			}
			json.put("stylePref", prefs);
		}
		return json;
	}

	/** E-mail form {email, password}, or Facebook form {email, fbid, fname, lname}. */
	static JSONObject authenticate(Call c) throws JSONException {
		User u;
		if (c.api.has("fbid")) {
			u = c.store.userByFbid(c.get("fbid"));
			if (u == null && c.get("email").length() > 0) {
				u = c.store.userByEmail(c.get("email"));
			}
			if (u == null) {
				u = c.store.newUser(c.get("email"), (c.get("fname") + " " + c.get("lname")).trim());
			}
			u.fbid = c.get("fbid");
		} else {
			u = c.store.userByEmail(c.get("email"));
			if (u == null || u.password == null || !u.password.equals(c.get("password"))) {
				throw new Refusal("Wrong e-mail or password");
			}
		}
		if (u.token == null) {
			u.token = UUID.randomUUID().toString();
		}
		return Answers.ok().put("user", user(u));
	}

	static JSONObject registeruser(Call c) throws JSONException {
		if (c.store.userByEmail(c.get("email")) != null) {
			throw new Refusal("This e-mail is already registered");
		}
		User u = c.store.newUser(c.get("email"), c.get("name"));
		u.password = c.get("password");
		u.token = UUID.randomUUID().toString();
		return Answers.ok().put("user", user(u));
	}

	static JSONObject resetpassword(Call c) throws JSONException {
		if (c.store.userByEmail(c.get("email")) == null) {
			throw new Refusal("No account with this e-mail");
		}
		return Answers.ok();
	}

	static JSONObject updateage(Call c) throws JSONException {
		c.user().age = c.get("age");
		return Answers.okWithStatus();
	}

	/** Multipart: apirequest {token} and the picture. */
	static JSONObject updateprofilepic(Call c) throws JSONException {
		User u = c.user();
		if (!c.pictures.isEmpty()) {
			u.picture = Answers.BASE + InboxApi.upload(c.store, c.pictures.get(0));
		}
		return Answers.ok();
	}

	static JSONObject userinfo(Call c) throws JSONException {
		User u = c.user();
		return Answers.okWithStatus()
				.put("lookscount", c.store.looksBy(u.id).size())
				.put("favs", u.favLooks.size())
				.put("wishes", u.wants.size())
				.put("inboxtotal", u.inbox.size());
	}

	static JSONObject logout(Call c) throws JSONException {
		c.user().token = null;
		return Answers.ok();
	}

	/** The quiz's end for a new user: {token, age, genderId, bodyType, muscleId, stylePref[10]}. */
	static JSONObject setupuser(Call c) throws JSONException {
		User u = c.user();
		u.age = c.get("age");
		u.genderId = c.get("genderId");
		u.bodyType = c.get("bodyType");
		u.muscleType = c.get("muscleId").length() == 0 ? "-1" : c.get("muscleId");
		setStylePref(u, c.api.getJSONArray("stylePref"));
		return Answers.ok().put("user", user(u));
	}

	/** A retaken quiz, with the body and muscle type when sent: the answer carries the user (LoginParser keeps its stylePref; the app stores its styletext). */
	static JSONObject updatestylepref(Call c) throws JSONException {
		User u = c.user();
		if (c.api.has("bodyType")) {
			u.bodyType = c.get("bodyType");
		}
		if (c.api.has("muscleId")) {
			u.muscleType = c.get("muscleId");
		}
		setStylePref(u, c.api.getJSONArray("stylePref"));
		return Answers.ok().put("user", user(u));
	}

	/** Stores the answers and computes the style: the one most chosen, the first on a tie. */
	private static void setStylePref(User u, JSONArray answers) throws JSONException {
		u.stylePref = new ArrayList<String>();
		int[] score = new int[STYLES.length];
		for (int i = 0; i < answers.length(); i++) {
			String answer = answers.getString(i);
			u.stylePref.add(answer);
			if (i < QUIZ.length && (answer.equals("0") || answer.equals("2"))) {
				score[QUIZ[i][0]]++;
			}
			if (i < QUIZ.length && (answer.equals("1") || answer.equals("2"))) {
				score[QUIZ[i][1]]++;
			}
		}
		int best = 0;
		for (int s = 1; s < STYLES.length; s++) {
			if (score[s] > score[best]) {
				best = s;
			}
		}
		u.styleText = score[best] == 0 ? "" : STYLES[best];
	}

	static JSONObject justforyouids(Call c) throws JSONException {
		JSONArray nooks = new JSONArray();
		for (JSONObject category : c.store.categories.values()) {
			nooks.put(new JSONObject().put("id", category.getInt("id")).put("dim", 0).put("name", category.getString("name")));
		}
		return Answers.ok().put("nooks", nooks);
	}

	/** {token, nookid, pageno}: the category's products, a page at a time. */
	static JSONObject justforyou(Call c) throws JSONException {
		User viewer = c.viewer();
		JSONArray ids = c.entry(c.store.categories, "nookid").getJSONArray("items");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.length(); i++) {
			all.add(c.store.items.get(ids.getInt(i)));
		}
		JSONArray items = new JSONArray();
		for (JSONObject item : Answers.page(all, c.pageno(), JUSTFORYOU_PAGE)) {
			items.put(Answers.item(c.store, item, viewer));
		}
		return Answers.ok()
				.put("currentpage", c.pageno())
				.put("totalpages", Answers.totalPages(all, JUSTFORYOU_PAGE))
				.put("items", items);
	}
}
