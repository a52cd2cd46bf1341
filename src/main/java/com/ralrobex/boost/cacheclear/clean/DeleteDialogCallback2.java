package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;

class DeleteDialogCallback2 extends com.afollestad.materialdialogs.j {
    final ListItemActivity activity;

    DeleteDialogCallback2(ListItemActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows the deleting dialog before starting the thread, so message 2 finds a dialog to
     * dismiss.
     */
    @Override
    public void a(MaterialDialog dialog) {
        activity.dialog = new com.afollestad.materialdialogs.i(activity).b((activity.getString(R.string.deleting_message))).a(true, 0).a(false).b(false).e();
        activity.dialog.show();

        new DeleteFilesThread(this).start();
    }

    /**
     * Restores canClick after the parent handling.
     */
    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        activity.canClick = true;
    }
}
