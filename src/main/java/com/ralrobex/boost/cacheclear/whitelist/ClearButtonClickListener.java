/*
 * Opens a ClearConfirmDialog for the given whitelist activity when the clicked view's id matches
 * the one checked here, and ignores every other click.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import android.view.View;

/**
 * Whitelist Clear button click event处理
 */
class ClearButtonClickListener implements View.OnClickListener {
    final AWhitelist2 whitelist;

    ClearButtonClickListener(AWhitelist2 whitelist) {
        super();
        this.whitelist = whitelist;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131690782) {
            // The dialog object shows itself from its constructor, so no reference to it is kept.
            new ClearConfirmDialog(whitelist);
        }
    }
}
