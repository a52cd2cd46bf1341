package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

/**
 * Asks before deleting; totalcount fills the format string, and confirming runs DeleteFilesTask.
 */
class RestoreCountDialog extends com.afollestad.materialdialogs.j {
   final PhotoRestoreActivity activity;

   RestoreCountDialog(PhotoRestoreActivity activity, int totalcount) {

      this.activity = activity;
      String fmtStr = activity.getResources().getString(R.string.toast_del_recycle_file_count);
      new com.afollestad.materialdialogs.i(activity.getActivity()).a(R.string.detail)
              .b(String.format(fmtStr, totalcount)).d(R.string.cancel).g(R.string.ok).a(this).f();
   }

   @Override
   public void a(MaterialDialog materialDialog) {
      new DeleteFilesTask(activity).execute();
   }
}
