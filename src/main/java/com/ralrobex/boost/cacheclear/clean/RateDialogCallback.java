/*
 * Handles the rating dialog's buttons according to the rating the activity holds. On a positive
 * answer, a rating of 4 or more opens the app's store page, and a lower nonzero rating opens an
 * email draft with the feedback subject and text. No rating shows a hint and leaves the dialog
 * open; the negative button only dismisses.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import base.util.UserActionPrefs;
import util.PackageUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;

class RateDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final CleanActivity activity2;
    final Context context;
    final UserActionPrefs tracker;
    final Activity activity;

    RateDialogCallback(CleanActivity activity2, Context context, UserActionPrefs tracker,
            Activity activity) {
        this.activity2 = activity2;
        this.context = context;
        this.tracker = tracker;
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Example: 4.5 opens the store, 3.5 sends mail, and 0 shows the hint.
        if (activity2.ratingValue >= 4.0f) {// rate in google play
            // Rate-us is marked done after openInMarket returns, or after the browser intent
            // starts without throwing. A browser failure shows a toast instead, and the dialog is
            // dismissed either way.
            if (PackageUtil.isGoogleServicesInstalled(context)) {
                PackageUtil.openInMarket(context, "com.ralrobex.boost.cacheclear");
                tracker.setRateUsDone();
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.ralrobex.boost.cacheclear"));
                try {
                    activity.startActivity(browserIntent);
                    tracker.setRateUsDone();
                } catch (Exception e) {
                    Toast.makeText(context,
                            R.string.action_no_market_support,
                            Toast.LENGTH_SHORT).show();
                }
            }
            dialog.dismiss();
        } else if (activity2.ratingValue > 0f) {// sendmail
            String mail[] = {
                "support@feedback.example"
            };
            String subject = context.getString(R.string.feedback_subject);
            String content = context.getString(R.string.feedback_content);
            PackageUtil.sendEmail(context, mail, subject, content);
            dialog.dismiss();
        } else {// no rating chosen yet
            Toast.makeText(context,
                    R.string.rating_hint,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

}
