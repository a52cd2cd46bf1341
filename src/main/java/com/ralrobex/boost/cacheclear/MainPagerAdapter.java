/*
 * Supplies the three pages of the main ViewPager. getItem builds a new home, tools or device info
 * fragment for positions 0 to 2, and getPageTitle gives each position an icon token title.
 */
package com.ralrobex.boost.cacheclear;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import base.util.ui.fragment.BaseFragmentPagerAdapter;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.info.DeviceInfoTabsFragment;
import com.ralrobex.boost.cacheclear.toolbox.ToolFragment;

class MainPagerAdapter extends BaseFragmentPagerAdapter {

	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, FragmentManager fm, ViewPager vp) {
		super(fm, vp);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int i) {
		// A position outside 0 to 2 matches no case and returns null.
		ViewFinder frag = null;
		switch (i) {
		case 0:
			frag = new HomeFragment();
			break;
		case 1:
			frag = new ToolFragment();
			break;
		case 2:
			frag = new DeviceInfoTabsFragment();
			break;
		}
		return frag;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int i) {
		// The super call reuses or creates the fragment for position i; the cast holds because
		// getItem returns a Fragment.
		Fragment fragment = (Fragment) super.instantiateItem(container, i);
		return fragment;
	}

	/**
	 * Must equal the number of cases in getItem(int), which returns null for any other position.
	 */
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions 0 and 1 get their own token, and every other position, 2 included, gets the
		// third.
		return (position == 0) ? "{SW_ICON_HOME}"
				: ((position == 1) ? "{SW_ICON_CLEAN_RESIDUAL_FILES}" :
						"{SW_ICON_SIDEBAR_BLOG}");
	}
}
