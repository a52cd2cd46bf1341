/*
 * Supplies the two pages of the device-info pager: getItem builds a new overview or status
 * fragment, and getPageTitle reads the matching title from string resources. The owning fragment
 * is kept only so getPageTitle can use its context.
 */
package com.ralrobex.boost.cacheclear.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import base.util.ui.fragment.ViewFinder;

class InfoPagerAdapter extends base.util.ui.fragment.BaseFragmentPagerAdapter
{
	final DeviceInfoTabsFragment owner;

	public InfoPagerAdapter(DeviceInfoTabsFragment fragment, FragmentManager fragmentmanager, ViewPager viewpager)
	{
		super(fragmentmanager, viewpager);
		owner = fragment;
	}

	/**
	 * Position 0 builds the overview fragment and position 1 the status fragment. Any other
	 * position returns null, so getCount() must stay at 2.
	 */
	@Override
	public Fragment getItem(int position)
	{
		ViewFinder fragment = null;
		switch(position)
		{
		default:
			return fragment;

		case 0:
			return new DeviceInfoOverviewFragment();

		case 1:
			return new DeviceInfoStatusFragment();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The cast only narrows the type, and the object returned by the base class is passed on
		// unchanged.
		return (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Any position other than 0 gets the second title, which matches the 0/1 split in getItem.
		if(position == 0)
			return owner.getContext().getString(2131231808);
		else
			return owner.getContext().getString(2131231809);
	}
}
