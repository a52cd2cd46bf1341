/*
 * When the dialog is cancelled, puts appCount back to the value it held before the choice, so the
 * earlier selection stays in effect.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.content.DialogInterface;

class RestoreOnCancelListener implements DialogInterface.OnCancelListener
{
	final AppManagerSetting setting;
	final int previous;
	RestoreOnCancelListener(AppManagerSetting s, int p)
	{
		setting = s;
		previous = p;
	}
	@Override
	public void onCancel(DialogInterface d)
	{
		setting.appCount = previous; // restore previous index
	}
}
