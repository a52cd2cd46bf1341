/*
 * Finishes the smart-charge activity on click, with repeat clicks within one second dropped by the
 * base class.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.view.View;

class CloseClickListener extends DebouncedClickListener {

    final SmartChargeActivity activity;

    CloseClickListener(SmartChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDebouncedClick(View view) {
        activity.finish();
    }
}
