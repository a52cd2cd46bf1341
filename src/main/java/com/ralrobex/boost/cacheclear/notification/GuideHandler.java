/*
 * Handles messages for a GuideActivity through a weak reference, so a queued message does not keep
 * the activity in memory: code 1 opens AccessTipActivity, and code 3 shows arg1 in countText.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GuideHandler extends Handler {
    private WeakReference<Activity> activityRef = null;

    public GuideHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // The cast assumes the constructor was given a GuideActivity; messages are dropped once it
        // has been collected or is finishing.
        GuideActivity activity = (GuideActivity) this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.startActivity(new Intent(activity, AccessTipActivity.class));
                break;
            case 3:
                activity.countText.setText("" + msg.arg1);
                break;
        }
        super.handleMessage(msg);
    }
}
