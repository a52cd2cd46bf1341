/*
 * Runs PhotoRestoreActivity's list updates on the handler's thread, chosen by message code. 0
 * starts a LoadRecycledFilesTask, 1 adds a loaded item, and 2 removes row arg1 and refreshes the
 * count and total size shown. 3 clears the list, 4 sorts newest first, and 5 shows progress text
 * from obj with the values arg1 and arg2.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.recycle.RecycleItem;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import swift.android.os.ModernAsyncTask;

class RestoreHandler extends Handler {
   final PhotoRestoreActivity activity;

   RestoreHandler(PhotoRestoreActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // Every message is dropped until the adapter exists.
      if (activity.adapter == null) {
         return;
      }
      switch (msg.what) {
         case 0:
            // A new load starts only when none is running, so repeated 0 messages cannot run two
            // scans at once.
            if (activity.loadTask == null || activity.loadTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
               activity.loadTask = new LoadRecycledFilesTask(activity);
               activity.loadTask.execute();
            }
            break;
         case 1:
            activity.adapter.addItem((RecycleItem) msg.obj);
            break;
         case 2:
            activity.adapter.removeItem(msg.arg1);
            ActivityHelper
                    .showInstallerStatus(activity.getActivity(), "" + activity.adapter.getCount());
            ActivityHelper.showMemoryUsageStatus(activity.getActivity(),
                    FileSizeFormatter.formatSize(activity.adapter.getTotalSize()));
            break;
         case 3:
            activity.adapter.clear();
            break;
         case 4:
            activity.adapter.sortByDate();
            activity.applySkinTheme();
            break;
         case 5:
            ActivityHelper.showProgressText(activity.getActivity(), " " + msg.obj);
            ActivityHelper.showProgressValues(activity.getActivity(), msg.arg1, msg.arg2);
            break;
      }
   }
}
