/*
 * Runnable that starts the dismiss animation for the stored list through a
 * CoolerAnimateDismissAdapter, so the fragment can post that animation to run later.
 */
package com.ralrobex.boost.cacheclear.boost;

import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;

import java.util.ArrayList;

class ListUpdateRunnable implements Runnable {

    final BoostFragment context;
    final CoolerAnimateDismissAdapter helper;
    final ArrayList items;

    ListUpdateRunnable(BoostFragment fragment, CoolerAnimateDismissAdapter helper, ArrayList list) {
        this.context = fragment;
        this.helper = helper;
        this.items = list;
    }

    @Override
    public void run() {
        helper.animateDismiss(items);
    }
}
