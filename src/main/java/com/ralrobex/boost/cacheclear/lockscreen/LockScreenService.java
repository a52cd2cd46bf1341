package com.ralrobex.boost.cacheclear.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;

/**
 * Keeps LockScreenReceiver registered while the charging lock screen is switched on, since the
 * screen and power broadcasts it listens to reach only receivers registered at run time. It runs
 * in the foreground with a notification on "channel_3".
 */
public class LockScreenService extends Service {
    private static final int NOTIFICATION_ID = 4;

    /**
     * Last BatteryManager status seen; 1 (unknown) until the first battery broadcast.
     */
    int batteryStatus = 1;
    private LockScreenReceiver receiver;

    /**
     * Switches the charging lock screen on or off: the same setting MyApp reads into
     * isPromptEnabled at start, the flag itself, and this service.
     */
    public static void setEnabled(Context context, boolean enabled) {
        AppSettings.putBoolean(context, context.getString(R.string.settings_pref_popup_key), enabled);
        MyApp.isPromptEnabled = enabled;
        Intent intent = new Intent(context, LockScreenService.class);
        try {
            if (enabled) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.stopService(intent);
            }
        } catch (Exception e) {
            // A start refused while the app is in the background leaves the setting stored.
        }
    }

    Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Puts (or puts back) the service's notification, which keeps it in the foreground.
     */
    void showLockScreenNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_3");
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.text_charging_status))
                .setSmallIcon(R.drawable.ic_launcher)
                .setChannelId("channel_3");
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showLockScreenNotification(getApplicationContext());
        receiver = new LockScreenReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
