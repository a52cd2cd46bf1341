/*
 * Asks the user to confirm clearing a whole group. On the positive button it toggles every child
 * of that group, redraws the list and recomputes activity.selectedSize from the new check states.
 * Each showDialog call builds a new dialog with this object as its callback.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.ralrobex.boost.cacheclear.R;

class ClearConfirmCallback extends ButtonCallback {
    private CacheGroup group;
    final CleanActivity activity;
    private Builder dialogBuilder;

    ClearConfirmCallback(CleanActivity activity, CacheGroup group) {
        this.activity = activity;
        this.group = group;
    }

    public void showDialog() {
        dialogBuilder = new Builder(activity);
        dialogBuilder.title(R.string.string_dialog_title);
        dialogBuilder.content(R.string.confirm_clear_all);
        dialogBuilder.positiveText(R.string.string_title_scan_clean);
        dialogBuilder.negativeText(R.string.string_common_button_cancel);
        dialogBuilder.callback(this);
        dialogBuilder.build().show();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        onConfirmed();
    }

    public void onConfirmed() {
        // toggleAll selects every child only when the group ratio is exactly 0; otherwise it
        // clears every child.
        group.toggleAll();
        activity.cleanAdapter.notifyDataSetChanged();
        activity.selectedSize = activity.calculateJunk();
    }
}
