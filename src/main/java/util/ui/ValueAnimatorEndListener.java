package util.ui;

/**
 * value animator end listener for {@link PercentView}.
 *
 */
class ValueAnimatorEndListener implements com.a.a.b {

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
     * Only b reports anything; a, c and d do nothing.
     */
    @Override
    public void a(com.a.a.a animation) {
    }
    @Override
    public void b(com.a.a.a animation) {
        // Reports the target fixed at construction rather than reading the animation's current
        // value.
        if(listener != null) {
            listener.onTargetReached(targetValue);
        }
    }
    @Override
    public void c(com.a.a.a animation) {
    }
    @Override
    public void d(com.a.a.a animation) {
    }

}
