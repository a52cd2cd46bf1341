/*
 * Updates the smart-charge activity from battery and power broadcasts. The first battery broadcast
 * after isActive is set records the base level, and with charge action 0 it also saves that level
 * as "connected_level". Charging broadcasts then show the gain over the base. A full battery
 * records the full time once, plays a ringtone if needed and restarts the three-second
 * SmartChargeHandler loop. Unplugging marks the ringtone as played and shows the disconnected
 * title.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import base.util.PreferenceHelper;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;

import java.util.Date;

class SmartChargeReceiver extends BroadcastReceiver {

    final SmartChargeActivity activity;

    SmartChargeReceiver(SmartChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            final int level = intent.getIntExtra("level", 0);

            // isActive is a one-shot flag, cleared here so that only the first broadcast sets the
            // base level.
            if (activity.isActive) {
                activity.isActive = false;
                activity.batteryLevel = level;

                if (activity.chargeAction == 0) {
                    // Action 0 keeps the level at connection time, and a later session with action
                    // 1 reads it back.
                    PreferenceHelper.putInt2(context, "connected_level", level);
                }

                if (activity.chargeAction == 1) {
                    // Gain since the stored level, e.g. 80 now with 35 stored gives 45%; a drop is
                    // clamped to 0, and with nothing stored the whole level is shown.
                    int new_level = level - PreferenceHelper.getInt2(activity.getApplicationContext(), "connected_level", 0);
                    if (new_level < 0) {
                        new_level = 0;
                    }
                    activity.batteryText.setText(new_level + "%");
                }
            }

            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            boolean isFull = false;
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                isFull = true;
            }

            if (isCharging) {
                activity.timeRangeText.setText(activity.connectedTime + " - " + activity.timeFormat.format(new Date()));

                // Gain in this session, e.g. 62 - 50 = 12%; on a charging broadcast this replaces
                // the text set above.
                int new_level = level - activity.batteryLevel;
                if (new_level < 0) {
                    new_level = 0;
                }
                activity.batteryText.setText(new_level + "%");
            }

            // A full battery is only acted on once MyApp reports isReady.
            if (isFull && ((MyApp) MyApp.getInstance()).isReady) {
                // isStarted makes the full-charge record happen once, e.g. a base of 40 shows 60%.
                if (activity.isStarted) {
                    activity.isStarted = false;
                    activity.timeRangeText.setText(activity.connectedTime + " - " + activity.timeFormat.format(new Date()));

                    activity.batteryText.setText((100 - activity.batteryLevel) + "%");
                    activity.fullTime = System.currentTimeMillis();

                    PreferenceHelper.putLong2(context, "charge_full_time", activity.fullTime);
                }

                // These run on every full broadcast, not only the first, and fullTime keeps its
                // recorded value.
                activity.playRingtoneIfNeeded();
                activity.updateFullTime(activity.fullTime);
                activity.statusText.setText(R.string.result_title_charged);
                // keep a single periodic update running
                activity.timeHandler.removeMessages(1);
                activity.timeHandler.sendEmptyMessageDelayed(1, 3000);
            }

            // The battery view and the percent text update on every battery broadcast, whatever
            // the status.
            activity.batteryView.setPower(level, isCharging);
            activity.percentText.setText(level + "%");

            if (!isCharging) {
                activity.batteryView.stopChargingAnimation();
            } else {
                activity.batteryView.startChargingAnimation();
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            activity.ringtonePlayed = true;
            // statusText is null-checked only here; the battery branch expects it to be set.
            if (activity.statusText != null) {
                activity.statusText.setText(R.string.result_title_disconnected);
            }
        }
    }
}
