/*
 * Broadcast receiver bound to MyApp. It handles battery-changed, screen-on and power connect and
 * disconnect broadcasts by updating MyApp's charge fields and deciding whether to call
 * checkLowBattery, the lock screen or the smart charge screen. Battery updates also restart the
 * privacy and auto-boost services when needed, and unplugging cancels notification 100. The static
 * RemoteConfigManager.smartChargeEnabled decides between the lock screen and the smart charge
 * screen. Each of those launches also needs MyApp.isPromptEnabled and is skipped while
 * UnlockScreenActivity is visible. Any Exception or OutOfMemoryError is swallowed, so a failure
 * silently drops the rest of that broadcast.
 */
package com.ralrobex.boost.cacheclear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import base.android.app.BaseApplication;
import base.util.PreferenceHelper;
import base.util.activity.launcher.ActivityLauncher;

import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.boost.UnlockScreenActivity;
import com.ralrobex.boost.cacheclear.lockscreen.LockScreenActivity;
import com.ralrobex.boost.cacheclear.lockscreen.SmartChargeActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.service.PrivacyService;

class PowerStateReceiver extends BroadcastReceiver {
    final MyApp app;

    PowerStateReceiver(MyApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // EXTRA_TEMPERATURE is reported in tenths of a degree Celsius, so 315 becomes
                // 31.5f, which is stored in app.rating; a missing extra gives 0.
                app.rating = 0.1f * (float) intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE, 0);

                // A missing EXTRA_LEVEL defaults to 0 and so counts as below 20; the raw level is
                // compared without dividing by EXTRA_SCALE.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (level < 20) {
                    long lastTime = PreferenceHelper.getLong2(BaseApplication.getInstance(), "low_battery_show_time", 0);
                    // 3600 * 2 * 6 * 1000 is 43,200,000 ms, twelve hours, which still fits in an
                    // int. With no stored low_battery_show_time, lastTime is 0 and the gap always
                    // passes. The check is also skipped while this app's own package is on top.
                    if (System.currentTimeMillis() - lastTime > 3600 * 2 * 6 * 1000
                            && !app.getPackageName().equals(app.getTopPackageName())) {
                        app.checkLowBattery(intent);
                    }

                }

                // Checked on every battery-changed broadcast, so a privacy service that stopped
                // while protection is on gets started again at the next battery update.
                if (!PrivacyService.isServiceRunning && PrivacyService.isProtectionEnabled) {
                    app.startPrivacyService();
                }

                // status 5 is BatteryManager.BATTERY_STATUS_FULL
                if (RemoteConfigManager.smartChargeEnabled && (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1) == 5)) {
                    // The full-charge prompt needs isLowBatteryAlerted false, isEnabled true and
                    // prompts enabled. isEnabled is cleared before the visibility check, so later
                    // battery broadcasts in the same connection do not prompt again, even if
                    // nothing was launched because UnlockScreenActivity was visible.
                    if ((!app.isLowBatteryAlerted) && (app.isEnabled) && MyApp.isPromptEnabled) {
                        app.isEnabled = false;
                        if (!UnlockScreenActivity.isVisible) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("charge_action", 2);
                            ActivityLauncher.start(context, SmartChargeActivity.class, bundle);
                        }
                    }
                }

                // Auto-boost is switched on only when it is enabled, not running, and privacy
                // protection is off.
                if (AutoBoostService.enabled && !AutoBoostService.running && !PrivacyService.isProtectionEnabled) {
                    MyApp.toggleBoostService(app.getApplicationContext(), true);
                }

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

                if (!RemoteConfigManager.smartChargeEnabled) {
                    // Only a retryCount of exactly 2 or 5 lets a screen-on open the lock screen;
                    // any other value, 0 included, does nothing, and this path runs only while
                    // smart charge is off.
                    boolean result = (app.retryCount == 2 || app.retryCount == 5);

                    if (MyApp.isPromptEnabled && result && !UnlockScreenActivity.isVisible) {
                        LockScreenActivity.start(context);
                    }
                }

            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Setting isEnabled here re-arms the one-time full-charge prompt in the
                // battery-changed branch.
                app.isReady = true;
                app.isEnabled = true;
                if (MyApp.isPromptEnabled) {
                    if (RemoteConfigManager.smartChargeEnabled) {
                        app.isLowBatteryAlerted = true;
                        if (!UnlockScreenActivity.isVisible) {
                            // first_start is recorded on the first connect or disconnect seen, and
                            // the smart charge screen is held back until more than 600,000 ms
                            // after it. Example: a first connect at time t stores t and shows
                            // nothing; a connect at t plus 11 minutes opens the screen.
                            long firstStartTime = PreferenceHelper.getLong2(context, "first_start", 0);
                            if (firstStartTime == 0) {
                                PreferenceHelper.putLong2(context, "first_start", System.currentTimeMillis());
                            } else if (System.currentTimeMillis() - firstStartTime > 600000) {//10*60*1000
                                // power_connected_time is stored only when the screen is launched.
                                // In this receiver charge_action 0 means connected, 1 disconnected
                                // and 2 full.
                                PreferenceHelper.putLong2(context, "power_connected_time", System.currentTimeMillis());
                                Bundle bundle = new Bundle();
                                bundle.putInt("charge_action", 0);
                                ActivityLauncher.start(BaseApplication.getInstance(), SmartChargeActivity.class,
                                        bundle);
                            }

                        }

                    } else {
                        // With smart charge off, each connect while prompts are enabled opens the
                        // lock screen without the ten-minute first_start delay.
                        if(!UnlockScreenActivity.isVisible) {
                            LockScreenActivity.start(BaseApplication.getInstance());
                        }
                    }
                }
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                app.isReady = false;
                app.isEnabled = false;
                if (MyApp.isPromptEnabled && RemoteConfigManager.smartChargeEnabled) {
                    if (!UnlockScreenActivity.isVisible) {
                        long firstStartTime = PreferenceHelper.getLong2(context, "first_start", 0);
                        if (firstStartTime == 0) {
                            PreferenceHelper.putLong2(context, "first_start", System.currentTimeMillis());
                        } else if (System.currentTimeMillis() - firstStartTime > 600000) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("charge_action", 1);
                            ActivityLauncher.start(BaseApplication.getInstance(), SmartChargeActivity.class,
                                    bundle);
                        }
                    }
                }
                // Notification 100 is cancelled on every disconnect, whatever the prompt settings.
                NotificationHelper.cancelNotification(app.getApplicationContext(), 100);
            }
        } catch (Exception ex) {

        } catch (OutOfMemoryError error) {
        }
    }
}
