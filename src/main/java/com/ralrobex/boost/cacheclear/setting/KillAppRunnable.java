/*
 * When run, sends a broadcast with the kill action string, using the settings activity as the
 * sender.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.Intent;

class KillAppRunnable implements Runnable
{
	final SettingActivity activity;
	KillAppRunnable(SettingActivity a)
	{
		activity = a;
	}
	@Override
	public void run()
	{
		activity.sendBroadcast(new Intent(
				"com.ralrobex.boost.cacheclear.kill"));
	}
}
