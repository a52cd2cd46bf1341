package com.ralrobex.boost.cacheclear.lockscreen;

import android.support.v4.view.bf;

class LockScreenPageListener implements bf {
    final LockScreenActivity owner;

    LockScreenPageListener(LockScreenActivity lockscreenactivity) {
        owner = lockscreenactivity;
    }

    /**
     * Finishes the activity when given 0, which is the blank page of LockScreenPagerAdapter. Every
     * other value does nothing.
     */
    public void a(int i) {
        if(i == 0)
            owner.finish();
    }

    public void a(int i, float f, int j) {
    }

    public void a_(int i) {
    }
}
