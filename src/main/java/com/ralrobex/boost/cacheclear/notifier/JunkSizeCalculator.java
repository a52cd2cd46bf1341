/*
 * Adds up the junk sizes stored in AppSettings under each cleaning command's TAG and compares the
 * total to a fixed limit, so the notifier can decide whether to notify. A key that was never
 * written counts as 0.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.content.Context;

import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

public class JunkSizeCalculator {
    private static final String logTag = JunkSizeCalculator.class.getSimpleName();
    public static long byteUnit = 1;
    public static long kbUnit = byteUnit * 1024;
    public static long mbUnit = kbUnit * 1024;

    /**
     * 600 MiB is 600 * 1,048,576 = 629,145,600 bytes, and a total exactly equal to it already
     * counts as over.
     */
    private static final long thresholdSize = 600 * mbUnit;
    private static final long minimumSize = 100 * mbUnit;

    public static long totalJunkSize(Context c){
        return AppSettings.getLong(c, BackupRestoreCommand.TAG, 0)
                + AppSettings.getLong(c, ProcessCleaner.TAG, 0)
                + AppSettings.getLong(c, FileCommand.TAG, 0)
                + AppSettings.getLong(c, ApkCleaner.TAG, 0)
                + AppSettings.getLong(c, ApkFileCommand.TAG, 0)
                + AppSettings.getLong(c, LeftoverCommand.TAG, 0);
    }

    public static boolean isOverThreshold(Context c) {
        return totalJunkSize(c) >= thresholdSize;
    }
}
