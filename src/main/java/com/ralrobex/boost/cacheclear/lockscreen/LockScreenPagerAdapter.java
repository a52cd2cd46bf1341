/*
 * Supplies two pages for the lock-screen pager: a plain empty Fragment at index 0 and a
 * LockScreenFragment for any other index.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class LockScreenPagerAdapter extends FragmentPagerAdapter {
    final LockScreenActivity owner;

    public LockScreenPagerAdapter(LockScreenActivity lockscreenactivity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        owner = lockscreenactivity;
    }

    public Fragment getItem(int i) {
        switch(i) {
            case 0:
                return new Fragment();
            // With getCount fixed at 2, this branch is reached only for index 1.
            default:
                return new LockScreenFragment();
        }
    }

    public int getCount() {
        return 2;
    }
}
