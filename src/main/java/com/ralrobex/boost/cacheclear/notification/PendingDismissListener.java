/*
 * Sorts the shared queue into PendingDismiss's descending order, so the callback gets the highest
 * position first: queued [2, 5] is reported as [5, 2]. Each animateDismiss call registers its own
 * listener, so when two collapses overlap, the first to end reports both rows and the second finds
 * the queue empty and reports an empty array.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.ViewGroup;

import com.nineoldandroids.view.ViewHelper;

import java.util.Collections;

/**
 * Registered in animateDismiss; onAnimationEnd reports all queued positions, then resets their views and
 * empties the queue.
 */
class PendingDismissListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;

    PendingDismissListener(SwipeDismissTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        Collections.sort(owner.pendingDismisses);
        int[] dismissPositions = new int[owner.pendingDismisses.size()];
        // Each slot is filled from the same index of the sorted list, so the loop direction does
        // not change the result.
        for (int i = owner.pendingDismisses.size() - 1; i >= 0; i--) {
            dismissPositions[i] = owner.pendingDismisses.get(i).position;
        }
        owner.callbacks.onDismissed(owner.listView, dismissPositions);

        for (PendingDismiss pendingDismiss : owner.pendingDismisses) {
            // Reset view presentation
            if (pendingDismiss.view != null) {
                ViewHelper.setAlpha(pendingDismiss.view, 1.0f);
                ViewHelper.setTranslationX(pendingDismiss.view, 0.0f);
                ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                // The collapse left the height at 1, so WRAP_CONTENT returns the recycled view to
                // its natural size.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                pendingDismiss.view.setLayoutParams(lp);
            }
        }

        owner.pendingDismisses.clear();
    }
}
