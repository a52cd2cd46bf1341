/*
 * Handles the delete confirmation. The positive button shows a blocking progress dialog and starts
 * DeleteFilesThread, and the negative button re-enables clicks.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteDialogCallback2 extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ListItemActivity activity;

    DeleteDialogCallback2(ListItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The dialog is stored on the activity so that CleanHandler can dismiss it when message 2
        // arrives; cancelable(false) keeps it on screen until then.
        activity.dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).content((activity.getString(R.string.deleting_message))).progress(true, 0).progressIndeterminateStyle(false).cancelable(false).build();
        activity.dialog.show();

        new DeleteFilesThread(this).start();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.canClick = true;
    }
}
