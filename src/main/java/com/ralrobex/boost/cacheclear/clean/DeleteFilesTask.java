/*
 * Deletes every checked item of the PhotoRestoreActivity's adapter off the main thread, and is
 * started from RestoreCountDialog. Each deletion posts message 2 with the row index, which
 * RestoreHandler turns into a row removal, plus a media scanner broadcast for the deleted path.
 * Afterwards a toast is shown and the theme reapplied.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.recycle.RecycleItem;

import swift.android.os.ModernAsyncTask;

class DeleteFilesTask extends ModernAsyncTask<Void, Void, Void> {
   final PhotoRestoreActivity activity;

   DeleteFilesTask(PhotoRestoreActivity activity) {
      this.activity = activity;
   }

   @Override protected Void doInBackground(Void... params) {
      try {

         int count = activity.adapter.getCount();
         // Descending order keeps queued indices valid: with rows 1 and 3 checked, 3 is removed
         // first, so index 1 still points at the same item.
         for (int i = count - 1; i >= 0; i--) {
            RecycleItem item = activity.adapter.getRecycleItem(i);
            if (item.checked) {
               FileUtil.deletePath(item.path);

               Message msg1 = activity.handler.obtainMessage(2);
               msg1.arg1 = i;
               activity.handler.sendMessage(msg1);
               activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                       Uri.parse("file://" + item.path)));
            }
         }
      } catch (Exception ex) {
      }
      return null;
   }

   @Override protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      ToastUtil.getToast(activity.getContext(), activity.getString(R.string.toast_delete_success), Toast.LENGTH_LONG)
              .show();
      activity.applySkinTheme();
   }
}
