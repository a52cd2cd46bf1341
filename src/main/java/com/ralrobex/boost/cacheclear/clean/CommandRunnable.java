/*
 * Wraps one CleanCommand for the thread pool in CleanTask.runParallel, starting it on the worker
 * thread only when AppSettings.isCleanAllowed, keyed by the command's name with default true,
 * allows it.
 */
package com.ralrobex.boost.cacheclear.clean;

import base.util.AppSettings;
import com.ralrobex.boost.cacheclear.command.CleanCommand;

class CommandRunnable implements Runnable {
    final CleanTask task;
    final CleanCommand command;

    CommandRunnable(CleanTask cleanTask, CleanCommand cleanCommand) {
        this.task = cleanTask;
        this.command = cleanCommand;
    }

    public void run() {
        if (AppSettings.isCleanAllowed(this.task.activity.getAppContext(), this.command.getName2(), true)) {
            this.command.start();
        }
    }
}
