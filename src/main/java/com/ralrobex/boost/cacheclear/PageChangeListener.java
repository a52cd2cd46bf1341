package com.ralrobex.boost.cacheclear;

import android.support.v4.view.bf;

/**
 * Keeps the selected tab in step with paging. Only the single-int callback acts.
 */
class PageChangeListener implements bf {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i2) {
    }

    @Override
    public void a(int pos) {
        activity.selectTab(pos);
    }

    @Override
    public void a_(int i) {
    }
}
