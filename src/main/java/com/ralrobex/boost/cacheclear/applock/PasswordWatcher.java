/*
 * A text watcher on the email field of an EncryptedMailView that closes its suggestion panel
 * whenever the text changes while that panel is showing.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the email by hand closes the suggestion panel if it is open.
 */
class PasswordWatcher implements TextWatcher {
    final EncryptedMailView mailView;

    PasswordWatcher(EncryptedMailView mailView) {
        this.mailView = mailView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The null check covers a panel that was never created, and edits made while the panel is
        // already hidden do nothing.
        if (mailView.panel != null && mailView.panel.getVisibility() == View.VISIBLE) {
            mailView.hidePanel();
        }
    }
}
