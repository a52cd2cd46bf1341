/*
 * Clears the rating widget's selection listener when its dialog is dismissed, so the widget holds
 * no callback once the dialog is gone.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.DialogInterface;

import uk.co.zennevan.ratetheapp.RateTheApp;

class RatingDismissListener implements android.content.DialogInterface.OnDismissListener {
    final CleanActivity activity;
    final RateTheApp app;

    RatingDismissListener(CleanActivity activity, RateTheApp app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        app.setOnUserSelectedRatingListener(null);
    }
}
