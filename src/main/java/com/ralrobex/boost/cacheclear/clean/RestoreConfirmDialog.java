/*
 * Asks whether to restore, with total inserted into the do_restore_msg text, and starts a new
 * RestoreFilesTask only when the positive button is pressed; the negative button has no handler
 * here.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

class RestoreConfirmDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
   final PhotoRestoreActivity activity;

   RestoreConfirmDialog(PhotoRestoreActivity activity, int total) {
      this.activity = activity;

      new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity()).title(R.string.do_restore)
              .content(activity.getString(R.string.do_restore_msg, total)).positiveText(R.string.ok)
              .negativeText(R.string.cancel).callback(this).show();
   }

   @Override
   public void onPositive(MaterialDialog materialDialog) {
      new RestoreFilesTask(activity).execute();
   }
}
