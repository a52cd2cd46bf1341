/*
 * Provides the single page of the ignore list pager: position 0 is a new FIgnorelist, and the
 * count is fixed at 1.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import base.util.ui.fragment.BaseFragmentPagerAdapter;

/**
 * 白名单 tab page 适配器
 *
 */
class IgnorelistPagerAdapter extends BaseFragmentPagerAdapter {
    final AIgnorelist ignorelist;

    public IgnorelistPagerAdapter(AIgnorelist ignorelist, FragmentManager fm, ViewPager viewPager) {
        super(fm, viewPager);
        this.ignorelist = ignorelist;
    }

    @Override
    public Fragment getItem(int position) {
        // Other positions return null; a count of 1 keeps the pager from asking for them.
        Fragment result = null;
        switch (position) {
            case 0:
                result = FIgnorelist.newInstance();
                break;
        }

        return result;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
