/*
 * Handles power-state broadcasts. On boot, normal or quick, it restores the saved ringer mode and,
 * if auto boost is enabled, preloads a banner ad and starts the boost service. On shutdown it
 * refreshes the notification, saves the current ringer mode and then silences the ringer. Both
 * ringer paths skip one brand on Android N and later, and they act only when the same boolean
 * setting is on. The saved mode is kept under "last_ringer_mode" in the default preferences;
 * muteRinger writes it and restoreRinger reads it.
 */
package com.ralrobex.boost.cacheclear.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;

import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.d.a.a.ads.NativeAdManager2;

public class BootEventReceiver extends BroadcastReceiver {
    public static final String TAG = BootEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action)) {
            Context appContext = context.getApplicationContext();
            restoreRinger(appContext, intent);

            // This is static process state, so it holds whatever value the process has when the
            // boot broadcast arrives.
            boolean autoBoost = AutoBoostService.enabled;
            if(autoBoost) {
                NativeAdManager2.getInstance(appContext).loadAds2(RemoteConfigManager.getInstance(appContext).getConfig().getBannerUnitId(), 1, false);
                MyApp.toggleBoostService(appContext, true);
            }
        } else if (Intent.ACTION_SHUTDOWN.equals(action) || "android.intent.action.QUICKBOOT_POWEROFF".equals(action)) {
            muteRinger(context.getApplicationContext());
        }
    }


    /**
     * Saves the current ringer mode, then changes it; any failure, such as a denied ringer change,
     * is swallowed so shutdown handling never throws.
     */
    private void muteRinger(Context context) {
        if (context != null) {
            try {
                NotificationHelper.getInstance(context).refresh();
                if (isSamsungNougat()) {
                    return;
                }
                if (!isFeatureEnabled(context)) {
                    return;
                }
               SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // The setting key comes from a string resource. When the setting is off, the
                // ringer is left alone and no mode is saved.
                if (AppSettings.getBooleanSetting(context, context.getString(2131232077), false)) {
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    SharedPreferences.Editor editor = pref.edit();
                    SharedPreferences.Editor lastEditor = editor.putInt("last_ringer_mode", am.getRingerMode());
                    // Only API 21 switches to vibrate; every other level uses silent.
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
                        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } else {
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                    // editor and lastEditor are the same Editor, because putInt returns its
                    // receiver, so the first commit already stores the saved mode.
                    editor.commit();
                    lastEditor.commit();
                }
            } catch (Throwable e) {
            }
        }
    }


    /**
     * The notification is cancelled and refreshed first, so that step happens even when the ringer
     * restore is skipped.
     */
    private void restoreRinger(Context context,Intent intent) {
        try {
            NotificationHelper.getInstance(context).cancel();
            NotificationHelper.getInstance(context).refresh(context);
            if (isSamsungNougat()) {
                return;
            }
            if (!isFeatureEnabled(context)) {
                return;
            }
            android.content.SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (AppSettings.getBooleanSetting(context, context.getString(2131232077), false)) {
                int ringerMode = pref.getInt("last_ringer_mode", -1);
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // -1 means no mode was saved, for example on the first boot after install, so the
                // ringer is left as it is.
                if (ringerMode != -1) {
                    am.setRingerMode(ringerMode);
                }
            }
        } catch (Throwable e) {
        }

    }

    private static boolean isSamsungNougat() {
        // The brand is lower-cased before it is compared, so the match ignores case.
        boolean matchBrand = android.os.Build.BRAND.toLowerCase().equals("samsung");
        boolean matchSdk = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
        return matchBrand && matchSdk;
    }

    /**
     * Always returns true, so the ringer paths depend only on the brand check and the setting.
     */
    private static boolean isFeatureEnabled(Context context) {
        return true;
    }
}
