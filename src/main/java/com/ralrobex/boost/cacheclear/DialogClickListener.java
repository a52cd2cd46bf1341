/*
 * Handles a click in the exit dialog. Once exitPressed is set, a listener built with closeOnClick
 * false dismisses a showing dialog and finishes the activity, and one built with true does
 * nothing. Before that, any click just dismisses a showing dialog.
 */
package com.ralrobex.boost.cacheclear;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean closeOnClick;

    DialogClickListener(MainActivity activity, boolean closeOnClick) {
        this.activity = activity;
        this.closeOnClick = closeOnClick;
    }

    @Override
    public void onClick(View view) {
        if (activity.exitPressed) {
            if (!closeOnClick) {
                if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
                    activity.exitDialog.dismiss();
                }
                activity.finish();
            }
        } else if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.dismiss();
        }
    }
}
