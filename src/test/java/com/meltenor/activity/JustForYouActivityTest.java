/*
 * Opens Just For You from the profile and checks its category strip and paged grid. The grid asks
 * for a further page when its end is laid out, so tests call layout inside waits to draw rows and
 * prompt the next request. Picking a category replaces the items, also while a page of the old one
 * is on its way, and an empty category hides the grid behind its message.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.meltenor.R;

import org.junit.Test;

public class JustForYouActivityTest extends LookScreens {

	static JustForYouActivity justForYou() {
		ProfileActivity profile = open(ProfileActivity.class, null);
		profile.findViewById(R.id.iv_style_just4u).performClick();
		// The start may come later than the click, and this follow does not wait itself.
		waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
		return follow(profile, JustForYouActivity.class);
	}

	static GridView grid(JustForYouActivity just) {
		return (GridView) just.findViewById(R.id.gridView1);
	}

	/** T13: Profile's Just For You shows the categories, pages through one, and opens an item. */
	@Test
	public void justForYouCategoriesPagesAndItems() {
		signedInUser();
		JustForYouActivity just = justForYou();
		assertEquals("New in", text(just.getWindow().getDecorView(), R.id.tv_appTitle));
		assertEquals("Beach", text(just.getWindow().getDecorView(), R.id.button4));
		assertEquals(View.GONE, just.findViewById(R.id.button6).getVisibility());
		// three pages, asked for as the grid shows its end
		waitUntil(() -> {
			layout(just);
			return grid(just).getCount() == 9;
		});

		just.findViewById(R.id.tv_appTitle).performClick();
		assertEquals(View.VISIBLE, just.findViewById(R.id.linearLayout1).getVisibility());
		just.findViewById(R.id.button2).performClick();
		waitUntil(() -> grid(just).getCount() == 4);
		assertEquals("Dresses", text(just.getWindow().getDecorView(), R.id.tv_appTitle));
		layout(just);
		// Child 1 of the drawn grid is a Dresses item whose details show brand Luma.
		grid(just).getChildAt(1).findViewById(R.id.image).performClick();
		ItemDetailsActivity item = follow(just, ItemDetailsActivity.class);
		assertEquals("Luma", text(item.getWindow().getDecorView(), R.id.tv_brand));
	}

	/** A category picked while the grid's next page is on its way shows its own items alone. */
	@Test
	public void aCategoryPickedWhileAPageLoadsShowsItsOwnItems() {
		signedInUser();
		JustForYouActivity just = justForYou();
		waitUntil(() -> grid(just).getCount() >= 4);
		layout(just); // the grid's end asks for the next page
		just.findViewById(R.id.button2).performClick();
		waitUntil(() -> "Dresses".equals(text(just.getWindow().getDecorView(), R.id.tv_appTitle)));
		// 1.5 seconds give the old category's page time to land; the count staying 4 shows it was
		// not added to Dresses.
		idle(1500);
		assertEquals(4, grid(just).getCount());
	}

	/** A category with no items shows the empty message in place of the grid. */
	@Test
	public void emptyCategoryShowsItsMessage() {
		signedInUser();
		JustForYouActivity just = justForYou();
		waitUntil(() -> grid(just).getCount() > 0);
		idle(1000); // the next page the grid asks for lands first
		just.findViewById(R.id.button5).performClick(); // Accessories
		waitUntil(() -> just.findViewById(R.id.textView1).getVisibility() == View.VISIBLE);
		// The grid is made INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, grid(just).getVisibility());
	}
}
