package com.ralrobex.boost.cacheclear.clean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.i;
import com.afollestad.materialdialogs.j;
import com.ralrobex.boost.cacheclear.R;

class ClearConfirmCallback extends j {
    private CacheGroup group;
    final CleanActivity activity;
    private i dialogBuilder;

    ClearConfirmCallback(CleanActivity activity, CacheGroup group) {
        this.activity = activity;
        this.group = group;
    }

    /**
     * Asks for confirmation before toggling every item in the group.
     */
    public void showDialog() {
        dialogBuilder = new i(activity);
        dialogBuilder.a(R.string.string_dialog_title);
        dialogBuilder.c(R.string.confirm_clear_all);
        dialogBuilder.d(R.string.string_common_button_cancel);
        dialogBuilder.g(R.string.string_title_scan_clean);
        dialogBuilder.a(this);
        dialogBuilder.e().show();
    }

    @Override
    public void a(MaterialDialog dialog) {
        onConfirmed();
    }

    /**
     * Toggles the group (a partial selection is cleared), redraws the list and recomputes the
     * selected size from the new state.
     */
    public void onConfirmed() {
        group.toggleAll();
        activity.adapter.notifyDataSetChanged();
        activity.selectedSize = activity.computeSelectedSize();
    }
}
