package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Starts the cleaning from onPositive. onNegative runs the parent's handling first and then makes clicks possible
 * again.
 */
class DialogCallbackAdapter extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final DuplicatePhotoActivity activity;

    DialogCallbackAdapter(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.startCleaning();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.clickEnabled = true;
    }
}
