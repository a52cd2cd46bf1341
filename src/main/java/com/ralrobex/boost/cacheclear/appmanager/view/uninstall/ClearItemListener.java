/*
 * Visits each child of the adapter for ClearCacheTask, unchecking and uninstalling only the items
 * marked selected; other children are left as they are.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

/**
 * Clears every checked item of the list.
 */
class ClearItemListener implements base.util.ui.listview.ChildVisitor {

    final ClearCacheTask task;

    ClearItemListener(ClearCacheTask clearCacheTask) {
        this.task = clearCacheTask;
    }

    @Override
    public void visit(int groupPosition, int childPosition) {
        AppItem appItem = (AppItem) task.fragment.adapter.getChildAt(groupPosition, childPosition);

        // The flag is cleared before the uninstall starts, as on the single-item path in
        // ClearCacheTask.
        if (appItem.selected) {

            // disable the check
            appItem.selected = false;
            task.clearItem(groupPosition, childPosition);
        }
    }
}
