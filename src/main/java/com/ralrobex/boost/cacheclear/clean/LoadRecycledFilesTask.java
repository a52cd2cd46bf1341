/*
 * Scans RecycleFiles.PHOTO_RECYCLE_DIR off the main thread after RestoreHandler message 0. Files
 * whose names start with cb_ become RecycleItems. Those with zero days left are deleted on the
 * spot, and the rest are posted as message 1 so the handler adds them to the adapter one by one.
 * onPostExecute then calls cleanSelected on the activity.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;

import base.util.DebugLog;
import base.util.FileUtil;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;
import com.ralrobex.boost.cacheclear.recycle.RecycleItem;

import java.io.File;

import swift.android.os.ModernAsyncTask;

class LoadRecycledFilesTask extends ModernAsyncTask<Void, Void, Void> {
   final PhotoRestoreActivity activity;

   LoadRecycledFilesTask(PhotoRestoreActivity activity) {
      this.activity = activity;
   }

   @Override protected Void doInBackground(Void... params) {
      try {

         File folder = new File(RecycleFiles.PHOTO_RECYCLE_DIR);
         File[] files = folder.listFiles();
         // listFiles gives null when the folder is missing or unreadable, which yields no items.
         if (files != null) {
            for (File file : files) {
               String name = file.getName();
               if (!name.startsWith("cb_")) {
                  continue;
               }

               RecycleItem item = new RecycleItem(file);
               long daysleft = item.getDaysLeft();
               if (daysleft == 0) {
                  FileUtil.deletePath(item.path);
               } else {
                  Message msg1 = activity.handler.obtainMessage(1);
                  msg1.obj = item;
                  activity.handler.sendMessage(msg1);
               }
            }
         }
      } catch (Exception e) {
      }
      return null;
   }

   @Override protected void onPostExecute(Void result) {
      super.onPostExecute(result);

      try {

         // Any exception from cleanSelected is logged under the activity's tag and does not escape
         // onPostExecute.
         activity.cleanSelected();
      } catch (Exception ex) {

         DebugLog.logException(PhotoRestoreActivity.TAG, ex);
      }
   }
}
