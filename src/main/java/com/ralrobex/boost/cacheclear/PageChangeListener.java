/*
 * Forwards each newly selected ViewPager page index to the activity's selectTab; scroll progress
 * and scroll state changes are ignored.
 */
package com.ralrobex.boost.cacheclear;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int pos) {
        activity.selectTab(pos);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
