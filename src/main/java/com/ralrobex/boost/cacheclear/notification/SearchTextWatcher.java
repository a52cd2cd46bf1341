package com.ralrobex.boost.cacheclear.notification;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the app groups of AppSettingActivity on every change of the search text; an empty text
 * restores the full groups.
 */
class SearchTextWatcher implements TextWatcher {
    final AppSettingActivity activity;

    SearchTextWatcher(AppSettingActivity activity) {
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
        // filterByKeyword reads groups.get(0), so nothing is filtered before the list is loaded.
        if (activity.groups.size() > 0) {
            activity.filterByKeyword(s.toString());
        }
    }
}
