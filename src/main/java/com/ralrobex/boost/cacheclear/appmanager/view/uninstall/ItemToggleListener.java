/*
 * Bulk archive visitor: for each selected child it clears the flag and then calls
 * ArchiveCacheTask.archiveItem, skipping unselected children.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import base.util.ui.listview.ChildVisitor;

class ItemToggleListener implements ChildVisitor {

final ArchiveCacheTask task;
	
	ItemToggleListener(ArchiveCacheTask task) {
		super();
		this.task = task;
	}

	@Override
	public void visit(int i, int j) {
		AppItem item = (AppItem) task.fragment.adapter.getChildAt(i, j);
		if (item.selected) {
			item.selected = false;

			task.archiveItem(i, j);
		}
	}

}
