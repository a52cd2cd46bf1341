package com.ralrobex.boost.cacheclear.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * Registered by {@link SystemDialogWatcher} for ACTION_CLOSE_SYSTEM_DIALOGS. When the dialogs
 * close because the user pressed Home or opened the recent apps, it posts a {@link BoostHelper}
 * on EventBus, so a running boost can stop and bring its screen back.
 */
class SystemDialogReceiver extends BroadcastReceiver {

    static final String EXTRA_REASON = "reason";
    static final String REASON_HOME_KEY = "homekey";
    static final String REASON_RECENT_APPS = "recentapps";

    final SystemDialogWatcher watcher;

    SystemDialogReceiver(SystemDialogWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(EXTRA_REASON);
        // Other reasons (a dialog of our own, the power menu, the lock screen) leave the boost alone.
        if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
            EventBus.getDefault().post(new BoostHelper());
        }
    }
}
