/*
 * Decides whether to post a boost reminder: it measures used RAM as a percentage, compares it to
 * the user's threshold, throttles by the period stored in ReminderAlarm and stays silent while
 * this app is in front. The singleton keeps only the application context.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.app.ActivityManager;
import android.content.Context;

import base.util.AppSettings;
import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import util.os.hardware.MemoryUtils;

import java.util.List;

/**
 * Reminder to boost if the device free RAM is low.
 */
public class BoostReminder {

    public static final String TAG = BoostReminder.class.getSimpleName();

    private static BoostReminder instance;

    private Context appContext;

    private BoostReminder(Context context) {
        // The application context is kept, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
    }

    public static BoostReminder getInstance(Context context) {
        if (instance == null) {
            instance = new BoostReminder(context);
        }
        return instance;
    }

    private Context getContext() {
        return appContext;
    }

    private String getTopPackageName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        // An empty task list returns an empty name, which does not match this app, so the reminder
        // still shows.
        return taskList.size() > 0 ? taskList.get(0).topActivity
                .getPackageName() : "";
    }

    /**
     * Check the free RAM amount and display notification.
     */
    public void checkBoost() {
        DebugLog.logInfo(TAG, "SR:checkBoost ");
        int threshold = AppSettings.getProcessRemindThreshold(appContext);
        // A threshold of -1 turns reminders off.
        if (threshold != -1) {
            long available = MemoryUtils.getAvailableMemory(appContext);
            long total = MemoryUtils.getTotalMemory();
            // A total of 0 would make the float division non-finite, so the check is skipped.
            if (total != 0) {
                float val = available * 100F / total;
                // Used percentage, truncated; e.g. 1500 free of 4000 gives 37.5, cast to 37, so
                // progress is 63, which beats a threshold of 60.
                int progress = 100 - (int) val;
                // If free RAM is lower then selected % show reminder
                if (progress > threshold) {
                    DebugLog.logInfo(TAG, "SR:onHandleIntent ");

                    // abs keeps the gap positive even if the clock moved back before the saved
                    // time.
                    long time = Math.abs(System.currentTimeMillis()
                            - ReminderAlarm.getInstance(getContext())
                                    .getLastTime(TAG));
                    long period = ReminderAlarm.getInstance(getContext())
                            .getPeriod(TAG);
                    DebugLog.logInfo(TAG, "SR:onHandleIntent " + time + " > "
                            + period + " Period");
                    if (time > period) {
                        // The time is saved before the foreground check, so a reminder skipped
                        // because the app is in front still waits a full period.
                        ReminderAlarm.getInstance(getContext()).saveLastTime(
                                TAG);

                        String topPkjName = getTopPackageName(getContext());
                        if (!getContext().getPackageName()
                                .equals(topPkjName)) {

                        	    String content = appContext.getString(R.string.notification_reminder_boost_content, progress + "%");
                        	    String button = appContext.getString(R.string.boost);
                        	    String title = appContext.getString(R.string.boost_reminder);
                        	    
						        NotificationHelper.getInstance(getContext())
						        .showNotification(12,
								                content, 
								                button, 
								                title, 
								                BoostActivity.class);
                        }
                    }
                }
            }
        }
    }

}
