/*
 * Receives callbacks from the cleaning commands run by NotifierService and keeps each command's
 * total size in AppSettings for JunkSizeCalculator to add up. Only the start callback stores
 * anything; item and finish events are ignored.
 */
package com.ralrobex.boost.cacheclear.notifier;

import android.content.Context;

import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

class NotifierServiceListener implements CommandListener {
    final NotifierService service;

    NotifierServiceListener(NotifierService service){
        this.service = service;
    }



    /**
     * The first matching type decides the key, and the new totalSize overwrites the previous
     * scan's value. A command matching no type is not recorded. For example, an ApkCleaner
     * reporting 50 MiB writes 52,428,800 under ApkCleaner.TAG.
     */
    @Override
    public void onStart2(Context c, CleanCommand command, long duration, long totalSize) {
        if (command instanceof BackupRestoreCommand) {
            AppSettings.putLong(c, BackupRestoreCommand.TAG, totalSize);
        } else if (command instanceof FileCommand) {
            AppSettings.putLong(c, FileCommand.TAG, totalSize);
        } else if (command instanceof ApkCleaner) {
            AppSettings.putLong(c, ApkCleaner.TAG, totalSize);
        } else if (command instanceof LeftoverCommand) {
            AppSettings.putLong(c, LeftoverCommand.TAG, totalSize);
        } else if (command instanceof ApkFileCommand) {
            AppSettings.putLong(c, ApkFileCommand.TAG, totalSize);
        } else if (command instanceof ProcessCleaner) {
            AppSettings.putLong(c, ProcessCleaner.TAG, totalSize);
        }
    }

    @Override
    public void onItemFound(CleanItem item) {
    }

    @Override
    public void onItemRemoved(CleanItem item) {
    }

    @Override
    public void onFinish(Context c, CleanCommand command, long duration, long totalSize) {
    }
}
