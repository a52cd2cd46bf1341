package util.ui;

/**
 * Receives each value of an animated progress.
 */
public interface IntValueListener {
    void onValueChanged(int value);
}
