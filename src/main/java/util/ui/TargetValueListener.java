package util.ui;

/**
 * Told when an animated progress has reached its target.
 */
public interface TargetValueListener {
    void onTargetReached(int target);
}
