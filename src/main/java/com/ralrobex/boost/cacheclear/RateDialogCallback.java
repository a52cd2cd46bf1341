/*
 * Button callback for the rating dialog that branches on the activity's current rating. A rating
 * of 4 or more sends the user to the store listing. A rating above 0 but below 4 opens a feedback
 * email. A rating of 0 or less keeps the dialog open with a prompt.
 */
package com.ralrobex.boost.cacheclear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;

import base.util.UserActionPrefs;

import util.PackageUtil;

class RateDialogCallback extends ButtonCallback {
    final MainActivity activity;
    final Context context;
    final UserActionPrefs prefs;
    final Activity hostActivity;

    RateDialogCallback(MainActivity activity, Context context, UserActionPrefs prefs, Activity hostActivity) {
        this.activity = activity;
        this.context = context;
        this.prefs = prefs;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (activity.rating >= 4) {
            // When Google services are present the listing opens through PackageUtil; otherwise a
            // view intent for the store page is tried.
            if (PackageUtil.isGoogleServicesInstalled(context)) {
                PackageUtil.openInMarket(context,
                        "com.ralrobex.boost.cacheclear");
                prefs.setRateUsDone();
            } else {
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.ralrobex.boost.cacheclear");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    hostActivity.startActivity(intent);
                    // Marked done only after startActivity returns. If that call throws, a toast
                    // is shown and the flag stays unset.
                    prefs.setRateUsDone();
                } catch (Exception e) {
                    Toast.makeText(context, R.string.market_install_prompt, Toast.LENGTH_SHORT).show();
                }
            }

            dialog.dismiss();
        } else if (activity.rating > 0) {
            String[] recipients = new String[]{"feedback@studio-mail.example"};
            String subject = context
                    .getString(R.string.feedback_email_title);
            String text = context
                    .getString(R.string.feedback_email_content);
            PackageUtil.sendEmail(context, recipients, subject, text);
            dialog.dismiss();
        } else {
            // The dialog is not dismissed here, so it stays up until a rating is given.
            Toast.makeText(context, R.string.please_rate_first, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
