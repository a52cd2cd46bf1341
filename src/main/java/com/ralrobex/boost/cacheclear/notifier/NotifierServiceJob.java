/*
 * Runs the same junk scan as NotifierService, but as a JobIntentService whose queued work reaches
 * onHandleWork on a background thread. The commands are started with a listener that stores each
 * command's size in AppSettings. The stored total is then compared with JunkSizeCalculator's
 * limit. Over the limit, the notification is posted and the retry count cleared; below it, an
 * eight-hour one-shot alarm is set, at most twice in a row before the count resets to 0.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.JobIntentService;

import base.util.format.SizeFormatter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;

import swift.android.log.Logger;

public class NotifierServiceJob extends JobIntentService {
    private final static String logTag = NotifierServiceJob.class.getSimpleName();

    /**
     * A single listener is shared by every command in a scan and only records sizes.
     */
    private CommandListener commandListener = new NotifierJobListener(this);

    /**
     * Builds the content text from the formatted total and posts it with id 11, targeting
     * CleanActivity.
     */
    public static void showNotifier(Context c, long totalSize) {
        Logger.debug(logTag, "NW::showNotifier");

        final String content = c.getString(R.string.local_notification_junks_found1, SizeFormatter.formatSize(c, totalSize));
        final String title = c.getString(R.string.local_notification_title2);
        final String ticker = c.getString(R.string.app_name);

        NotificationHelper.getInstance(c).showNotification(11, content, title, ticker, CleanActivity.class);
    }

    private void examineCommands() {
        Logger.debug(logTag, "NW::examineCommands ");

        Context context = getAppContext();

        // ProcessCleaner is skipped from Android 8.0 (API 26) on, so its key keeps whatever an
        // earlier run stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ProcessCleaner processCleaner = new ProcessCleaner(context);
            processCleaner.setListener(commandListener);
            processCleaner.start();
        }

        BackupRestoreCommand backupRestoreCommand = new BackupRestoreCommand(context);
        backupRestoreCommand.setListener(commandListener);
        backupRestoreCommand.start();

        FileCommand fileCommand = new FileCommand(context);
        fileCommand.setListener(commandListener);
        fileCommand.start();

        ApkCleaner apkCleaner = new ApkCleaner(context);
        apkCleaner.setListener(commandListener);
        apkCleaner.start();

        LeftoverCommand leftoverCommand = new LeftoverCommand(context);
        leftoverCommand.setListener(commandListener);
        leftoverCommand.start();

        ApkFileCommand apkFileCommand = new ApkFileCommand(context);
        apkFileCommand.setListener(commandListener);
        apkFileCommand.start();

        // Compares the sum of the values stored under the command keys at this point.
        if (JunkSizeCalculator.isOverThreshold(context)){
            final long totalJunkSize = JunkSizeCalculator.totalJunkSize(getAppContext());
            showNotifier(context, totalJunkSize);

            WidgetBoxConfig.getInstance(context).saveCount(context, 0);
            Logger.debug(logTag, "NW::isDoNotify");
        } else {
            WidgetBoxConfig cfg = WidgetBoxConfig.getInstance(context);
            // With count 0 or 1, an alarm 28,800,000 ms (eight hours) ahead is set and the count
            // is raised. At count 2, the count goes back to 0 and no further alarm is set from
            // here.
            if (cfg.getCount(context) < 2) {
                AlarmScheduler.getInstance(context)
                        .scheduleOneShot(8 * 60 * 60 * 1000);
                Logger.debug(logTag, "startAlarm");
            } else {
                cfg.saveCount(context, 0);
            }
        }
    }

    /**
     * Each piece of enqueued work runs one full scan.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Logger.debug(logTag, "NW::onHandleIntent");

        examineCommands();
    }

    protected Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
