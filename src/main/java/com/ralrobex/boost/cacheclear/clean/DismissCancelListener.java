/*
 * When the dialog is cancelled, turns the activity's clicks back on, as the negative button
 * handler does.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final DuplicatePhotoActivity activity;

    DismissCancelListener(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.clickEnabled = true;
    }
}
