/*
 * Saves a chosen PIN through PasswordManager. If AppListActivity.appMonitor holds a pending app,
 * it adds a lock for that app through AppLockDao, marks it locked and clears the field. It then
 * records unlock type 1 and either calls dismissSetup or finishes the activity.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.db.AppLockDao;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;

class PinSaveRunnable implements Runnable {
    final PinPickListener owner;
    final String pin;

    PinSaveRunnable(PinPickListener pinPickListener, String s) {
        owner = pinPickListener;
        pin = s;
    }

    @Override
    public void run() {
        PasswordManager.getInstance(owner.activity.getApplicationContext()).setPinPwd(pin);
        if (AppListActivity.appMonitor != null) {
            AppLockDao dao = new AppLockDao(owner.activity.getApplicationContext());
            dao.addLock(AppListActivity.appMonitor);
            AppListActivity.appMonitor.locked = true;
            // The static field is cleared so that the same app is not locked again by a later
            // save.
            AppListActivity.appMonitor = null;
        }
        AppConfig.getInstance(owner.activity.getApplicationContext())
                .setUnlockType(1);
        // The choice between dismissSetup and finish mirrors PatternPickListener, which does the
        // same after saving a pattern.
        if (AccessChecker.needsOverlay(owner.activity)) {
            AppLockManager.getInstance().getCallback().dismissSetup(owner.activity);
        } else {
            owner.activity.finish();
        }
    }
}
