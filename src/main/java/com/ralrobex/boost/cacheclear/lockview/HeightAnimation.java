/*
 * An animation that resizes a view linearly between two heights and also writes each new height
 * into the group's animatedHeight.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from a start to an end value.
 */
class HeightAnimation extends Animation {
    private int startHeight;
    private int heightDelta;
    private View target;
    private GroupState groupState;

    HeightAnimation(View target, int start, int end, GroupState groupState) {
        this.startHeight = start;
        this.heightDelta = end - start;
        this.target = target;
        this.groupState = groupState;
        // The start height is applied at once, so the first frame does not show the old height.
        target.getLayoutParams().height = start;
        target.requestLayout();
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Linear step: going from 0 to 800, an interpolatedTime of 0.25 gives 200.
            int newHeight = startHeight + (int) (heightDelta * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            // Recorded so that a collapse interrupting this animation can start from the current
            // height.
            groupState.animatedHeight = newHeight;
            target.requestLayout();
        } else {
            // The last frame uses the exact end value, avoiding the truncation of the int cast.
            int newHeight = startHeight + heightDelta;
            target.getLayoutParams().height = newHeight;
            groupState.animatedHeight = newHeight;
            target.requestLayout();
        }
    }

}
