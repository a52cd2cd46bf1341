/*
 * Base click listener that passes a click on to onDebouncedClick only when more than one second
 * has passed since the last click it passed on.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    public DebouncedClickListener() {
        lastClickTime = 0;
    }

    protected abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        // The zero start lets the first click through, and a dropped click does not reset the
        // timer.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            onDebouncedClick(view);
        }
    }
}
