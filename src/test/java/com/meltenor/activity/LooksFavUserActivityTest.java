package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.FavUserListModel;
import com.meltenor.model.ItemDetailModel;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.PagerContainer;
import com.meltenor.util.PreviousHit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

/** Who faved a look, and each of those users' faved looks in pages (T12). */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LooksFavUserActivityTest extends JobTestBase {

	private LooksFavUserActivity favUsers;

	@Before
	public void forgetToday() {
		GlobalApplication.gTodayModel = null;
		PreviousHit.setPreviousTodayHit(0);
		TodaysActivity.clickedPosition = -1;
		FragmentLooks.favUserHeading = "";
	}

	/** Opens the screen the way it is reached: Today's look, its fav count. */
	private void openFromToday() {
		signedInUser();
		Intent intent = new Intent().putExtra("openlooktab", true);
		TodaysActivity today = Robolectric.buildActivity(TodaysActivity.class, intent).setup().get();
		waitUntil(() -> today.findViewById(R.id.list) != null && ((ListView) today.findViewById(R.id.list)).getChildCount() > 0);
		((ListView) today.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.textView2).performClick();
		waitUntil(() -> shadowOf(today).peekNextStartedActivity() != null);
		show(shadowOf(today).getNextStartedActivity());
	}

	private void show(Intent intent) {
		favUsers = Robolectric.buildActivity(LooksFavUserActivity.class, intent).setup().get();
		waitUntil(() -> list().getAdapter().getCount() > 1);
	}

	private ListView list() {
		return (ListView) favUsers.findViewById(R.id.listView1);
	}

	private ViewPager pager() {
		return ((PagerContainer) favUsers.findViewById(R.id.pager_container)).getViewPager();
	}

	private List<String> users() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < pager().getChildCount(); i++) {
			names.add(((TextView) pager().getChildAt(i).findViewById(R.id.textView1)).getText().toString());
		}
		return names;
	}

	/** The board ids of the looks listed now. */
	private List<Integer> looks() {
		List<Integer> ids = new ArrayList<Integer>();
		for (FavUserListModel look : LooksFavUserActivity.hashMap.get(LooksFavUserActivity.hashMapkey)) {
			ids.add(look.getBoardId());
		}
		return ids;
	}

	private void scrollToEnd() {
		list().setSelection(list().getCount() - 1);
		waitUntil(() -> list().getLastVisiblePosition() == list().getCount() - 1);
	}

	@Test
	public void showsWhoFavedAndEachUsersLooksInPages() {
		store().users.get(3).favLooks.addAll(Arrays.asList(2, 3, 4, 5, 6));
		openFromToday();
		assertEquals("3 FAV'ED THIS LOOK", ((TextView) favUsers.findViewById(R.id.textView2)).getText().toString());
		assertEquals(Arrays.asList("Zoe", "Lena", "Ava"), users());
		assertEquals(Arrays.asList(1, 3), looks());
		pager().getChildAt(1).performClick();
		waitUntil(() -> looks().equals(Arrays.asList(1, 7, 2)));
		scrollToEnd();
		waitUntil(() -> looks().equals(Arrays.asList(1, 7, 2, 3, 4, 5)));
		scrollToEnd();
		waitUntil(() -> looks().size() == 7);
	}

	@Test
	public void opensFromWaysToStyleOfAnItem() {
		signedInUser();
		ItemDetailModel blouse = new ItemDetailModel();
		blouse.setId("1");
		Intent intent = new Intent().putExtra("model", blouse).putExtra("fromwishlist", false).putExtra("FromNewlook", false);
		ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.LinearLayout1);
		waitUntil(() -> rows.getChildCount() > 2);
		TextView count = (TextView) rows.getChildAt(2).findViewById(R.id.textView2);
		System.out.println("COUNT " + count.getText());
		count.performClick();
		waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		show(shadowOf(details).getNextStartedActivity());
		System.out.println("HEAD " + ((TextView) favUsers.findViewById(R.id.textView2)).getText());
	}
}
