package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the recovery-email dialog of PasswordHintHelper takes away the red mark that a
 * rejected address put behind the error text.
 */
class ErrorHideWatcher implements TextWatcher {
    final PasswordHintHelper owner;
    final View errorView;
    final Activity activity;

    ErrorHideWatcher(PasswordHintHelper owner, View errorView, Activity activity) {
        this.owner = owner;
        this.errorView = errorView;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        errorView.setBackgroundColor(Color.TRANSPARENT);
    }
}
