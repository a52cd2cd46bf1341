/*
 * Reports a trigger when a press is shown after a single tap, and resets through a one-shot timer.
 * A single tap sets tapPending and, if no timer is running, schedules a HoldTimerTask for two
 * seconds later. That task posts a HoldRunnable to the view's thread, which calls onReset and
 * clears holdTimer. The pressed, holdTimer, callback and view fields are package-visible so those
 * two classes can read and change them.
 */
package com.ralrobex.boost.cacheclear.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class HoldGestureListener extends GestureDetector.SimpleOnGestureListener implements CallbackSetter {


    private boolean tapPending = false;

    Timer holdTimer;
    boolean pressed = false;
    View view;
    public HoldGestureListener(View view) {
        this.view = view;
    }

    @Override
    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    GestureCallback callback;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the detector tracking the gesture after the down event.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        tapPending = true;
        // A new timer starts only while holdTimer is null; HoldRunnable sets it back to null after
        // a reset.
        if (null == holdTimer) {
            final Timer timer = new Timer();
            final TimerTask holdTask = new HoldTimerTask(this);
            holdTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        holdTask.run();
                    } finally {
                        // Cancelling after the single run ends the Timer's thread, so each timer
                        // is used once.
                        timer.cancel();
                    }
                }
            }, 2 * 1000);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
        pressed = true;
        if (tapPending) {
            if (callback != null) {
                callback.onTriggered();
            }
        }
        tapPending = false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }
}
