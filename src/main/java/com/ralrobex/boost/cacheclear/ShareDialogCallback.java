package com.ralrobex.boost.cacheclear;

import com.d.a.a.ads.AdConfig;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.j;

import util.PackageUtil;

class ShareDialogCallback extends j {
    final MainActivity activity;
    final AdConfig config;

    ShareDialogCallback(MainActivity activity, AdConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * a opens the store page for the configured target package, then dismisses the rate dialog. b
     * only dismisses it. A null rateDialog is skipped.
     */
    @Override
    public void a(MaterialDialog dialog) {
        super.a(dialog);
        PackageUtil.openStorePage(activity.getHostActivity(),
                config.getTargetPackage());

        if (activity.rateDialog != null) {
            activity.rateDialog.dismiss();
        }
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (activity.rateDialog != null) {
            activity.rateDialog.dismiss();
        }
    }
}
