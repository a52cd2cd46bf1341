/*
 * Runs the message loop that NotificationDatabase posts its notification writes to, and publishes
 * the handler bound to that loop.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.os.Looper;

class LooperThread extends Thread {
    final NotificationDatabase owner;

    LooperThread(NotificationDatabase database) {
        owner = database;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The owner's handler stays null until this assignment, and the enqueue methods sleep-poll
        // until it is set. loop() then blocks for the rest of the thread's life.
        owner.handler = new DatabaseHandler(owner);
        Looper.loop();
    }
}
