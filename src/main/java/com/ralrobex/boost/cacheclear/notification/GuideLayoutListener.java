/*
 * Runs once, after the watched view is laid out. Depending on which GuideActivity view it is, it
 * stores an offset derived from that view's height in the matching activity field, then
 * unregisters itself.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ralrobex.boost.cacheclear.R;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;
    final View view;

    GuideLayoutListener(GuideActivity a, View v) {
        activity = a;
        view = v;
    }

    @Override
    public void onGlobalLayout() {
        GuideActivity.getLocationOnScreen(view);
        view.getWidth();
        if (view == activity.titleText) {
            // Integer division runs first, so height 100 gives 100 / 3 * 2 = 66, not 67.
            activity.titleOffset = view.getHeight() / 3 * 2;
        } else if (view == activity.firstStep) {
            // Height 100 gives -75.
            activity.stepOffset = -view.getHeight() * 3 / 4;
        } else if (view == activity.secondStep) {
            // The negated height minus the 40 margin dimension, which getDimension returns in
            // pixels.
            activity.secondStepOffset = -view.getHeight() - activity.getResources().getDimension(R.dimen.clean_margin_40);
        } else if (view == activity.thirdStep) {
            activity.stepDelay = -view.getHeight() - activity.getResources().getDimension(R.dimen.clean_margin_40);
        }
        // removeOnGlobalLayoutListener exists only from API 16, so older releases need the
        // deprecated name; removing the listener stops recalculation on later layouts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
