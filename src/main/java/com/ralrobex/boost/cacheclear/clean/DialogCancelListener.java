/*
 * Re-enables clicks on GridItemActivity when its dialog is canceled, so a dismissed confirmation
 * does not leave the screen locked.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener(GridItemActivity activity) {
        this.activity = activity;
    }

    final GridItemActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.canClick = true;
    }
}
