/*
 * Handles the delete confirmation for GridItemActivity. Confirming shows a blocking progress
 * dialog and starts DeleteTask, while declining re-enables clicks on the activity.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.ralrobex.boost.cacheclear.R;

class DeleteDialogCallback extends ButtonCallback {

    DeleteDialogCallback(GridItemActivity activity) {
        this.activity = activity;
    }

    final GridItemActivity activity;

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Stored on the activity so ProgressHandler can dismiss it when DeleteTask reports
        // completion. It is not cancelable, so the user cannot leave it during the delete.
        activity.dialog = new Builder(activity)
            .content(activity.getString(R.string.cleaning))
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .cancelable(false)
            .build();
        activity.dialog.show();
        new DeleteTask(this).start();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.canClick = true;
    }
}
