/*
 * Visits each child of the fragment's adapter during a clear run. For each checked ApkItem it
 * reports the label as progress, unchecks the item and hands it to the task's deleteApk; unchecked
 * children are left alone.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ChildVisitor;

class ApkClearCallback implements ChildVisitor {
    final ApkClearTask task;

    ApkClearCallback(ApkClearTask task) {
        this.task = task;
    }

    @Override
    public void visit(int groupPoistion, int childPosition) {
        ApkItem item = (ApkItem) task.fragment.adapter.getChildAt(groupPoistion, childPosition);
        if (item.checked) {
            task.publishProgress(item.label);
            item.checked = false;
            task.deleteApk(item);
        }
    }
}
