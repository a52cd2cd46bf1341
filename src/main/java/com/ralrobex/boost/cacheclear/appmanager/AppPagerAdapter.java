/*
 * Supplies the activity's two pages. Position POS_APP (0) builds an AppsFragment and position
 * POS_KILLAPP (1) builds an ApkManagerFragment, each titled from a string resource. These
 * positions are the same ones AppActivity uses in updateNavigation and when it looks fragments up
 * through getFragment.
 */
package com.ralrobex.boost.cacheclear.appmanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import base.util.ui.fragment.BaseFragmentPagerAdapter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.view.apk.ApkManagerFragment;
import com.ralrobex.boost.cacheclear.appmanager.view.uninstall.AppsFragment;

class AppPagerAdapter extends BaseFragmentPagerAdapter {

	final AppActivity activity;

	public AppPagerAdapter(AppActivity target, FragmentManager fm, ViewPager pager) {
		super(fm, pager);
		activity = target;
	}

	@Override
	public Fragment getItem(int position) {
		// getCount returns 2, so only positions 0 and 1 reach here. Any other position would yield
		// null.
		Fragment frag = null;
		switch (position) {
		case POS_APP:
			frag = new AppsFragment();
			break;
		case POS_KILLAPP:
			frag = new ApkManagerFragment();
			break;
		}
		return frag;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside the two known pages get an empty title.
		String label = "";
		switch (position) {
		case POS_APP:
			label = activity.getString(R.string.app_list);
			break;
		case POS_KILLAPP:
			label = activity.getString(R.string.apks);
			break;
		}
		return label;
	}

	static final int POS_KILLAPP = 1;
	static final int POS_APP = 0;

}
