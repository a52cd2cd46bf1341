/*
 * Animation listener attached to each row's slide-out. When the slide ends it hides the row and
 * puts it back at its resting x position, so the view is in place when it is shown again.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

class ViewHideListener implements Animator.AnimatorListener {
    final CoolerAnimateDismissAdapter adapter;
    final View view;

    ViewHideListener(CoolerAnimateDismissAdapter dismissAdapter, View targetView) {
        adapter = dismissAdapter;
        view = targetView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the row's space until the callback removes the item, so the rows below
        // do not jump while the other slides are still running.
        view.setVisibility(View.INVISIBLE);
        ViewHelper.setTranslationX(this.view, 0.0F);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
