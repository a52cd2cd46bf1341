package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

/**
 * Shows a confirmation with the item count; confirming runs RestoreFilesTask.
 */
class RestoreConfirmDialog extends com.afollestad.materialdialogs.j {
   final PhotoRestoreActivity activity;

   RestoreConfirmDialog(PhotoRestoreActivity activity, int total) {
      this.activity = activity;

      new com.afollestad.materialdialogs.i(activity.getActivity()).a(R.string.do_restore)
              .b(activity.getString(R.string.do_restore_msg, total)).d(R.string.cancel)
              .g(R.string.ok).a(this).f();
   }

   @Override
   public void a(MaterialDialog materialDialog) {
      // Each confirmation starts a new task.
      new RestoreFilesTask(activity).execute();
   }
}
