/*
 * Receives callbacks from the cleaning commands run by NotifierServiceJob and saves each command's
 * reported total size into AppSettings, where JunkSizeCalculator later adds them up. Only the
 * start callback does any work; the item and finish callbacks do nothing.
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

class NotifierJobListener implements CommandListener {
    final NotifierServiceJob job;

    NotifierJobListener(NotifierServiceJob job){
        this.job = job;
    }



    /**
     * Writes totalSize under the key of the first type in this chain that the command matches,
     * replacing the value from the previous scan. A command of none of these types is not saved.
     * For example, a FileCommand reporting 200 MiB stores 209,715,200 under FileCommand.TAG.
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
