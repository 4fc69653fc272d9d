/*
 * Stand-in for the slide-out menu library class com.telveto.android.slideout.SlideoutHelper (its
 * R is committed beside the app's code). prepare keeps a picture of the calling screen; the menu's
 * activity shows that picture over its menu, slides it aside to uncover the menu, and slides it
 * back when the menu closes.
 */
package com.telveto.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SlideoutHelper {

	private static final int DURATION = 250;

	private static Bitmap sCoverBitmap;
	private static int sWidth;

	private final Activity mActivity;
	private final boolean mReverse;
	private ImageView mCover;
	private int mShift;

	/**
	 * Keeps a picture of the caller's view rootViewId, and width: how much of it stays in sight
	 * beside an open menu.
	 */
	public static void prepare(Activity activity, int rootViewId, int width) {
		View root = activity.findViewById(rootViewId);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		sCoverBitmap = bitmap;
		sWidth = width;
	}

	/** reverse puts the menu on the right, so the picture slides to the left. */
	public SlideoutHelper(Activity activity, boolean reverse) {
		mActivity = activity;
		mReverse = reverse;
	}

	/**
	 * Sets layout slideout as the activity's content: the menu placeholder, width wide (0: all the
	 * screen but the prepared width), covered by the picture. Tapping the picture closes the menu.
	 */
	public void activate(int width) {
		mActivity.setContentView(R.layout.slideout);
		mShift = width > 0 ? width : mActivity.getResources().getDisplayMetrics().widthPixels - sWidth;
		mActivity.findViewById(R.id.slideout_placeholder).setLayoutParams(new FrameLayout.LayoutParams(
				mShift, ViewGroup.LayoutParams.MATCH_PARENT, mReverse ? Gravity.RIGHT : Gravity.LEFT));
		mCover = (ImageView) mActivity.findViewById(R.id.slidedout_cover);
		mCover.setImageBitmap(sCoverBitmap);
		mCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/** Slides the picture aside, uncovering the menu. */
	public void open() {
		mCover.animate().translationX(mReverse ? -mShift : mShift).setDuration(DURATION);
	}

	/** Slides the picture back over the menu, then finishes the activity: the screen below shows. */
	public void close() {
		mCover.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		});
	}
}
