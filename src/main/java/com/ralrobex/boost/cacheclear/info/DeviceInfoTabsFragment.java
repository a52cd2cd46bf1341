/*
 * Hosts a two-page pager of device-info fragments under a sliding tab strip. onCreateView inflates
 * the layout, and onActivityCreated then calls setupTabs, which needs that inflated view because
 * it finds the tab strip and pager through getView(). Pages come from InfoPagerAdapter, and page
 * selections are forwarded by TabPageListener.
 */
package com.ralrobex.boost.cacheclear.info;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.android.view.HomeSlidingTabLayout;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.R;

public class DeviceInfoTabsFragment extends ViewFinder {
	public static final String TAG = DeviceInfoTabsFragment.class.getSimpleName();
	private ViewPager viewPager;
	private HomeSlidingTabLayout tabLayout;

	@Override
	protected ViewFinder getViewFinder() {
		return this;
	}

	/**
	 * Must run only after onCreateView has returned a view; before that getView() is null and both
	 * lookups fail.
	 */
	public void setupTabs() {
		tabLayout = (HomeSlidingTabLayout)getView().findViewById(R.id.tabs);
		viewPager = (ViewPager)getView().findViewById(R.id.view_pager);
		InfoPagerAdapter adapter = new InfoPagerAdapter(this, getChildFragmentManager(), viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		// With only two pages, a limit of 2 keeps both fragments alive while the other one is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);

		tabLayout.setCustomTabView(R.layout.custom_tab, android.R.id.text1);
		tabLayout.setDistributeEvenly(true);
		tabLayout.setViewPager(viewPager);
		// Each selected page index is posted to the event bus by TabPageListener.
		viewPager.addOnPageChangeListener(new TabPageListener(this));
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_info_tabs, container, false);
    }

	@Override
	public void onResume() {
		super.onResume();
	}
}
