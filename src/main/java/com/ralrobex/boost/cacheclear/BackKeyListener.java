/*
 * Watches back key events on a dialog while the activity's exit dialog is showing. Each event
 * either dismisses the dialog and sets exitEnabled, or only clears exitEnabled.
 */
package com.ralrobex.boost.cacheclear;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final MainActivity activity;

    BackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (activity.exitDialog.isShowing()) {
                if (!activity.exitEnabled) {
                    dialog.dismiss();
                    activity.exitEnabled = true;
                } else {
                    activity.exitEnabled = false;
                }
            }
        }

        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
