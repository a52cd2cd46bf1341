/*
 * Handles a message whose obj is a job's JobParameters. It schedules the next CheckService job,
 * then reports this job finished with a reschedule requested, and marks the message handled.
 */
package com.ralrobex.boost.cacheclear;

import android.app.job.JobParameters;
import android.os.Handler;
import android.os.Message;

class JobFinishCallback implements Handler.Callback {
    final CheckService service;

    JobFinishCallback(CheckService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        JobParameters params = (JobParameters) msg.obj;
        CheckService.scheduleJob(service.getApplicationContext());
        service.jobFinished(params, true);
        return true;
    }
}
