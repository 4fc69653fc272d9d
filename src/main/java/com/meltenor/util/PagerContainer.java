/*
 * Can only be inflated from XML, since the one constructor takes attributes; the first child is
 * cast once inflation ends, so getViewPager returns null before then.
 */
package com.meltenor.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager as its first child and does not clip children, so the pages beside the
 * current one stay visible around it.
 */
public class PagerContainer extends FrameLayout {

	private ViewPager mPager;

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A first child that is not a ViewPager throws ClassCastException here.
		mPager = (ViewPager) getChildAt(0);
	}

	public ViewPager getViewPager() {
		return mPager;
	}
}
