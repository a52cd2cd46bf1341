/*
 * Copies every checked recycled item back into a camera folder off the main thread, and is started
 * from RestoreConfirmDialog. Each successful copy deletes the recycled file, posts message 2 so
 * RestoreHandler removes the row, and asks the media scanner to index the new file. A failed copy
 * or any exception sets failed, which suppresses the success toast.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;
import base.util.storage.ScanType;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;
import com.ralrobex.boost.cacheclear.recycle.RecycleItem;

import java.io.File;

import swift.android.os.ModernAsyncTask;

class RestoreFilesTask extends ModernAsyncTask<Void, Void, Void> {
   final PhotoRestoreActivity activity;
   boolean failed;

   RestoreFilesTask(PhotoRestoreActivity activity) {
      this.activity = activity;
   }

   @Override protected Void doInBackground(Void... params) {
      try {

         // Target folder choice: CAMERA_DIR if it exists, otherwise secondPath if that exists. If
         // neither exists, CAMERA_DIR is created with mkdir, which creates only the last path
         // segment, and is then used.
         String restorePath = RecycleFiles.CAMERA_DIR;
         String secondPath = ScanType.ROOT_PATH + "/DCIM/camera/";
         String filePath = RecycleFiles.CAMERA_DIR;
         File file = new File(restorePath);
         File path = new File(secondPath);
         if (!file.exists() && !path.exists()) {
            new File(restorePath).mkdir();
         } else if (!file.exists()) {
            filePath = path.exists() ? secondPath : RecycleFiles.CAMERA_DIR;
         }
         int count = activity.adapter.getCount();
         // Descending indices keep the positions sent in message 2 valid as rows are removed.
         for (int i = count - 1; i >= 0; i--) {
            RecycleItem item = activity.adapter.getRecycleItem(i);
            if (item.checked) {
               // sourcePath is the copy destination: the folder string joined directly to the file
               // name.
               String sourcePath = filePath + item.name;
               File destFile = new File(sourcePath);
               if (destFile.exists()) {
                  // try a numbered file name in the same folder
                  for (int k = 0; k < 10; k++) {
                     // Example: if IMG.jpg is taken, 0IMG.jpg is tried, then 1IMG.jpg; if all ten
                     // numbered names exist, sourcePath keeps the original name.
                     destFile = new File(filePath + k + item.name);
                     if (!destFile.exists()) {
                        sourcePath = filePath + k + item.name;
                        break;
                     }
                  }
               }
               // The recycled file is deleted only after the copy succeeds; a failed copy keeps it,
               // and the loop goes on with the rest.
               if (!FileUtil.copyFileByPath(item.path, sourcePath)) {
                  failed = true;
                  continue;
               }
               FileUtil.deletePath(item.path);

               Message msg1 = activity.handler.obtainMessage(2);
               msg1.arg1 = i;
               activity.handler.sendMessage(msg1);
               activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                       Uri.parse("file://" + sourcePath)));
            }
         }
      } catch (Exception ex) {
         failed = true;
      }
      return null;
   }

   @Override protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      if (!failed) {
         ToastUtil
                 .getToast(activity.getContext(), activity.getString(R.string.restore_file_success), Toast.LENGTH_LONG).show();
      }
      activity.applySkinTheme();
   }
}
