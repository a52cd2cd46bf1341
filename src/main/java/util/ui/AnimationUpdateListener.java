package util.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * animation update listener for {@link PercentView}.
 *
 */
class AnimationUpdateListener implements AnimatorUpdateListener {

    final PercentView view;
    final IntValueListener listener;

    AnimationUpdateListener(PercentView aView, IntValueListener aListener) {
        view = aView;
        listener = aListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value from getAnimatedValue() must be an Integer, or this cast throws ClassCastException. A null
        // listener drops updates silently.
        int value = (Integer)(animation.getAnimatedValue());
        if(listener != null) {
            listener.onValueChanged(value);
        }
    }

}
