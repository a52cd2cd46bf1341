/*
 * Receiver that kills the current process when the name from MyApp.getProcessName equals the main
 * package name, so the app's other processes, whose names differ, keep running.
 */
package com.ralrobex.boost.cacheclear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ProcessKillReceiver extends BroadcastReceiver {
    final MyApp app;

    ProcessKillReceiver(MyApp app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An empty or null name leaves the process alive; any exception or OutOfMemoryError is
            // swallowed.
            String processName = app.getProcessName(context);
            if (!TextUtils.isEmpty(processName)
                    && processName.equals("com.ralrobex.boost.cacheclear")) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }catch (Exception ex){

        }catch (OutOfMemoryError error){

        }
    }
}
