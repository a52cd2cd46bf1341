/*
 * Calls AppCacheCleaner.deletePath on a separate thread with the display name of the node held by
 * the confirming callback, so the deletion runs off the caller's thread.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.command.AppCacheCleaner;

class CommandThread extends Thread {
	final ConfirmCleanCallback callback;
	final AppCacheCleaner command;
	CommandThread(ConfirmCleanCallback callback,AppCacheCleaner command)
	{
		super();
		this.callback=callback;
		this.command=command;
	}
	@Override
	public void run() {
		super.run();
		command.deletePath(callback.item.displayName);
	}
}
