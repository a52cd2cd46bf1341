/*
 * Dismiss listener for the options dialog of items whose installed flag is true. It undoes the
 * selection that ItemOptionsDialogListener set when the dialog opened.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.content.DialogInterface;

// Unchecks the item once its options dialog is dismissed.
class ItemDismissListener implements android.content.DialogInterface.OnDismissListener {

	final ItemOptionsDialogListener parent;
	final AppsFragment fragment;
	
	ItemDismissListener(ItemOptionsDialogListener parent, AppsFragment fragment) {
		this.parent = parent;
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.item.selected = false;
		// The redraw makes the row's checkbox reflect the cleared flag.
		parent.fragment.adapter.notifyDataSetChanged();
	}

}
