/*
 * Finishes the owning lock-screen activity when the pager selects page 0, the blank page; the
 * scroll callbacks are ignored.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.support.v4.view.ViewPager;

class LockScreenPageListener implements ViewPager.OnPageChangeListener {
    final LockScreenActivity owner;

    LockScreenPageListener(LockScreenActivity lockscreenactivity) {
        owner = lockscreenactivity;
    }

    public void onPageSelected(int i) {
        if(i == 0)
            owner.finish();
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
