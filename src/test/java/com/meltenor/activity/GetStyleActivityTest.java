/*
 * Drives the Get styled screen under Robolectric and checks where each occasion tile leads. Each
 * test signs a user in, opens the screen with the extras the welcome screen sends, clicks tiles
 * and reads the intents the shadow recorded as started. TILES and OCCASIONS are parallel, so a
 * tile's expected occasion and sub-occasion pair sits at the same index.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Y6: the sixteen occasion tiles of Get styled. */
public class GetStyleActivityTest extends JobTestBase {

	/**
	 * Order matters: index i must match row i of OCCASIONS, so the shopping tile expects "1" and
	 * "2", and the running tile, last, expects "29" and "32".
	 */
	private static final int[] TILES = { R.id.tv_shopping, R.id.tv_movie, R.id.tv_family, R.id.tv_beach, R.id.tv_cafe_brunch,
			R.id.tv_workwear, R.id.tv_meeting, R.id.tv_gala, R.id.tv_lunch, R.id.tv_candle_ld, R.id.tv_concerts,
			R.id.tv_cocktails, R.id.tv_dishcoth, R.id.tv_yoga, R.id.tv_gym, R.id.tv_running };

	/** Occasion and sub-occasion of each tile, as CreateOccasionList numbers them. */
	private static final String[][] OCCASIONS = { { "1", "2" }, { "1", "3" }, { "1", "4" }, { "1", "7" }, { "1", "5" },
			{ "8", "10" }, { "8", "13" }, { "8", "14" }, { "15", "23" }, { "15", "22" }, { "21", "18" }, { "21", "16" },
			{ "21", "17" }, { "29", "30" }, { "29", "31" }, { "29", "32" } };

	/** Get styled as the welcome screen opens it. */
	private static GetStyleActivity getStyle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetStyleActivity.class)
				.putExtra("fromStyle", true).putExtra("StyleProfile", false);
		// setup() runs create, start and resume, so the tile click listeners are in place before
		// any click.
		return Robolectric.buildActivity(GetStyleActivity.class, intent).setup().get();
	}

	@Test
	public void eachTileOpensCreateALookForItsOccasion() {
		signedInUser();
		GetStyleActivity getStyle = getStyle();
		// One screen serves all sixteen clicks; getNextStartedActivity takes each intent off the
		// queue, so every pass sees only the one its own click started.
		for (int i = 0; i < TILES.length; i++) {
			getStyle.findViewById(TILES[i]).performClick();
			Intent look = shadowOf(getStyle).getNextStartedActivity();
			assertEquals(CreateALooksActivity.class.getName(), look.getComponent().getClassName());
			assertEquals(OCCASIONS[i][0], look.getStringExtra("occasionId"));
			assertEquals(OCCASIONS[i][1], look.getStringExtra("subOccasionId"));
		}
	}

	@Test
	public void beachGivesSwimwearTabsAndTheNextTileTopsAgain() {
		signedInUser();
		GetStyleActivity getStyle = getStyle();
		getStyle.findViewById(R.id.tv_beach).performClick();
		// The screen is built from the exact intent the tile made, so its tabs follow the extras
		// that click set.
		CreateALooksActivity look = Robolectric.buildActivity(CreateALooksActivity.class, shadowOf(getStyle).getNextStartedActivity()).setup().get();
		assertEquals("Swimwear", ((Button) look.findViewById(R.id.btn_tab1)).getText().toString());

		getStyle.findViewById(R.id.tv_gala).performClick();
		look = Robolectric.buildActivity(CreateALooksActivity.class, shadowOf(getStyle).getNextStartedActivity()).setup().get();
		assertEquals("Tops", ((Button) look.findViewById(R.id.btn_tab1)).getText().toString());
		// GlobalApplication.TabSelector must be null once the gala look is set up, so the beach
		// tile's tab choice does not linger in that static.
		assertNull(GlobalApplication.TabSelector);
	}

	@Test
	public void offlineTileShowsTheConnectionToast() {
		signedInUser();
		GetStyleActivity getStyle = getStyle();
		ConnectivityManager connectivity = (ConnectivityManager) getStyle.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports no connection; the click must then start
		// nothing and show the ISINTERNET toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		getStyle.findViewById(R.id.tv_yoga).performClick();
		assertNull(shadowOf(getStyle).getNextStartedActivity());
		assertEquals(Constants.ISINTERNET, ShadowToast.getTextOfLatestToast());
	}
}
