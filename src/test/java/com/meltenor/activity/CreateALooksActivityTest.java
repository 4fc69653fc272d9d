/*
 * Opens CreateALooksActivity the way the Get style screen does, by tapping one of its occasion
 * tiles, then checks the tabbed grid of pieces and the look that a pick creates. createALook waits
 * until the grid has an adapter and then lays the screen out, so grid children exist to click. Tab
 * 1's pieces are read from GlobalApplication.gCreatListForTab1, a static list that the screen
 * fills.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.model.CreateALookModel;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.util.GlobalApplication;

import org.junit.Test;

public class CreateALooksActivityTest extends LookScreens {

	/** Create a look for the Get style tile with the given id, as the welcome screen opens it. */
	static CreateALooksActivity createALook(int tile) {
		GetStyleActivity style = open(GetStyleActivity.class, new Intent().putExtra("fromStyle", true).putExtra("StyleProfile", false));
		style.findViewById(tile).performClick();
		CreateALooksActivity create = follow(style, CreateALooksActivity.class);
		waitUntil(() -> grid(create) != null && grid(create).getAdapter() != null);
		// Without a layout pass the grid has no child views, and getChildAt would return null.
		layout(create);
		return create;
	}

	static GridView grid(CreateALooksActivity create) {
		return (GridView) create.findViewById(R.id.grid_view);
	}

	/** T9: the beach's two tabs show its swimwear and bathing suits; a pick makes and opens a look. */
	@Test
	public void beachTabsShowTheirPiecesAndAPickMakesALook() throws Exception {
		Store.User ann = signedInUser();
		CreateALooksActivity create = createALook(R.id.tv_beach);
		assertEquals("Swimwear", text(create.getWindow().getDecorView(), R.id.btn_tab1));
		assertEquals(1, GlobalApplication.gCreatListForTab1.size());
		assertEquals("9", GlobalApplication.gCreatListForTab1.get(0).getItemId());

		// Switching tabs replaces the adapter asynchronously, so the wait checks the first item's
		// id; tab 1's adapter would already satisfy a plain non-null check.
		create.findViewById(R.id.btn_tab2).performClick();
		waitUntil(() -> grid(create).getAdapter() != null
				&& "10".equals(((CreateALookModel) grid(create).getAdapter().getItem(0)).getItemId()));
		layout(create);
		grid(create).getChildAt(0).findViewById(R.id.image).performClick();
		waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
		Intent next = shadowOf(create).getNextStartedActivity();
		GetNewLookModel look = (GetNewLookModel) next.getSerializableExtra("model");
		assertEquals("10", next.getStringExtra("idforrestyle"));
		assertEquals("bathing suit", next.getStringExtra("tipCat"));
		assertEquals("Beach", look.getSubOccasion());
		// The look id from the intent keys the store's looks map, which shows the backend record
		// belongs to the signed-in user.
		assertEquals(ann.id, store().looks.get(Integer.parseInt(look.getItemId())).getInt("user"));
	}
}
