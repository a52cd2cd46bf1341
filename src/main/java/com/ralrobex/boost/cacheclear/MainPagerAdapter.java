package com.ralrobex.boost.cacheclear;

import android.support.v4.app.Fragment;
import android.support.v4.app.y;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import base.util.ui.pager.BaseFragmentPagerAdapter;
import base.util.ui.pager.PagerFragment;

import com.ralrobex.boost.cacheclear.info.DeviceInfoTabsFragment;
import com.ralrobex.boost.cacheclear.toolbox.ToolFragment;

/**
 * Three fixed pages: home, tools and device info.
 */
class MainPagerAdapter extends BaseFragmentPagerAdapter {

	final MainActivity activity;

	public MainPagerAdapter(MainActivity activity, y fm, ViewPager vp) {
		super(fm, vp);
		this.activity = activity;
	}

	@Override
	public Fragment a(int i) {
		PagerFragment frag = null;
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
	public Object a(ViewGroup container, int i) {
		Fragment fragment = (Fragment) super.a(container, i);
		return fragment;
	}

	/**
	 * Must equal the number of cases in a(int), which returns null for any other position.
	 */
	@Override
	public int b() {
		return 3;
	}

	/**
	 * Returns icon tokens, not text. Any position other than 0 or 1 gets the sidebar token.
	 */
	@Override
	public CharSequence c(int position) {
		return (position == 0) ? "{SW_ICON_HOME}"
				: ((position == 1) ? "{SW_ICON_CLEAN_RESIDUAL_FILES}" :
						"{SW_ICON_SIDEBAR_BLOG}");
	}
}
