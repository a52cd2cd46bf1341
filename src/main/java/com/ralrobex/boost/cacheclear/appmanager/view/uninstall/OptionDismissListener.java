/*
 * Dismiss listener for the options dialog of items whose installed flag is false. It clears the
 * selection set when ItemOptionsDialogListener opened the dialog.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.content.DialogInterface;

// Unchecks the item once its options dialog is dismissed.
class OptionDismissListener implements android.content.DialogInterface.OnDismissListener {

	final ItemOptionsDialogListener parent;
	final AppsFragment fragment;
	
	OptionDismissListener(ItemOptionsDialogListener parent, AppsFragment fragment) {
		this.parent = parent;
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.item.selected = false;
		// The redraw makes the list show the row with its checkbox cleared.
		parent.fragment.adapter.notifyDataSetChanged();
	}

}
