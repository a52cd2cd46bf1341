/*
 * IntentService that receives the alarms ReminderAlarm schedules, reads the reminder name from the
 * "reminder" extra and routes it. The boost reminder's name runs the cache check and then the CPU
 * check, and "WhatsAppScanManage" runs the WhatsApp media check. Each check compares the time
 * since the stored last time with a threshold before acting. As an IntentService, it handles
 * intents one at a time on a worker thread.
 */
package com.ralrobex.boost.cacheclear.reminder;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import base.util.AppUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.boost.BoostReminder;
import com.ralrobex.boost.cacheclear.clean.WhatsAppMediaScanner;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerHelper;

public class SmartReminderService extends IntentService {

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
}

public Context getAppContext() {
    return getApplicationContext();
}
/**
 * IntentService needs the worker-thread name, and the system needs this no-argument constructor to
 * create the service.
 */
public SmartReminderService() {
    super("SmartReminderService");
}

public static final String tag = SmartReminderService.class.getSimpleName();

@Override
protected void onHandleIntent(Intent intent) {
    if (intent != null) {
        String name = intent.getStringExtra("reminder");
        // A missing or empty name, or an unknown name, is ignored.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals(BoostReminder.TAG)) {
                checkCacheReminder();
                // The same reminder watches the CPU load for the CPU alert.
                CpuCoolerHelper.getInstance().checkAndCoolCpu();
            } else if (name.equals("WhatsAppScanManage")) {
                checkWhatsAppReminder();
            }
        }
    }
}

/**
 * Acts only if more than a day has passed since the WhatsApp last time. It then refreshes the
 * media scanner, or cancels the WhatsApp alarm if the notifier is off or WhatsApp is missing, so
 * the alarm stops firing. A failed preference read counts as enabled.
 */
private void checkWhatsAppReminder() {
    long delta = Math.abs(System.currentTimeMillis() - ReminderAlarm.getInstance(getAppContext()).getLastTime("WhatsAppScanManage"));
    if (delta > DateUtils.DAY_IN_MILLIS) {
        boolean enabled = true;
		try {
			enabled = ((MyApp) MyApp.getInstance()).getPrefs().getBoolean("sp_key_whatsapp_notifier");
		} catch (Exception e) {
			enabled = true;
		}
        if (enabled && AppUtils.isPackageInstalled(getAppContext(), "com.whatsapp")) {
            WhatsAppMediaScanner.getInstance(getAppContext()).refresh();
        } else {
            ReminderAlarm.getInstance(getAppContext()).stopReminder("WhatsAppScanManage");
        }
    }
}

/**
 * Compares the time since the boost reminder's last time with its period. Example: with the
 * default 24 h period, a last time 20 h ago does nothing and 25 h ago calls checkBoost. Any
 * exception is swallowed.
 */
private void checkCacheReminder() {
    try {
        DebugLog.logInfo(tag, "SR:onHandleIntent ");
        final long lastTime = ReminderAlarm.getInstance(getAppContext()).getLastTime(BoostReminder.TAG);
        long delta = Math.abs(System.currentTimeMillis() - lastTime);

        final long threshold = ReminderAlarm.getInstance(getAppContext()).getPeriod(BoostReminder.TAG);
        DebugLog.logInfo(tag, "SR:onHandleIntent " + delta + " > " + threshold + " Period");
        if (delta > threshold) {
            BoostReminder.getInstance(getAppContext()).checkBoost();
        }
    } catch (Exception e) {
        // do nothing
    }
}
}
