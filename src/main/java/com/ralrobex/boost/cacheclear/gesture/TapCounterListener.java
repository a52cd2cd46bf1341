/*
 * Counts single taps and calls onTriggered when the count reaches five, then starts over. The
 * first tap starts a five-second timer that runs TapResetTask, which zeroes the count and calls
 * onReset. tapCount is static, so every instance shares it, and it is zeroed whenever a new
 * instance is built.
 */
package com.ralrobex.boost.cacheclear.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

public class TapCounterListener extends GestureDetector.SimpleOnGestureListener implements CallbackSetter {
    GestureCallback callback;
    private Timer timer;


    public TapCounterListener() {
        tapCount = 0;
    }

    @Override
    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    static int tapCount;


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        tapCount++;
        // A reset timer is created only while the timer field is null.
        if (timer == null) {
            final Timer resetTimer = new Timer();
            final TimerTask resetTask = new TapResetTask(this);
            timer = resetTimer;
            resetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        resetTask.run();
                    } finally {
                        resetTimer.cancel();
                    }
                }
            }, 5 * 1000);
        }
        // Example: five taps bring the count from 0 to 5 here, onTriggered fires, and the count
        // goes back to 0, so the next tap counts as 1.
        if (tapCount == 5) {
            callback.onTriggered();
            tapCount = 0;
        }
        return true;
    }
}
