/*
 * Handles a pick in the size dialog. It stores the index as pendingIndex, saves it as the clean
 * threshold through AppManagerUtils and sends a sort event. Returning true lets the dialog accept
 * the selection.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;

class SizeChoiceListener implements MaterialDialog.ListCallbackSingleChoice
{
	final AppManagerSetting setting;
	SizeChoiceListener(AppManagerSetting s)
	{
		setting = s;
	}

	@Override
	public boolean onSelection(MaterialDialog materialDialog, View view, int i,
			CharSequence charSequence)
	{
		setting.pendingIndex = i;
		AppManagerUtils.saveCleanThreshold(setting.getContext(), setting.pendingIndex);
		BaseViewEventSender.sendSort(0);
		return true;
	}
}
