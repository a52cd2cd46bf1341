/*
 * Handles the confirmation buttons after a storage choice. Positive saves appCount through
 * BackupUtils.saveBackupPath and starts a CacheCleanTask. Negative puts appCount back to the value
 * held before the choice.
 */
package com.ralrobex.boost.cacheclear.setting;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;

class RestoreOnDismissCallback extends MaterialDialog.ButtonCallback
{
	final int previous;
	final AppManagerSetting setting;
	RestoreOnDismissCallback(AppManagerSetting s, int p)
	{
		setting = s;
		previous = p;
	}
	@Override
	public void onPositive(MaterialDialog dlg)
	{
		BackupUtils.saveBackupPath(
				setting.getContext(),
				String.valueOf(setting.appCount));
		new CacheCleanTask(setting).execute();
	}
	@Override
	public void onNegative(MaterialDialog dlg)
	{
		super.onNegative(dlg);
		setting.appCount = previous; // restore previous index
	}
}
