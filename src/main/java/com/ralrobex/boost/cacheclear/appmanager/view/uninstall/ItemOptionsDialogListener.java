/*
 * Opens a per-app options dialog as soon as it is constructed and acts on the chosen entry. The
 * constructor marks the item selected, then shows a three-entry list for items with installed true
 * or a four-entry list otherwise. onSelection reads the index according to that same flag.
 * ItemDismissListener or OptionDismissListener clears the selection when the dialog closes.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import base.util.AppUtils;
import base.util.ui.listview.ChildPosition;

class ItemOptionsDialogListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {
	final AppsFragment fragment; 
	/**
	 * These are entry indexes only; the action at each index depends on item.installed, as
	 * onSelection shows.
	 */
	private final int optionView = 0;
	private final int optionClear = 1;
	private final int optionArchive = 2;
	private final int optionDelete = 3;

	AppItem item;
	/**
	 * Kept so that the archive entry can hand ArchiveCacheTask this single position.
	 */
	final ChildPosition position;

	
	ItemOptionsDialogListener(AppsFragment fragment, int groupPosition, int childPosition) {
		super();
		this.fragment = fragment;
		position = new ChildPosition(groupPosition, childPosition);
		item = (AppItem) fragment.adapter.getChildAt(groupPosition, childPosition);
		// The item stays selected while the dialog is open; the dismiss listeners reset it.
		item.selected = true;
		fragment.adapter.notifyDataSetChanged();
		if (item.installed) {
			// Options: view, launch and uninstall.
			String[] locations = new String[] {
					fragment.getString(2131231583),
					fragment.getString(2131231171),
					fragment.getString(2131231668) };
			new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
					.title(item.appName)
					.items(locations).itemsCallback(this)
					.dismissListener(new ItemDismissListener(this, fragment))
					.show();
		} else {
			// Options: view, archive, launch and uninstall.
			String[] locations = new String[] {
					fragment.getString(2131231583),
					fragment.getString(2131231666),
					fragment.getString(2131231171),
					fragment.getString(2131231668) };
			new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
					.title(item.appName)
					.items(locations)
					.itemsCallback(this)
					.dismissListener(new OptionDismissListener(this, fragment))
					.show();
		}
	}
	
	@Override
	public void onSelection(MaterialDialog dialog, View itemView, int which,
			CharSequence text) {
		switch (which) {
		case optionView:
			AppUtils.openAppDetails(fragment.getContext(), item.packageName);
			break;
		case optionClear:
			// Index 1 launches the app when installed is true and otherwise archives it.
			if (item.installed)
				AppUtils.launchApp(fragment.getContext(), item.packageName);
			else {
				// Archives only this item, even when other items are checked.
				new ArchiveCacheTask(fragment).execute(position);
			}
			break;
		// Index 2 uninstalls the app when installed is true and otherwise launches it.
		case optionArchive:
			if (item.installed)
				AppUtils.uninstallApp(fragment.getContext(), item.packageName);
			else
				AppUtils.launchApp(fragment.getContext(), item.packageName);
			break;
		// Index 3 exists only in the four-entry list.
		case optionDelete:
			AppUtils.uninstallApp(fragment.getContext(), item.packageName);
			break;
		default:
			break;
		}
	}
	

}
