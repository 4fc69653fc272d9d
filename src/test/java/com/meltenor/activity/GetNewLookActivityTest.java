/*
 * Makes a look for item 1 through the occasions list, then drives GetNewLookActivity: item links,
 * the favourite star, comments, restyling, and the rate and feedback dialogs that follow the use
 * count. The newest look is found as the highest key in the store's looks map, so restyle waits
 * for that key to change and for the restyling dialog to close before the test acts again.
 * Comments and favourites are checked per look id, to show that each action goes to the look
 * currently shown.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class GetNewLookActivityTest extends LookScreens {

	/** A new look for item 1 at a meeting, made from the item's occasions and shown. */
	static GetNewLookActivity newLook(Store.User user) {
		CreateOccasionList list = CreateOccasionListTest.occasions(user);
		list.findViewById(R.id.tv_meeting).performClick();
		waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
		GetNewLookActivity look = follow(list, GetNewLookActivity.class);
		// layout_3a turning visible is taken as the look having been shown.
		waitUntil(() -> look.findViewById(R.id.layout_3a).getVisibility() == View.VISIBLE);
		return look;
	}

	static int lastLook() {
		// getAsInt throws when the store holds no looks, so this may only be called after a look
		// is made.
		return store().looks.keySet().stream().mapToInt(Integer::intValue).max().getAsInt();
	}

	/**
	 * T8: the look's item spots open the items; the star favourites it; comments post; restyle
	 * gives another look, which talk, comments and the star then act on.
	 */
	@Test
	public void newLookActsOnTheLookShown() {
		Store.User ann = signedInUser();
		GetNewLookActivity look = newLook(ann);
		int first = lastLook();
		look.findViewById(R.id.button14).performClick();
		// button14 is one of the look's item spots; the item screen it starts must show item 1's
		// brand.
		assertEquals("Aurel", text(follow(look, ItemDetailsActivity.class).getWindow().getDecorView(), R.id.tv_brand));

		look.findViewById(R.id.button10).performClick();
		waitUntil(() -> ann.favLooks.contains(first));
		((EditText) look.findViewById(R.id.editText1)).setText("Nice");
		look.findViewById(R.id.button01).performClick();
		waitUntil(() -> store().comments("look:" + first).size() == 1);

		restyle(look);
		int second = lastLook();
		assertNotEquals(first, second);
		look.findViewById(R.id.imageView1).performClick();
		// After the restyle, talk must carry the second look's id as boardId, not the first
		// look's.
		assertEquals(String.valueOf(second), shadowOf(look).getNextStartedActivity().getStringExtra("boardId"));
		((EditText) look.findViewById(R.id.editText1)).setText("Even better");
		look.findViewById(R.id.button01).performClick();
		waitUntil(() -> store().comments("look:" + second).size() == 1);
		look.findViewById(R.id.button10).performClick();
		waitUntil(() -> ann.favLooks.contains(second));
	}

	static void restyle(GetNewLookActivity look) {
		int before = lastLook();
		// The dialog is captured right after the click, so the wait watches this particular dialog
		// close.
		look.findViewById(R.id.rl_star).performClick();
		Dialog restyling = ShadowDialog.getLatestDialog();
		waitUntil(() -> lastLook() != before && !restyling.isShowing());
		// the answer of an earlier comment may have closed the wait first: let the new look's land
		idle(1000);
	}

	static AlertDialog shown(String title) {
		// The title is checked because an earlier dialog may still be the latest one while the
		// expected one is pending.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * By the count of looks shown: the rate dialog at the third, the feedback dialog at the fifth
	 * and the eleventh, and the rate dialog again at the twelfth after "remind me later".
	 */
	@Test
	public void rateAndFeedbackDialogsFollowTheUseCount() {
		// Fills the static tipCount array with 0, 1, 2 and so on, as this test's starting state.
		for (int i = 0; i < Constants.tipCount.length; i++) {
			Constants.tipCount[i] = i;
		}
		MyPreference preference = new MyPreference(RuntimeEnvironment.getApplication());
		// With the use count at 2, showing the first look is the third use, which brings the rate
		// dialog.
		preference.setUseCount(2);
		GetNewLookActivity look = newLook(signedInUser());
		shown("Rate the app").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button, "remind me later", stores "2" as the rate choice.
		waitUntil(() -> preference.getRateOrNotApp().equals("2"));
		// Two restyles bring the count to five, which shows feedback; its positive button opens
		// the message center.
		restyle(look);
		restyle(look);
		shown("Feedback").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shown("Message Center");
		// Setting the count to 10 makes the next restyle the eleventh use, so feedback shows
		// again; after it is declined, the twelfth use brings back the rate dialog because "remind
		// me later" was chosen.
		preference.setUseCount(10);
		restyle(look);
		shown("Feedback").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		restyle(look);
		shown("Rate the app");
	}
}
