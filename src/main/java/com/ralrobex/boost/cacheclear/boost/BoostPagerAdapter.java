package com.ralrobex.boost.cacheclear.boost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import base.util.ui.fragment.BaseFragmentPagerAdapter;

/**
 * A single page; getItem only builds position 0.
 */
class BoostPagerAdapter extends BaseFragmentPagerAdapter {

    final BoostActivity activity;

    public BoostPagerAdapter(BoostActivity boostActivity, FragmentManager fm, ViewPager pager) {
        super(fm, pager);
        this.activity = boostActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = new BoostFragment();
            break;
        }
        // Null for any position other than 0; getCount keeps it from being asked.
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
