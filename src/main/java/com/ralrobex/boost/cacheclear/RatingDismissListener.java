/*
 * On dismiss, removes the rating selection listener from the RateTheApp widget, so the widget no
 * longer holds it once the dialog is gone.
 */
package com.ralrobex.boost.cacheclear;

import android.content.DialogInterface;

import uk.co.zennevan.ratetheapp.RateTheApp;

class RatingDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    final RateTheApp rateApp;

    RatingDismissListener(MainActivity activity, RateTheApp rateApp) {
        this.activity = activity;
        this.rateApp = rateApp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        rateApp.setOnUserSelectedRatingListener(null);
    }
}
