/*
 * Handles the confirm dialog for one cache node. On the positive button it finds the matching
 * AppCacheCleaner among the activity's commands and starts a CommandThread to delete the node. It
 * then posts message 12 with the group, child and extra positions so the handler removes the entry
 * and adjusts the totals.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.command.AppCacheCleaner;
import com.ralrobex.boost.cacheclear.command.CleanCommand;

class ConfirmCleanCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	ConfirmCleanCallback(CleanActivity activity, CacheNode item,
			int groupPosition, int childPosition, int extra) {
		super();
		this.activity = activity;
		this.item = item;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.extra = extra;
	}
	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		int i;
		AppCacheCleaner command = null;
		// The loop continues after a match, so if several commands share the name the last one
		// wins; with no match nothing is deleted or posted.
		for (i = 0; i < activity.commands.size(); i++)
		{
			if (((CleanCommand) activity.commands.get(i)).getName2().equals(activity
					.getString(2131232032))) {
				command = (AppCacheCleaner) activity.commands.get(i); 
			}
		}

		if (( command) != null) {	
			new CommandThread(this,command).start();
			Message msg = activity.handler.obtainMessage(12); //通知主线程删除
			msg.arg1 = groupPosition;
			msg.arg2 = childPosition;
			msg.obj = extra;
			activity.handler.sendMessage(msg);
		}
	}
	@Override
	public void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
	}

	final CleanActivity activity;
	final int childPosition;
	final int extra;
	final CacheNode item;
	final int groupPosition;
}
