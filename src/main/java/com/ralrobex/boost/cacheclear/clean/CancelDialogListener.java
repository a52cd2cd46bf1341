/*
 * Re-enables clicks on the owning ListItemActivity when a dialog is cancelled, by setting its
 * canClick flag back to true.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ListItemActivity activity;

    CancelDialogListener(ListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.canClick = true;
    }
}
