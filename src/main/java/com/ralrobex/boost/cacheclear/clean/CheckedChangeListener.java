/*
 * Links the delete dialog's checkbox to the activity's confirmEnabled flag, which always takes the
 * opposite of the checkbox state.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CompoundButton;

class CheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	CheckedChangeListener(DeleteConfirmDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		owner.activity.confirmEnabled = !isChecked;//是否设为不在提醒状态
	}
	final DeleteConfirmDialog owner;
}
