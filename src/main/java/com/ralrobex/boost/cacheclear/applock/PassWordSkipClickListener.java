/*
 * On click, calls setSkipVisible(false, true) on the guide activity. PassWordSaveClickListener
 * calls the same method with true, true after it saves a valid email.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

class PassWordSkipClickListener implements View.OnClickListener {
    final PassWordGuideActivity activity;

    PassWordSkipClickListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setSkipVisible(false, true);
    }

}
