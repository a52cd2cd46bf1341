package com.ralrobex.boost.cacheclear;

import com.d.a.a.ads.AdConfig;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;

import util.PackageUtil;

class ShareDialogCallback extends ButtonCallback {
    final MainActivity activity;
    final AdConfig config;

    ShareDialogCallback(MainActivity activity, AdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * onPositive opens the store page for the configured target package, then dismisses the rate dialog. onNegative
     * only dismisses it. A null rateDialog is skipped.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        PackageUtil.openStorePage(activity.getHostActivity(),
                config.getTargetPackage());

        if (activity.rateDialog != null) {
            activity.rateDialog.dismiss();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (activity.rateDialog != null) {
            activity.rateDialog.dismiss();
        }
    }
}
