package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.meltenor.JobTestBase;
import com.meltenor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends JobTestBase {

	@Test
	public void newUserSeesTheFourChoices() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_fb).getVisibility());
		assertEquals("Sign in", ((TextView) home.findViewById(R.id.tv_signin)).getText().toString());
		assertEquals("Sign up", ((TextView) home.findViewById(R.id.tv_signup)).getText().toString());
		assertEquals("Browse as guest", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());
	}
}
