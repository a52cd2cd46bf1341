/*
 * Handles a pick in the storage dialog. appCount takes the picked index, which is then saved at
 * once if isWithinLimit allows it; otherwise a confirmation dialog is shown.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;

class ThresholdChoiceListener implements MaterialDialog.ListCallbackSingleChoice
{
	final int index;
	final AppManagerSetting setting;
	ThresholdChoiceListener(AppManagerSetting s, int i)
	{
		setting = s;
		index = i;
	}
	/**
	 * index is the value given at construction. An appCount of 0 always passes. Otherwise the
	 * check fails when index is 0 or appCount is below index: with index 2, a pick of 1 asks for
	 * confirmation and a pick of 3 saves.
	 */
	private boolean isWithinLimit()
	{
		if (setting.appCount == 0)
			return true;
		if (index == 0 || setting.appCount < index)
			return false;
		return true;
	}
	@Override
	public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence)
	{
		setting.appCount = i;
		if (isWithinLimit())
		{
			BackupUtils.saveBackupPath(
					setting.getContext(),
					String.valueOf(setting.appCount));
		}
		else setting.showConfirmDialog();
		return true;
	}
}
