/*
 * Runs as an IntentService, so each received intent starts one scan by the junk-finding commands
 * on the service's worker thread. A listener attached to every command stores that command's size.
 * Afterwards the stored total is checked against JunkSizeCalculator's limit. Over the limit, the
 * junk notification is posted and the retry count reset; otherwise an eight-hour one-shot alarm is
 * set through AlarmScheduler, at most twice in a row before the count is reset.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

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

public class NotifierService extends IntentService {
    private final static String logTag = NotifierService.class.getSimpleName();

    /**
     * One listener instance serves every command started by this service, and it only writes sizes
     * into AppSettings.
     */
    private CommandListener commandListener = new NotifierServiceListener(this);

    /**
     * The content text carries the total formatted by SizeFormatter, and the notification is
     * posted with id 11 and targets CleanActivity.
     */
    public static void showNotifier(Context c, long totalSize) {
        Logger.debug(logTag, "NW::showNotifier");

        final String content = c.getString(R.string.local_notification_junks_found1, SizeFormatter.formatSize(c, totalSize));
        final String title = c.getString(R.string.local_notification_title2);
        final String ticker = c.getString(R.string.app_name);

        NotificationHelper.getInstance(c).showNotification(11, content, title, ticker, CleanActivity.class);
    }

    public NotifierService() {
        super(logTag);
    }


    private void examineCommands() {
        Logger.debug(logTag, "NW::examineCommands ");

        Context context = getAppContext();

        // ProcessCleaner runs only below Android 8.0 (API 26). On newer releases its size is not
        // refreshed, and any value stored by an earlier run still counts toward the total.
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

        // The check reads the sizes stored under the commands' keys at this point.
        if (JunkSizeCalculator.isOverThreshold(context)){
            final long totalJunkSize = JunkSizeCalculator.totalJunkSize(getAppContext());
            showNotifier(context, totalJunkSize);

            WidgetBoxConfig.getInstance(context).saveCount(context, 0);
            Logger.debug(logTag, "NW::isDoNotify");
        } else {
            WidgetBoxConfig cfg = WidgetBoxConfig.getInstance(context);
            // Retry trace: count 0 sets a one-shot and the count becomes 1; count 1 sets it again
            // and the count becomes 2; count 2 resets to 0 and sets no alarm here. The delay is 8
            // * 60 * 60 * 1000 = 28,800,000 ms.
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
     * Every Context used by the scan and by the size total comes from this method.
     */
    protected Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(logTag, "NW::onHandleIntent");
        examineCommands();
    }
}
