package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Starts the cleaning from a. b runs the parent's handling first and then makes clicks possible
 * again.
 */
class DialogCallbackAdapter extends com.afollestad.materialdialogs.j {
    final DuplicatePhotoActivity activity;

    DialogCallbackAdapter(DuplicatePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog) {
        activity.startCleaning();
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        activity.clickEnabled = true;
    }
}
