/*
 * Schedules and runs one persisted job under the fixed id 1234. scheduleJob cancels any pending
 * instance before scheduling again, so repeated calls leave a single job. onStartJob hands the job
 * parameters in a Message to a Handler whose JobFinishCallback receives them. onStopJob drops
 * every queued message.
 */
package com.ralrobex.boost.cacheclear;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class CheckService extends JobService {

	private Handler handler = new Handler(new JobFinishCallback(CheckService.this));

	public static void scheduleJob(Context context) {
		try {
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(
					Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.cancel(1234);
			JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(1234, new ComponentName(
					context, CheckService.class));
			// On N and later the job waits 30 seconds and must run by 30 seconds, with a 30-second
			// linear backoff (policy 0).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				jobInfoBuilder.setMinimumLatency(30000);
				jobInfoBuilder.setOverrideDeadline(30000);
				jobInfoBuilder.setMinimumLatency(30000);
				jobInfoBuilder.setBackoffCriteria(30000, 0);
			}
			// A persisted job needs the RECEIVE_BOOT_COMPLETED permission. Any exception from
			// building or scheduling is swallowed by the empty catch.
			jobInfoBuilder.setPersisted(true);
			jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
			jobInfoBuilder.setRequiresCharging(true);

			jobScheduler.schedule(jobInfoBuilder.build());
		} catch (Exception e) {

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	@Override
	public boolean onStartJob(JobParameters params) {
		Message message = Message.obtain();
		message.obj = params;

		handler.sendMessage(message);
		// Returning true keeps the job active after this method returns, until jobFinished is
		// called for these params.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		handler.removeCallbacksAndMessages(null);
		// Returning false asks the scheduler not to reschedule the stopped job.
		return false;
	}

}
