/*
 * Confirmation dialog for uninstalling one list entry, shown as soon as it is constructed; its
 * wording depends on whether root is enabled in settings. The positive button opens the package's
 * details screen for request code 1. Afterwards ASlimUninstall removes the row if the app is now
 * disabled, using the position and package name kept here.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.widget.Toast;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.ToastUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.ralrobex.boost.cacheclear.R;

class UninstallDialog extends ButtonCallback {
	final ASlimUninstall owner;
	int position;
	String packageName;
	private Builder builder;
	UninstallDialog(ASlimUninstall owner, int position, String packageName) {
		this.owner = owner;
		this.position = position;
		this.packageName = packageName;

		builder = new Builder(owner.getActivity());
		if(AppSettings.isRootEnabled(owner.getContext())) {
	    	builder.content(owner.getString(R.string.as_list_dialog_uninstall_system_title));
	    	builder.positiveText(R.string.as_list_dialog_uninstall_system);
		}else {
	    	builder.content(owner.getString(R.string.as_list_dialog_uninstall_title));
	    	builder.positiveText(R.string.as_list_dialog_uninstall_user);
		}
    	builder.negativeText(R.string.osa_action_cancel);
    	builder.title(R.string.osa_action_ok);
    	builder.callback(this);
    	builder.show();	
	}
	
	@Override
	public void onPositive(MaterialDialog dialog) {
		AppUtils.openAppDetailsForResult(owner.getActivity(), packageName, 1);
		ToastUtil.getToast(owner.getContext(), owner.getString(R.string.as_uninstall_tips), Toast.LENGTH_LONG).show();
	}
}
