/*
 * Drives the status page's refresh on the main thread. Message 0 reposts itself after 3000 ms and
 * starts a StatusLoadTask unless the one in owner.helper is still running. Message 1 calls
 * owner.loadAd.
 */
package com.ralrobex.boost.cacheclear.info;

import android.os.Handler;
import android.os.Message;

import swift.android.os.ModernAsyncTask;

class StatusHandler extends Handler
{
	final DeviceInfoStatusFragment owner;

	StatusHandler(DeviceInfoStatusFragment devicestatusfragment)
	{
		super();
		owner = devicestatusfragment;
	}

	public void handleMessage(Message message)
	{
		switch(message.what)
		{
			case 0:
				// schedule the next refresh, then start a load unless one is still running
				owner.handler.sendEmptyMessageDelayed(0, 3000L);
				if(owner.helper == null || owner.helper.getStatus() != ModernAsyncTask.Status.RUNNING )
				{
					owner.helper = new StatusLoadTask(owner);
					owner.helper.execute(new Void[0]);
				}
				return;

			default:
				return;
			// No repost here, so ads load only when message 1 is sent.
			case 1:
				owner.loadAd();
				break;
		}
	}
}
