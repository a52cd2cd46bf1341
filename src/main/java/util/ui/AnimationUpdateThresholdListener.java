package util.ui;

import com.a.a.ao;
import com.a.a.av;

/**
 * animation update listener with threshold for {@link PercentView}.
 *
 */
class AnimationUpdateThresholdListener implements av {

    final PercentView view;
    final IntValueListener listener;
    final int minValue;

    AnimationUpdateThresholdListener(PercentView aView, IntValueListener aListener, int aMinValue) {
        view = aView;
        listener = aListener;
        minValue = aMinValue;
    }

    @Override
    public void onAnimationUpdate(ao animation) {
        int value = (Integer)(animation.m());
        // Values below minValue are dropped, so the listener sees only values from minValue
        // upward.
        if(listener != null && value >= minValue) {
            listener.onValueChanged(value);
        }
    }

}
