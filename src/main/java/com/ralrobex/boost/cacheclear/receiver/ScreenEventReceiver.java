/*
 * When the user unlocks the device with auto boost on, opens UnlockScreenActivity. It is skipped
 * if the smart charge screen is running or if shouldShowAd declines under the remote ad config.
 * Each attempt is reported as an "unlock_show" stats event.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.boost.UnlockScreenActivity;
import com.ralrobex.boost.cacheclear.lockscreen.SmartChargeActivity;

public class ScreenEventReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_USER_PRESENT.equals(action)) {
           Context appContext = context.getApplicationContext();
            boolean autoBoost = AutoBoostService.enabled;

            if(autoBoost) {
                if(!SmartChargeActivity.isRunning &&
                        UnlockScreenActivity.shouldShowAd(appContext,
                                true,
                                RemoteConfigManager.getInstance(context).getConfig())) {
                    try {
                        Intent i = new Intent(appContext, UnlockScreenActivity.class);
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK; without it the start throws.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(i);
                    } catch (Exception e) {
                    }
                    // The event is reported even if startActivity threw, because the catch above
                    // swallows the error.
                    StatsReporter.reportEvent(appContext, "unlock_show");
                }
            }
        }
    }
}
