/*
 * Runs AppSettings.setRootFromSuperuser with the application context on its own thread, off the
 * caller's thread.
 */
package com.ralrobex.boost.cacheclear;

import base.util.AppSettings;

class PrefsWriterThread extends Thread {
    final MainActivity activity;

    PrefsWriterThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
		AppSettings.setRootFromSuperuser(activity.getApplicationContext());
    }
}
