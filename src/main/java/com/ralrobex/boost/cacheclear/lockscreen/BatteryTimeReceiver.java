/*
 * Drives the lock-screen fragment from system broadcasts by writing straight into its
 * package-visible views and flags. A battery change updates the percent text, the status text, the
 * battery drawing and the charging animation, and at full charge it may post one notification.
 * Clock broadcasts refresh the date, the time and the stats, and unplugging the charger makes the
 * notification possible again. The fragment registers this receiver in onResume and unregisters it
 * in onPause, so it only runs while the fragment is resumed.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import base.util.UserActionPrefs;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.R;

import java.util.Calendar;

class BatteryTimeReceiver extends BroadcastReceiver {

    /**
     * Fragment whose fields are read and written on every broadcast; it is held for the receiver's
     * whole life.
     */
    final LockScreenFragment fragment;

    BatteryTimeReceiver(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Missing extras default to level 0 and an unknown status, so a bare intent shows 0%
            // and not charging.
            int level = intent.getIntExtra("level", 0);
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            fragment.batteryIndicator.showLevel(level, fragment.percentText);
            fragment.statusText.setText(fragment.batteryIndicator.updateChargeState(fragment.getContext(), status));

            // The color is set again on every battery broadcast, whatever status text was just
            // produced.
            fragment.statusText.setTextColor(context.getResources().getColor(R.color.text_white_color_50));

            // Only the charging status counts, so full and discharging both stop the animation.
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            fragment.batteryView.setPower(level, charging);

            if (!charging) {
                fragment.batteryView.stopChargingAnimation();
            } else {
                fragment.batteryView.startChargingAnimation();
            }

            if (BatteryManager.BATTERY_STATUS_FULL == status) {

                Calendar calendar = Calendar.getInstance();
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                // Time of the last full-charge notification, or 0 if there was none, so the first
                // full charge always passes the time gap.
                long recentTime = UserActionPrefs.getInstance(fragment.getContext())
                        .getLong("play_ringtone_time", 0);
                // notify at most once every ten minutes, and only between 8:00 and 22:59
                if (fragment.canPlayRingtone && System.currentTimeMillis() - recentTime > 600000L
                        && UserActionPrefs.getInstance(fragment.getContext()).getBoolean("is_play_ringtone", true)
                        && currentHour >= 8 && currentHour <= 22) {
                    // Cleared before notifying, so later broadcasts that still report full post
                    // nothing more until power is disconnected.
                    fragment.canPlayRingtone = false;

                    //Notification
                    fragment.sendNotification();

                    // Saved after the send, so the gap is measured from this notification; it is
                    // saved even when sendNotification caught a failure.
                    UserActionPrefs.getInstance(fragment.getContext())
                            .saveLong("play_ringtone_time", System.currentTimeMillis());

                    StatsReporter.logEvent(fragment.getContext(), "battery_status_full");
                }
            }

        } else if (Intent.ACTION_TIME_TICK.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            fragment.updateTime();
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // Unplugging makes the notification possible again; ACTION_POWER_CONNECTED is in the
            // fragment's filter but has no branch here.
            fragment.canPlayRingtone = true;
        }
    }
}
