/*
 * Sends each touch event to a ScaleGestureDetector first, and to a GestureDetector only while no
 * pinch is in progress, so a pinch is not also read as a drag or a tap. A pinch zooms around its
 * focus through zoomTo, and a one-finger drag pans only while zoomed past the fitted size. Single
 * and double taps are passed to the optional listeners.
 */
package base.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user zooms with two fingers or a double tap and pans with one finger while zoomed.
 * A double tap zooms in to twice the fitted size at the tapped point, or back out when zoomed.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * A zoom factor on top of the fitted size.
     */
    static final float DOUBLE_TAP_ZOOM = 2f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnSingleTapListener singleTapListener;
    private OnDoubleTapListener doubleTapListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it is multiplied
                // onto the current zoom; zoomTo then clamps the result. For example, 1.5 times 1.1
                // asks for 1.65.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size there is nothing to pan, and returning false leaves the drag
                // unhandled.
                if (scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                // The distances are the old position minus the new, so they are negated to make
                // the image follow the finger.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 counts as zoomed in, so a double tap returns to the fitted
                // size.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_ZOOM;
                zoomTo(target, e.getX(), e.getY());
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Called only once a double tap has been ruled out.
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }
}
