/*
 * Forwards touch events from one view to a GestureDetector whose listener is picked by mode: a
 * hold listener or a five-tap counter. setMode must run before the first touch, because it builds
 * both the listener and the detector that onTouch uses. The callback is stored here and pushed
 * into the current listener on every touch, so it can be set or swapped at any time.
 */
package com.ralrobex.boost.cacheclear.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    private GestureCallback callback;
    private View view;
    private int mode;
    private CallbackSetter listener;
    private GestureDetector detector;

    public GestureTouchListener(View view) {
        this.view = view;
    }

    private void applyMode() {
        // Any other mode value leaves the current listener and detector unchanged.
        switch (mode) {
            case HOLD_GESTURE:
                createHoldListener();
                break;
            case TAP_GESTURE:
                createTapListener();
                break;
        }
    }

    private void createHoldListener() {
        listener = new HoldGestureListener(view);
        detector = new GestureDetector((GestureDetector.OnGestureListener) listener);
    }

    private void createTapListener() {
        listener = new TapCounterListener();
        detector = new GestureDetector((GestureDetector.OnGestureListener) listener);
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        listener.setCallback(callback);
        detector.onTouchEvent(event);
        // Returns false so the event is not consumed and the view still gets it.
        return false;
    }

    public final static int HOLD_GESTURE = 0;
    public final static int TAP_GESTURE = 1;
}
