/*
 * Passes each animated integer from a ValueAnimator to an IntValueListener, but only once the
 * value has reached minValue. The stored PercentView is kept but not read here.
 */
package util.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * animation update listener with threshold for {@link PercentView}.
 *
 */
class AnimationUpdateThresholdListener implements AnimatorUpdateListener {

    final PercentView view;
    final IntValueListener listener;
    final int minValue;

    AnimationUpdateThresholdListener(PercentView aView, IntValueListener aListener, int aMinValue) {
        view = aView;
        listener = aListener;
        minValue = aMinValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer)(animation.getAnimatedValue());
        // Values below minValue are dropped. With minValue 10, an update of 9 is ignored and 10
        // passes. A null listener drops every update.
        if(listener != null && value >= minValue) {
            listener.onValueChanged(value);
        }
    }

}
