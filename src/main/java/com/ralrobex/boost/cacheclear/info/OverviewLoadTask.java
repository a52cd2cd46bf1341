/*
 * Runs one overview refresh: doInBackground calls the owner's loadDeviceInfo off the main thread,
 * and onPostExecute calls refreshViews on the main thread unless the task was cancelled. Each step
 * logs its exception under the overview fragment's tag instead of throwing it, so a failed load
 * just leaves the views as they were until the next tick.
 */
package com.ralrobex.boost.cacheclear.info;

import base.util.DebugLog;

import swift.android.os.ModernAsyncTask;

class OverviewLoadTask extends ModernAsyncTask<Void, Void, Void>
{
	final DeviceInfoOverviewFragment owner;

	OverviewLoadTask(DeviceInfoOverviewFragment deviceinfooverviewfragment)
	{
		super();
		owner = deviceinfooverviewfragment;
	}

	@Override
	protected Void doInBackground(Void... avoid)
	{
		try
		{
			owner.loadDeviceInfo();
		}
		catch(Exception e)
		{
			DebugLog.logException(DeviceInfoOverviewFragment.TAG, e);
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
			DebugLog.logException(DeviceInfoOverviewFragment.TAG, e);
		}
	}

	@Override
	protected void onPostExecute(Void avoid)
	{
		try
		{
			// Views are refreshed only for loads that were not cancelled.
			if(!isCancelled())
				owner.refreshViews();
		}
		catch(Exception e)
		{
			DebugLog.logException(DeviceInfoOverviewFragment.TAG, e);
		}
	}
}
