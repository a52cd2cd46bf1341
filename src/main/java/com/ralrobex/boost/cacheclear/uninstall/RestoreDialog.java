/*
 * Confirmation dialog for restoring one list entry, shown as soon as it is constructed. It keeps
 * the row position and package name so ASlimRestore can remove the row later. The positive button
 * opens the app's details screen for request code 1. The neutral button, offered only with root
 * enabled, deletes the entry's file and removes the row at once.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.FileUtil;
import base.util.ToastUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.ralrobex.boost.cacheclear.R;

class RestoreDialog extends ButtonCallback {
	final ASlimRestore owner;
	int position;
	String packageName;
	private Builder builder;

	RestoreDialog(ASlimRestore owner, int position, String packageName) {
		this.owner = owner;
		this.position = position;
		this.packageName = packageName;

		builder = new Builder(owner.getActivity());
		builder.content(String.format(owner.getString(R.string.as_list_dialog_restore_title), 
				owner.adapter.getAppAt(position).label));
		if(AppSettings.isRootEnabled(owner.getContext())) {
	    	builder.positiveText(R.string.as_list_dialog_restore_system);
	    	builder.neutralText(R.string.as_list_dialog_restore_user);		
		}else {
	    	builder.positiveText(R.string.as_list_dialog_restore_admin);
		}
    	builder.negativeText(R.string.osa_action_cancel);
    	builder.title(R.string.osa_action_ok);
    	builder.callback(this);
    	builder.show();
	}
	
	@Override
	public void onNeutral(MaterialDialog dialog) {
		if (FileUtil.deletePath(owner.adapter.getAppAt(position).path)) {
			Message msg = owner.handler.obtainMessage(2);
			msg.arg1 = position;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		AppUtils.openAppDetailsForResult(owner.getActivity(), packageName, 1);
		ToastUtil.getToast(owner.getContext(),	owner.getString(R.string.as_restore_tips), Toast.LENGTH_LONG).show();
		// -1 is Activity.RESULT_OK; ASlimUninstall rescans when this screen returns that result
		// for its request code 0.
		owner.setResult(-1, new Intent());		
	}

}
