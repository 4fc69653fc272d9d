/*
 * Supplies the style pager with 15 page fragments, all built up front in the constructor.
 * Positions 0 to 13 use StyleProfileOne and position 14 uses StyleProfileFiftTeen, and each is
 * given its own index. getItem returns the prebuilt fragment for a position, and getCount returns
 * 15, which matches the "of 15" counter in the activity.
 */
package com.meltenor.styleprofile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StyleProfileAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	public StyleProfileAdapter(FragmentManager fm) {
		super(fm);
		fragments.add(new StyleProfileOne(0));
		fragments.add(new StyleProfileOne(1));
		fragments.add(new StyleProfileOne(2));
		fragments.add(new StyleProfileOne(3));
		fragments.add(new StyleProfileOne(4));
		fragments.add(new StyleProfileOne(5));
		fragments.add(new StyleProfileOne(6));
		fragments.add(new StyleProfileOne(7));
		fragments.add(new StyleProfileOne(8));
		fragments.add(new StyleProfileOne(9));
		fragments.add(new StyleProfileOne(10));
		fragments.add(new StyleProfileOne(11));
		fragments.add(new StyleProfileOne(12));
		fragments.add(new StyleProfileOne(13));
		fragments.add(new StyleProfileFiftTeen(14));
		
		
	}
	/**
	 * position must be 0 to 14; any other value makes List.get throw IndexOutOfBoundsException.
	 */
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
