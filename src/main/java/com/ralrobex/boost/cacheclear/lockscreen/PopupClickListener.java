/*
 * Handles the popup's single item by opening the turn-off dialog and then closing the popup; the
 * popup always exists here, because this view lives inside it.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

    final LockScreenFragment fragment;

    PopupClickListener(LockScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showExitDialog();
        fragment.popupWindow.dismiss();
    }
}
