/*
 * Part of the stand-in for the app's backend (for tests and the start command): the endpoints of
 * today's picks, items and looks. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Answers.Refusal;
import com.meltenor.backend.Backend.Call;
import com.meltenor.backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Today (product, look and stylist say, with pages of earlier ones), item details (ways to style,
 * similar items, comments), looks (favourites, who faved, comments, new looks, my looks), the
 * items to build a look from, and the wish list.
 */
public class LookApi {

	static final int PREV_PAGE = 3;
	static final int LOOKS_PAGE = 3;
	static final int WAYS_PAGE = 2;
	static final int WISHLIST_PAGE = 4;

	private static JSONObject today(Store store) throws JSONException {
		return store.catalogue.getJSONObject("today");
	}

	/** The slot of an item id in a look's items, or -1. */
	private static int slotOf(JSONArray items, int id) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			if (items.getInt(i) == id) {
				return i;
			}
		}
		return -1;
	}

	private static List<JSONObject> list(Map<Integer, JSONObject> map, JSONArray ids) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.length(); i++) {
			list.add(map.get(ids.getInt(i)));
		}
		return list;
	}

	private static JSONObject stylistSay(Store store, JSONObject ss, User viewer) throws JSONException {
		int id = ss.getInt("id");
		int likes = 0;
		for (User u : store.users.values()) {
			likes += u.likedSs.contains(id) ? 1 : 0;
		}
		JSONArray pics = new JSONArray();
		for (int k = 1; k <= ss.getInt("pics"); k++) {
			pics.put(Answers.image("ss" + id + "-" + k));
		}
		return new JSONObject()
				.put("ss", ss.getString("text"))
				.put("ssid", id)
				.put("sscount", likes)
				.put("ssliked", viewer != null && viewer.likedSs.contains(id))
				.put("pics", pics);
	}

	/** Today's product, look and stylist say (the stylist say's fields at the top level). */
	static JSONObject todays(Call c) throws JSONException {
		User viewer = c.viewer();
		JSONObject today = today(c.store);
		JSONObject ss = stylistSay(c.store, c.store.stylistSays.get(today.getInt("stylistsay")), viewer);
		JSONObject board = Answers.look(c.store, c.store.looks.get(today.getInt("look")), viewer);
		JSONObject item = Answers.item(c.store, c.store.items.get(today.getInt("item")), viewer);
		return Answers.ok()
				.put("ss", ss.getString("ss"))
				.put("ssid", ss.getInt("ssid"))
				.put("sscount", ss.getInt("sscount"))
				.put("ssliked", ss.getBoolean("ssliked"))
				.put("stylistsay", new JSONObject().put("pics", ss.getJSONArray("pics")))
				.put("item", item)
				.put("board", board);
	}

	static JSONObject todaysprevitems(Call c) throws JSONException {
		User viewer = c.viewer();
		List<JSONObject> all = list(c.store.items, today(c.store).getJSONArray("previtems"));
		JSONArray items = new JSONArray();
		for (JSONObject item : Answers.page(all, c.pageno(), PREV_PAGE)) {
			items.put(Answers.item(c.store, item, viewer));
		}
		return Answers.ok().put("currentpage", c.pageno()).put("totalpages", Answers.totalPages(all, PREV_PAGE)).put("items", items);
	}

	static JSONObject todaysprevlooks(Call c) throws JSONException {
		User viewer = c.viewer();
		List<JSONObject> all = list(c.store.looks, today(c.store).getJSONArray("prevlooks"));
		return Answers.ok()
				.put("currentpage", c.pageno())
				.put("totalpages", Answers.totalPages(all, PREV_PAGE))
				.put("looks", Answers.looks(c.store, Answers.page(all, c.pageno(), PREV_PAGE), viewer));
	}

	static JSONObject todaysprevss(Call c) throws JSONException {
		User viewer = c.viewer();
		List<JSONObject> all = list(c.store.stylistSays, today(c.store).getJSONArray("prevss"));
		JSONArray says = new JSONArray();
		for (JSONObject ss : Answers.page(all, c.pageno(), PREV_PAGE)) {
			says.put(stylistSay(c.store, ss, viewer));
		}
		return Answers.ok().put("currentpage", c.pageno()).put("totalpages", Answers.totalPages(all, PREV_PAGE)).put("stylistsays", says);
	}

	/** {token, ssId}: the app sends no target state, so the like toggles. */
	static JSONObject likess(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.stylistSays, "ssId").getInt("id");
		if (!u.likedSs.remove(id)) {
			u.likedSs.add(id);
		}
		return Answers.ok();
	}

	/** {token, boardId, fav "yes"/"no"}. */
	static JSONObject boardfav(Call c) throws JSONException {
		User u = c.user();
		int id = c.entry(c.store.looks, "boardId").getInt("id");
		if (c.get("fav").equals("yes")) {
			u.favLooks.add(id);
		} else {
			u.favLooks.remove(id);
		}
		return Answers.ok();
	}

	static JSONObject userswhofavedalook(Call c) throws JSONException {
		c.viewer();
		int id = c.entry(c.store.looks, "boardId").getInt("id");
		JSONArray users = new JSONArray();
		for (User u : c.store.users.values()) {
			if (u.favLooks.contains(id)) {
				users.put(Answers.userCard(c.store, u));
			}
		}
		return Answers.ok().put("users", users);
	}

	private static JSONObject pageOfLooks(Call c, List<JSONObject> all, int size, User viewer) throws JSONException {
		return Answers.ok()
				.put("currentpage", c.pageno())
				.put("totalpages", Answers.totalPages(all, size))
				.put("totalcount", all.size())
				.put("looks", Answers.looks(c.store, Answers.page(all, c.pageno(), size), viewer));
	}

	/** {token, pageno, userId}: the looks that user faved. */
	static JSONObject favlooksofuser(Call c) throws JSONException {
		User viewer = c.viewer();
		User of = c.store.users.get(c.id("userId"));
		if (of == null) {
			throw new Refusal("Unknown userId");
		}
		return pageOfLooks(c, list(c.store.looks, new JSONArray(of.favLooks)), LOOKS_PAGE, viewer);
	}

	/** {token, pageno, subOccasion (absent or "0" for all)}: the looks the user made. */
	static JSONObject mylooks(Call c) throws JSONException {
		User u = c.user();
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject look : c.store.looksBy(u.id)) {
			if (c.get("subOccasion").length() == 0 || c.get("subOccasion").equals("0") || look.getInt("occasion") == c.id("subOccasion")) {
				all.add(look);
			}
		}
		return pageOfLooks(c, all, LOOKS_PAGE, u);
	}

	/** {token, itemId, pageno, pagesize (default 2)}: the looks with the item in them. */
	static JSONObject waystostyle(Call c) throws JSONException {
		User viewer = c.viewer();
		int id = c.entry(c.store.items, "itemId").getInt("id");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject look : c.store.looks.values()) {
			if (slotOf(look.getJSONArray("items"), id) >= 0) {
				all.add(look);
			}
		}
		return pageOfLooks(c, all, c.get("pagesize").length() == 0 ? WAYS_PAGE : c.id("pagesize"), viewer);
	}

	/** {token, itemId}: the other items of the same type. */
	static JSONObject similaritems(Call c) throws JSONException {
		User viewer = c.viewer();
		JSONObject item = c.entry(c.store.items, "itemId");
		JSONArray items = new JSONArray();
		for (JSONObject other : c.store.items.values()) {
			if (other != item && other.getInt("type") == item.getInt("type")) {
				items.put(Answers.item(c.store, other, viewer));
			}
		}
		return Answers.ok().put("items", items);
	}

	static JSONObject itemcomments(Call c) throws JSONException {
		c.viewer();
		return Answers.comments(c.store, "item:" + c.entry(c.store.items, "itemId").getInt("id"));
	}

	static JSONObject commentonitem(Call c) throws JSONException {
		User u = c.user();
		return Answers.addComment(c.store, "item:" + c.entry(c.store.items, "itemId").getInt("id"), u, c.get("comment"));
	}

	static JSONObject lookcomments(Call c) throws JSONException {
		c.viewer();
		return Answers.comments(c.store, "look:" + c.entry(c.store.looks, "boardId").getInt("id"));
	}

	static JSONObject commentonlook(Call c) throws JSONException {
		User u = c.user();
		return Answers.addComment(c.store, "look:" + c.entry(c.store.looks, "boardId").getInt("id"), u, c.get("comment"));
	}

	/**
	 * {token, subOccasion, itemId (may be empty)}: makes the user a new look for the sub-occasion
	 * from the catalogue's looks for it, taken in turn so that a restyle differs, with the item put
	 * in the slot of an item of its type (or the first slot).
	 */
	static JSONObject getnewlook(Call c) throws JSONException {
		User u = c.user();
		int sub = c.id("subOccasion");
		Object[] occasion = c.store.occasion(sub);
		if (occasion == null) {
			throw new Refusal("Unknown subOccasion");
		}
		JSONObject item = c.get("itemId").length() == 0 ? null : c.entry(c.store.items, "itemId");
		JSONArray catalogueLooks = c.store.catalogue.getJSONArray("looks");
		List<JSONObject> templates = new ArrayList<JSONObject>();
		for (int i = 0; i < catalogueLooks.length(); i++) {
			if (catalogueLooks.getJSONObject(i).getInt("occasion") == sub) {
				templates.add(catalogueLooks.getJSONObject(i));
			}
		}
		if (templates.isEmpty()) {
			for (int i = 0; i < catalogueLooks.length(); i++) {
				templates.add(catalogueLooks.getJSONObject(i));
			}
		}
		JSONObject template = templates.get(c.store.styleTurn++ % templates.size());
		JSONArray items = new JSONArray(template.getJSONArray("items").toString());
		if (item != null && slotOf(items, item.getInt("id")) < 0) {
			int slot = 0;
			for (int i = 0; i < items.length(); i++) {
				if (items.getInt(i) != -1 && c.store.items.get(items.getInt(i)).getInt("type") == item.getInt("type")) {
					slot = i;
					break;
				}
			}
			items.put(slot, item.getInt("id"));
		}
		JSONObject look = new JSONObject()
				.put("id", c.store.nextLookId++)
				.put("user", u.id)
				.put("variant", template.getString("variant"))
				.put("occasion", sub)
				.put("title", "My " + occasion[2] + " look")
				.put("desc", "")
				.put("items", items)
				.put("favedby", new JSONArray());
		c.store.looks.put(look.getInt("id"), look);
		JSONObject shown = Answers.look(c.store, look, u);
		JSONObject board = new JSONObject()
				.put("id", String.valueOf(look.getInt("id")))
				.put("commentcount", 0)
				.put("likes", "0")
				.put("picture", shown.getString("picture"))
				.put("variant", shown.getString("variant"))
				.put("shareurl", shown.getString("shareurl"))
				.put("items", shown.getJSONArray("items"));
		return Answers.ok()
				.put("occasion", occasion[1])
				.put("subOccasion", occasion[2])
				.put("subOccasionId", String.valueOf(sub))
				.put("userid", u.id)
				.put("boards", new JSONArray().put(board));
	}

	/** {token, itemTypeId, subOccasion}: the items of that type for the sub-occasion (all when absent). */
	static JSONObject itemsforoccasion(Call c) throws JSONException {
		c.viewer();
		int type = c.id("itemTypeId");
		JSONArray items = new JSONArray();
		for (JSONObject item : c.store.items.values()) {
			JSONArray occasions = item.getJSONArray("occasions");
			boolean fits = c.get("subOccasion").length() == 0;
			for (int i = 0; i < occasions.length() && !fits; i++) {
				fits = occasions.getInt(i) == c.id("subOccasion");
			}
			if (item.getInt("type") == type && fits) {
				items.put(new JSONObject().put("id", String.valueOf(item.getInt("id"))).put("picture", Answers.image("item" + item.getInt("id"))));
			}
		}
		return Answers.ok().put("items", items);
	}

	/** {token, pageno}: the user's wanted items, newest first. */
	static JSONObject userwishlist(Call c) throws JSONException {
		User u = c.user();
		List<Integer> ids = new ArrayList<Integer>(u.wants);
		Collections.reverse(ids);
		List<JSONObject> all = list(c.store.items, new JSONArray(ids));
		JSONArray items = new JSONArray();
		for (JSONObject item : Answers.page(all, c.pageno(), WISHLIST_PAGE)) {
			items.put(Answers.item(c.store, item, u));
		}
		return Answers.ok()
				.put("currentpage", c.pageno())
				.put("totalpages", Answers.totalPages(all, WISHLIST_PAGE))
				.put("wishlisturl", Answers.page("wishlist", u.id))
				.put("inboxread", String.valueOf(c.store.readCount(u)))
				.put("inboxtotal", String.valueOf(u.inbox.size()))
				.put("userwishlist", items);
	}
}
