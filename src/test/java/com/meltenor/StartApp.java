/*
 * Starts HomeActivity through its full set-up, lays its decor view out at 480 by 800, and draws it
 * into a bitmap of the same size. The bitmap is written as a PNG under target/screens, then every
 * non-empty text of a visible view is printed in tree order. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.meltenor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltenor.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the launcher with the backend stand-in up, saves a picture
 * of its screen to target/screens/home.png and prints the texts on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTestBase {

	@Test
	public void start() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View root = home.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		layout(root, 800);
		root.draw(new Canvas(picture));
		File dir = new File("target/screens");
		// Creates the folder with any missing parents; an existing folder is left as it is.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
	}

	private static void printTexts(View view) {
		// A hidden view cuts off its whole subtree, since the children of a GONE or INVISIBLE
		// group are not shown either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
