package util.ui;

import com.a.a.ao;
import com.a.a.av;

/**
 * animation update listener for {@link PercentView}.
 *
 */
class AnimationUpdateListener implements av {

    final PercentView view;
    final IntValueListener listener;

    AnimationUpdateListener(PercentView aView, IntValueListener aListener) {
        view = aView;
        listener = aListener;
    }

    @Override
    public void onAnimationUpdate(ao animation) {
        // The value from m() must be an Integer, or this cast throws ClassCastException. A null
        // listener drops updates silently.
        int value = (Integer)(animation.m());
        if(listener != null) {
            listener.onValueChanged(value);
        }
    }

}
