/*
 * Checks the Style Nook grid against the stored body type: which garment picture each tile shows,
 * how a tap opens that garment's tip in a text panel and brightens the tile, and how a second tap
 * closes both again. Pictures are compared by the drawable resource Robolectric records as their
 * source, so bitmap contents play no part.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Y7: the Style Nook's garment tiles for the user's body type, and their tips. */
public class StyleNookActivityTest extends JobTestBase {

	private static ImageView tile(StyleNookActivity nook, int id) {
		return (ImageView) nook.findViewById(id);
	}

	/**
	 * Returns the resource id the tile's drawable was created from, so it can be compared with
	 * R.drawable values.
	 */
	private static int picture(StyleNookActivity nook, int id) {
		return shadowOf(tile(nook, id).getDrawable()).getCreatedFromResId();
	}

	private static TextView panel(StyleNookActivity nook, int id) {
		return (TextView) nook.findViewById(id);
	}

	@Test
	public void aTapShowsTheGarmentsTipAndTheNextTapClosesIt() {
		signedInUser();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.iv_style_nook).performClick();
		StyleNookActivity nook = Robolectric.buildActivity(StyleNookActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		// Hourglass: eleven garments, the twelfth tile blank; all dimmed.
		assertEquals(R.drawable.fitted_shirt, picture(nook, R.id.button1));
		assertEquals(R.drawable.belts, picture(nook, R.id.button11));
		assertEquals(R.drawable.fake_blank, picture(nook, R.id.button12));
		// A closed tile has image alpha 178; an open tile reaches 255, full opacity, as checked
		// below.
		assertEquals(178, tile(nook, R.id.button5).getImageAlpha());

		tile(nook, R.id.button5).performClick();
		assertEquals(View.VISIBLE, panel(nook, R.id.textView3).getVisibility());
		assertEquals(nook.getString(R.string.shirt_dresses1), panel(nook, R.id.textView3).getText().toString());
		// Only the tapped tile's panel shows: the tip for button5 goes to textView3, while
		// textView2 stays gone.
		assertEquals(View.GONE, panel(nook, R.id.textView2).getVisibility());
		assertEquals(255, tile(nook, R.id.button5).getImageAlpha());

		tile(nook, R.id.button5).performClick();
		assertEquals(View.GONE, panel(nook, R.id.textView3).getVisibility());
		assertEquals(178, tile(nook, R.id.button5).getImageAlpha());

		tile(nook, R.id.button11).performClick();
		assertEquals(View.VISIBLE, panel(nook, R.id.textView5).getVisibility());
		assertEquals(nook.getString(R.string.belts1), panel(nook, R.id.textView5).getText().toString());
	}

	@Test
	public void pearShowsTheShiftDressBesideItsTipAndTenGarmentsOnly() {
		signedInUser();
		// Body type "0" is written to preferences before the screen is built, so the grid is laid
		// out for it rather than for the signed-in default.
		new MyPreference(RuntimeEnvironment.getApplication()).setBodyType("0");
		StyleNookActivity nook = Robolectric.buildActivity(StyleNookActivity.class).setup().get();
		assertEquals(R.drawable.shift_dress, picture(nook, R.id.button6));
		tile(nook, R.id.button6).performClick();
		assertEquals(nook.getString(R.string.shift_dress4), panel(nook, R.id.textView3).getText().toString());

		// With ten garments, tile 11 shows the blank picture and has no click listener at all, so
		// tapping it opens no tip.
		assertEquals(R.drawable.fake_blank, picture(nook, R.id.button11));
		assertFalse(tile(nook, R.id.button11).hasOnClickListeners());
	}
}
