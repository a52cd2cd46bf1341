package com.ralrobex.boost.cacheclear.info;

import android.support.v4.view.ViewPager;

import com.ralrobex.boost.cacheclear.model.OffsetHolder;

import de.greenrobot.event.EventBus;

/**
 * Wraps the index passed to onPageSelected in an OffsetHolder and hands it to the default EventBus; the
 * other two callbacks do nothing.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
    final DeviceInfoTabsFragment owner;

    TabPageListener(DeviceInfoTabsFragment deviceinfotabsfragment) {
        owner = deviceinfotabsfragment;
    }

    public void onPageSelected(int i) {
        EventBus.getDefault().post(new OffsetHolder(i));
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
