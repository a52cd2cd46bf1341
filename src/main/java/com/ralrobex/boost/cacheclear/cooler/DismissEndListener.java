/*
 * Animation listener for the combined slide-out of the dismissed rows; when it ends, it passes the
 * stored positions to the adapter's dismissPositions so the callback removes them.
 */
package com.ralrobex.boost.cacheclear.cooler;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.List;

class DismissEndListener extends AnimatorListenerAdapter {
    final CoolerAnimateDismissAdapter adapter;
    final List positions;

    DismissEndListener(CoolerAnimateDismissAdapter dismissAdapter, List positionList) {
        this.adapter = dismissAdapter;
        this.positions = positionList;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.adapter.dismissPositions(this.positions);
    }
}
