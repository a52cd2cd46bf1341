/*
 * Confirms permanently deleting recycled files: the message is toast_del_recycle_file_count
 * formatted with totalcount, and the positive button starts a DeleteFilesTask, which deletes the
 * checked items rather than restoring them.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

class RestoreCountDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
   final PhotoRestoreActivity activity;

   RestoreCountDialog(PhotoRestoreActivity activity, int totalcount) {

      this.activity = activity;
      String fmtStr = activity.getResources().getString(R.string.toast_del_recycle_file_count);
      new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity()).title(R.string.detail)
              .content(String.format(fmtStr, totalcount)).positiveText(R.string.ok).negativeText(R.string.cancel).callback(this).show();
   }

   @Override
   public void onPositive(MaterialDialog materialDialog) {
      new DeleteFilesTask(activity).execute();
   }
}
