/*
 * Provides the single page of the whitelist pager: position 0 is a new WhitelistUserFragment, and
 * the count is fixed at 1.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import base.util.ui.fragment.BaseFragmentPagerAdapter;

/**
 * 白名单 tab page 适配器
 */
class WhitelistPagerAdapter extends BaseFragmentPagerAdapter {
    final AWhitelist2 whitelist;

    public WhitelistPagerAdapter(AWhitelist2 whitelist, FragmentManager fm, ViewPager viewPager) {
        super(fm, viewPager);
        this.whitelist = whitelist;
    }

    @Override
    public Fragment getItem(int position) {
        // Other positions return null; a count of 1 keeps the pager from asking for them.
        WhitelistUserFragment result = null;
        switch (position) {
            case 0:
                result = new WhitelistUserFragment();
                break;

        }
        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passes the base result through unchanged; the cast assumes the base class returns a
        // Fragment.
        Fragment f = (Fragment) super.instantiateItem(container, position);

        return f;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
