/*
 * Finishes the activity when the dialog closes, but only for the action codes "2" and "5". The
 * action must not be null, because equals is called on it.
 */
package com.ralrobex.boost.cacheclear;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    final String action;

    FinishOnDismissListener(MainActivity activity, String s) {
        this.activity = activity;
        this.action = s;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (action.equals("2") || action.equals("5")) {
            activity.finish();
        }
    }
}
