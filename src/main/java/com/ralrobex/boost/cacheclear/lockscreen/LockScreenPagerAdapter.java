package com.ralrobex.boost.cacheclear.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.ar;
import android.support.v4.app.y;

class LockScreenPagerAdapter extends ar {
    final LockScreenActivity owner;

    public LockScreenPagerAdapter(LockScreenActivity lockscreenactivity, y fragmentmanager) {
        super(fragmentmanager);
        owner = lockscreenactivity;
    }

    /**
     * Position 0 is an empty Fragment. Reaching it closes the screen through the page listener.
     * Every other position gets a LockScreenFragment.
     */
    public Fragment a(int i) {
        switch(i) {
            case 0:
                return new Fragment();
            default:
                return new LockScreenFragment();
        }
    }

    public int b() {
        return 2;
    }
}
