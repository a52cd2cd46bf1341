package com.ralrobex.boost.cacheclear.applock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the change-email dialog of LockSettingActivity hides the error hint that a rejected
 * address showed.
 */
class PasswordTextWatcher implements TextWatcher {
    final LockSettingActivity activity;
    final View errorHint;

    PasswordTextWatcher(LockSettingActivity activity, View errorHint) {
        this.activity = activity;
        this.errorHint = errorHint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        errorHint.setVisibility(View.GONE);
    }
}
