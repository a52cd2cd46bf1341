/*
 * Handles the storage-access dialog that AppsFragment opens from its archive button when SD card
 * access is missing. Only the negative button is overridden, and the fragment supplies the context
 * for the preference write.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import com.afollestad.materialdialogs.MaterialDialog;

import base.util.PreferenceHelper;

/**
 * When onNegative is invoked, it stores "key_use_old_path" as true in preferences.
 */
class DialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final AppsFragment fragment;

    DialogCallback(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        PreferenceHelper.putBoolean2(
                fragment.getContext(),
                "key_use_old_path", true);
    }
}
