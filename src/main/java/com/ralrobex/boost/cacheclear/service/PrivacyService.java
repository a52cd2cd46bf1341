/*
 * Long-running service that hosts the protection monitor. onCreate marks the service running, goes
 * foreground on API 26+, registers a screen receiver and starts the MonitorImpl singleton.
 * onStartCommand forwards each start to that monitor, and onDestroy undoes each step. Bound
 * clients get one ConnectService binder, created lazily and then reused. The settings screens read
 * the public static flags to decide whether to start this service.
 */
package com.ralrobex.boost.cacheclear.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralrobex.boost.cacheclear.applock.DrawableRes;
import com.ralrobex.boost.cacheclear.applock.AppIdConstants;
import com.ralrobex.boost.cacheclear.binder.ConnectService;
import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;
import com.ralrobex.boost.cacheclear.monitor.MonitorLifecycle;

/**
 * 应用保护后台服务
 */
public class PrivacyService extends Service {

    /**
     * True between onCreate and onDestroy; the settings screens check it so they call startService
     * only when the service is not already up.
     */
    public static boolean isServiceRunning = false;
    public static boolean isProtectionEnabled = false;
    private ScreenRecevier screenReceiver;
    private ConnectService serviceBinder;

    private void registerScreenReceiver() {
        screenReceiver = new ScreenRecevier();
        screenReceiver.register(this.getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        // Created on the first bind and returned to every later bind.
        if (serviceBinder == null) {
            serviceBinder = new ConnectService(getApplicationContext());
        }
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isServiceRunning = true;

        // On API 26 and later the service runs in the foreground with notification id 1 on
        // channel_3, and that channel must already be registered for the notification to show.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), "channel_3");
            mBuilder.setContentTitle((CharSequence) this.getString(AppIdConstants.app_protected_title));
            mBuilder.setContentText(this.getString(AppIdConstants.app_protected_content));
            mBuilder.setChannelId("channel_3");
            mBuilder.setSmallIcon(DrawableRes.icon_bell_bule);

            startForeground(1, mBuilder.build());
        }

        registerScreenReceiver();

        monitor = MonitorImpl.getIns();
        monitor.onCreate(this);

    }

    /**
     * Assigned in onCreate, which the service lifecycle runs before onStartCommand and onDestroy
     * use it.
     */
    private MonitorLifecycle monitor;

    @Override
    public void onDestroy() {
        super.onDestroy();

        isServiceRunning = false;

        monitor.onDestory();

        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }

        if (screenReceiver != null) {
            screenReceiver.unregister(this.getApplicationContext());
        }

    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1,
                              int paramInt2) {

        monitor.onStart();

        // Posting again with the same id 1 replaces the existing notification instead of adding a
        // second one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), "channel_3");
            mBuilder.setContentTitle((CharSequence) this.getString(AppIdConstants.app_protected_title));
            mBuilder.setContentText(this.getString(AppIdConstants.app_protected_content));
            mBuilder.setChannelId("channel_3");
            mBuilder.setSmallIcon(DrawableRes.icon_bell_bule);

            startForeground(1, mBuilder.build());
        }

        return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }
}
