/*
 * Runs one status refresh: loadStats runs in the background, then refreshStats runs on the main
 * thread unless the task was cancelled. Each step catches and logs its exception under the status
 * fragment's tag, so a failing run ends quietly and the handler's next tick starts a fresh task.
 */
package com.ralrobex.boost.cacheclear.info;

import base.util.DebugLog;

import swift.android.os.ModernAsyncTask;

class StatusLoadTask extends ModernAsyncTask<Void, Void, Void>
{
	final DeviceInfoStatusFragment owner;

	StatusLoadTask(DeviceInfoStatusFragment devicestatusfragment)
	{
		super();
		owner = devicestatusfragment;
	}

	@Override
	protected Void doInBackground(Void... avoid)
	{
		try
		{
			owner.loadStats();
		}
		catch(Exception e)
		{
			DebugLog.logException(DeviceInfoStatusFragment.TAG, e);
		}
		return null;
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			super.onPreExecute();
		}
		catch(Exception e)
		{
			DebugLog.logException(DeviceInfoStatusFragment.TAG, e);
		}
	}

	@Override
	protected void onPostExecute(Void avoid)
	{
		try
		{
			if(!isCancelled())
				owner.refreshStats();
		}
		catch(Exception e)
		{
			DebugLog.logException(DeviceInfoStatusFragment.TAG, e);
		}
	}
}
