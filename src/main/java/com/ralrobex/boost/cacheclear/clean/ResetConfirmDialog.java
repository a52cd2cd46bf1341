/*
 * Confirmation dialog for one app, titled with its label, whose positive button opens that app's
 * details screen through AppUtils.openAppDetailsForResult with request code 1. autoDismiss is off,
 * so onPositive closes the dialog itself; onSelection takes no action.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

import base.util.AppUtils;

class ResetConfirmDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {
   final ApplicationResetActivity activity;
   String path;

   MaterialDialog dialog;

   ResetConfirmDialog(ApplicationResetActivity activity, String appLabel, String path, int total) {
      this.activity = activity;
      this.path = path;

      dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity()).title(appLabel)
              .content(activity.getString(R.string.reset_confirm_dialog_connect, appLabel))
              .itemsCallback((com.afollestad.materialdialogs.MaterialDialog.ListCallback) this)
              .autoDismiss(false)
              .positiveText(2131230930)
              .callback((com.afollestad.materialdialogs.MaterialDialog.ButtonCallback) this)
              .show();
   }

   @Override
   public void onPositive(MaterialDialog materialDialog) {
      activity.pendingPath = path;
      // pendingPath is always updated first; only the first confirmation sets loaded and schedules
      // handler message 1 one second later, and later confirmations just open the details screen.
      if (!activity.loaded) {
         activity.loaded = true;
         AppUtils.openAppDetailsForResult(activity, path, 1);
         activity.handler.sendEmptyMessageDelayed(1, 1000);
      } else {
         AppUtils.openAppDetailsForResult(activity, path, 1);
      }
      dialog.dismiss();
   }

   @Override
   public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
   }
}
