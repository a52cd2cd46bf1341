package com.ralrobex.boost.cacheclear.info;

import android.support.v4.view.bf;

import com.ralrobex.boost.cacheclear.model.OffsetHolder;

import de.greenrobot.event.EventBus;

/**
 * Wraps the index passed to a(int) in an OffsetHolder and hands it to the default EventBus; the
 * other two callbacks do nothing.
 */
class TabPageListener implements bf {
    final DeviceInfoTabsFragment owner;

    TabPageListener(DeviceInfoTabsFragment deviceinfotabsfragment) {
        owner = deviceinfotabsfragment;
    }

    public void a(int i) {
        EventBus.getDefault().c(new OffsetHolder(i));
    }

    public void a(int i, float f, int j) {
    }

    public void a_(int i) {
    }
}
