/*
 * Constructing one shows a confirmation dialog whose content is totalGb followed by a string
 * resource. The instance is also that dialog's button callback.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import com.afollestad.materialdialogs.MaterialDialog;

import base.util.ui.listview.ChildPosition;

class ClearAllDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	final AppsFragment fragment;
	
	ClearAllDialogCallback(AppsFragment fragment, int totalGb) {
		super();
		this.fragment = fragment;
		new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity()).title(2131230872)
				.content(String.valueOf(totalGb) + fragment.getString(2131231587))
				.positiveText(2131230871).negativeText(2131230868).callback(this).show();
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// Only the positive button acts here: it starts ClearCacheTask with an empty ChildPosition
		// array; onNegative is not overridden.
		ClearCacheTask cleaner = new ClearCacheTask(fragment);
		cleaner.execute(new ChildPosition[0]);
	}
}
