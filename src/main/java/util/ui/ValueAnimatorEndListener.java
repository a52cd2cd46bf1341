/*
 * Reports a fixed targetValue to a TargetValueListener when the animator it is attached to ends.
 * The other animator callbacks are left empty, and the stored PercentView is not read here.
 */
package util.ui;

/**
 * value animator end listener for {@link PercentView}.
 *
 */
class ValueAnimatorEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final PercentView view;
    final TargetValueListener listener;
    final int targetValue;

    ValueAnimatorEndListener(PercentView aView, TargetValueListener aListener
            , int aTargetValue) {
        view = aView;
        listener = aListener;
        targetValue = aTargetValue;
    }

    /**
     * Only onAnimationEnd reports anything; the other callbacks do nothing.
     */
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Reports the value given at construction, not the animator's last value. A null listener
        // makes the end a no-op. Animators call onAnimationEnd after a cancel too, so a cancelled
        // animation still reports targetValue.
        if(listener != null) {
            listener.onTargetReached(targetValue);
        }
    }
    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

}
