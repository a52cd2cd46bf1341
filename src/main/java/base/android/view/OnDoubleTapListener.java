package base.android.view;

/**
 * Told of a double tap on an ImageViewTouch, after its zoom.
 */
public interface OnDoubleTapListener {

    void onDoubleTap();
}
