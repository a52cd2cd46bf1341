/*
 * Visitor for AppExpandableAdapter.getSelectedCount that increments the adapter's checkedCount for
 * each visited child whose selected flag is set.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import base.util.ui.listview.ChildVisitor;

class CheckedCountListener implements ChildVisitor {

	final AppExpandableAdapter adapter;

	CheckedCountListener(AppExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void visit(int group, int child) {
		if (((AppItem) adapter.getChildAt(group, child)).selected)
			adapter.checkedCount++;
	}

}
