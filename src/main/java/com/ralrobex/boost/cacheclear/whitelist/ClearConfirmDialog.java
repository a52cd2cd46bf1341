/*
 * Builds and shows a two-button confirmation dialog as soon as it is constructed, with itself as
 * the button callback. Only the positive button is handled here. It posts a PageSelectedEvent with
 * the whitelist pager's current page to the default EventBus, and WhitelistUserFragment responds
 * by reloading its list.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

/**
 * Warning Confirm Dialog
 */
class ClearConfirmDialog extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final AWhitelist2 whitelist;

    ClearConfirmDialog(AWhitelist2 whitelist) {
        super();
        this.whitelist = whitelist;
        new com.afollestad.materialdialogs.MaterialDialog.Builder(whitelist.initTitlebar())
                .title(2131231784)
                .content(2131231783)
                .positiveText(2131230930)
                .negativeText(2131230929)
                .callback(this)
                .show();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // Reads the page when the button is tapped, not when the dialog was opened.
        int position=whitelist.viewPager.getCurrentItem();
        EventBus.getDefault().post(new PageSelectedEvent(position));
    }
}
