package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;

/**
 * Typing in the guide's email dialog gives the underline back its normal colour after a rejected
 * address turned it red.
 */
class ErrorClearWatcher implements TextWatcher {
    final PassWordGuideActivity guideActivity;
    final View warningDivider;
    final Activity activity;

    ErrorClearWatcher(PassWordGuideActivity guideActivity, View warningDivider, Activity activity) {
        this.guideActivity = guideActivity;
        this.warningDivider = warningDivider;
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
        warningDivider.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
