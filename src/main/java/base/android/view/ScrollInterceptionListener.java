package base.android.view;

import android.view.MotionEvent;

/**
 * Decides when TouchInterceptionRelativeLayout takes a gesture from its children, and receives
 * the gesture while it is taken. diffX and diffY are the distances from the point where the
 * gesture (or the current takeover) began.
 */
public interface ScrollInterceptionListener {

    boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY);

    void onDownMotionEvent(MotionEvent ev);

    void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY);

    void onUpOrCancelMotionEvent(MotionEvent ev);
}
