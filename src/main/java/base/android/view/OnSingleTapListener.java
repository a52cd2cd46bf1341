package base.android.view;

/**
 * Told of a confirmed single tap on an ImageViewTouch.
 */
public interface OnSingleTapListener {

    void onSingleTap();
}
