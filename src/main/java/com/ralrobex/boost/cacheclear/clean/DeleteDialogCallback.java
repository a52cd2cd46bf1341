package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.i;
import com.afollestad.materialdialogs.j;
import com.ralrobex.boost.cacheclear.R;

class DeleteDialogCallback extends j {

    DeleteDialogCallback(GridItemActivity activity) {
        this.activity = activity;
    }

    final GridItemActivity activity;

    /**
     * Shows the progress dialog before starting DeleteTask, which reports back through
     * ProgressHandler. Message 2 dismisses the dialog.
     */
    @Override
    public void a(MaterialDialog dialog) {
        activity.dialog = new i(activity)
            .b(activity.getString(R.string.cleaning))
            .a(true, 0)
            .a(false)
            .b(false)
            .e();
        activity.dialog.show();
        new DeleteTask(this).start();
    }

    /**
     * Re-enables clicks when this path is taken instead of deleting.
     */
    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        activity.canClick = true;
    }
}
