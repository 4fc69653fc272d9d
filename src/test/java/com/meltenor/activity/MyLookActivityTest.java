/*
 * Checks the looks screen opened from Profile. madeLook puts JSON looks for the user into the
 * store, and myLooks taps a Profile icon and follows the started intent to MyLookActivity. The
 * tests pick an occasion tab and then a sub-occasion before reading the list. The adapter always
 * counts a footer after the looks. Rows are checked for their occasion text, fav, talk, comment
 * count and share actions. Favourites list the looks in the user's favLooks.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.backend.Answers;
import com.meltenor.backend.Store;
import com.meltenor.model.MyLooksModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class MyLookActivityTest extends LookScreens {

	/** A look the user made for the sub-occasion, as getnewlook keeps it. */
	static int madeLook(Store.User user, int subOccasion) throws Exception {
		// Ids count up from 900 with the store's size. A store of 10 looks gives 910, and the next
		// look made gets 911.
		int id = 900 + store().looks.size();
		// Only the owner and the occasion vary. Items, title and variant are fixed, and favedby
		// starts empty.
		store().looks.put(id, new JSONObject().put("id", id).put("user", user.id).put("variant", "news3a")
				.put("occasion", subOccasion).put("title", "Mine").put("desc", "").put("items", new JSONArray("[1, 11, 13]"))
				.put("favedby", new JSONArray()));
		return id;
	}

	static MyLookActivity myLooks(int icon) {
		ProfileActivity profile = open(ProfileActivity.class, null);
		profile.findViewById(icon).performClick();
		// The icon decides the list: iv_plus opens the user's own looks and iv_star the faved
		// ones, as the first test shows.
		return follow(profile, MyLookActivity.class);
	}

	static ListView list(MyLookActivity my) {
		return (ListView) my.findViewById(R.id.listView1);
	}

	/**
	 * T10: Profile's looks show the user's own looks of the occasion picked in a tab, with the
	 * row actions; Profile's favourites show the looks the user faved.
	 */
	@Test
	public void myLooksByOccasionAndFavourites() throws Exception {
		Store.User ann = signedInUser();
		// Looks on sub-occasions 10 and 2. Only the one on 10 is listed under Work Wear.
		int work = madeLook(ann, 10);
		madeLook(ann, 2);
		// A comment from another user on the work look is read back later as "1 Comment" and
		// "Smart".
		Answers.addComment(store(), "look:" + work, store().users.get(2), "Smart");
		MyLookActivity my = myLooks(R.id.iv_plus);
		my.findViewById(R.id.tv_formal).performClick();
		// The sub-occasion view exists only after its tab is opened, hence the wait.
		waitUntil(() -> my.findViewById(R.id.tv_workwear) != null);
		my.findViewById(R.id.tv_workwear).performClick();
		waitUntil(() -> list(my).getAdapter().getCount() == 2); // the look and the footer
		layout(my);
		View row = list(my).getChildAt(0);
		assertEquals("Work Wear", text(row, R.id.txt_ocatype));

		row.findViewById(R.id.rl_fav).performClick();
		// The fav reaches the store asynchronously, so the test polls the user's favLooks.
		waitUntil(() -> ann.favLooks.contains(work));
		row.findViewById(R.id.rl_talk).performClick();
		// boardId is passed as a String.
		assertEquals(String.valueOf(work), shadowOf(my).getNextStartedActivity().getStringExtra("boardId"));
		assertEquals("1 Comment", text(row, R.id.textView1));
		row.findViewById(R.id.textView1).performClick();
		GetNewLookActivity look = follow(my, GetNewLookActivity.class);
		waitUntil(() -> look.findViewById(R.id.textView_nocomment).getVisibility() == View.GONE);
		assertEquals("Smart", text(look.findViewById(R.id.LinearLayout_list), R.id.textView1));

		postingToFacebook(my);
		row.findViewById(R.id.rl_shared).performClick();
		// The share panel's image must load before the facebook button is tapped. The post carries
		// the look's page link and a hashtag.
		waitUntil(() -> ((ImageView) row.findViewById(R.id.imageView)).getDrawable() != null);
		row.findViewById(R.id.facebook).performClick();
		assertEquals("Love it " + Answers.page("look", work) + " #stylebrand", posted());

		// Adding look 3 directly means favourites hold the work look faved above, then look 3,
		// then the footer, for a count of 3.
		ann.favLooks.add(3);
		MyLookActivity favourites = myLooks(R.id.iv_star);
		waitUntil(() -> list(favourites).getAdapter().getCount() == 3);
		assertEquals(String.valueOf(work), ((MyLooksModel) list(favourites).getItemAtPosition(0)).getBoardId());
		assertEquals("3", ((MyLooksModel) list(favourites).getItemAtPosition(1)).getBoardId());
	}

	/** A pin from a row drawn in a recycled view is of the look it shows. */
	@Test
	public void aPinFromARecycledRowIsOfItsOwnLook() throws Exception {
		Store.User ann = signedInUser();
		// Four looks on one sub-occasion make five adapter entries with the footer, enough for
		// some rows to be drawn in recycled views.
		for (int i = 0; i < 4; i++) {
			madeLook(ann, 10);
		}
		MyLookActivity my = myLooks(R.id.iv_plus);
		my.findViewById(R.id.tv_formal).performClick();
		waitUntil(() -> my.findViewById(R.id.tv_workwear) != null);
		my.findViewById(R.id.tv_workwear).performClick();
		waitUntil(() -> list(my).getAdapter().getCount() == 5);
		layout(my);
		View row = recycledRow(list(my), 3);
		row.findViewById(R.id.rl_shared).performClick();
		MyLooksModel shown = (MyLooksModel) list(my).getItemAtPosition(3);
		// The pin text must use the share URL of the item at position 3, not that of the look the
		// recycled view showed before.
		assertEquals("Love it " + shown.getShareUrl() + " #mylooks", pin(my, row).getQueryParameter("description"));
	}

	/** The Romantic tab's lunch date asks for the lunch-date looks, as Get style makes them. */
	@Test
	public void romanticTabShowsLunchDateLooks() throws Exception {
		Store.User ann = signedInUser();
		// Only sub-occasion 23 is expected under the lunch tab. The look on 22 must not appear
		// there.
		int lunch = madeLook(ann, 23);
		madeLook(ann, 22);
		MyLookActivity my = myLooks(R.id.iv_plus);
		my.findViewById(R.id.tv_romantic).performClick();
		waitUntil(() -> my.findViewById(R.id.tv_lunch) != null);
		my.findViewById(R.id.tv_lunch).performClick();
		waitUntil(() -> list(my).getAdapter().getCount() == 2);
		assertEquals(String.valueOf(lunch), ((MyLooksModel) list(my).getItemAtPosition(0)).getBoardId());
	}
}
