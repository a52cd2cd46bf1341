package com.ralrobex.boost.cacheclear.uninstall;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.ToastUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.i;
import com.afollestad.materialdialogs.j;
import com.ralrobex.boost.cacheclear.R;

class UninstallDialog extends j {
	final ASlimUninstall owner;
	int position;
	String packageName;
	private i builder;
	/**
	 * Root selects the system uninstall wording. OK opens app details with request 1. On return,
	 * ASlimUninstall removes the row at position if the app is disabled.
	 */
	UninstallDialog(ASlimUninstall owner, int position, String packageName) {
		this.owner = owner;
		this.position = position;
		this.packageName = packageName;

		builder = new i(owner.getActivity());
		if(AppSettings.isRootEnabled(owner.getContext())) {
	    	builder.b(owner.getString(R.string.as_list_dialog_uninstall_system_title));
	    	builder.d(R.string.as_list_dialog_uninstall_system);
		}else {
	    	builder.b(owner.getString(R.string.as_list_dialog_uninstall_title));
	    	builder.d(R.string.as_list_dialog_uninstall_user);
		}
    	builder.g(R.string.osa_action_cancel);
    	builder.a(R.string.osa_action_ok);
    	builder.a(this);
    	builder.f();	
	}
	
	@Override
	public void a(MaterialDialog dialog) {
		AppUtils.openAppDetailsForResult(owner.getActivity(), packageName, 1);
		ToastUtil.getToast(owner.getContext(), owner.getString(R.string.as_uninstall_tips), 1).show();
	}
}
