/*
 * Deletes each checked child through the task during a delete run and clears allSucceeded when a
 * delete fails. Success never sets the flag back to true.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ChildVisitor;

class ApkDeleteCallback implements ChildVisitor {
    final ApkDeleteTask task;

    ApkDeleteCallback(ApkDeleteTask task) {
        this.task = task;
    }

    @Override
    public void visit(int groupPoistion, int childPosition) {
        // Short-circuit evaluation means deleteItem runs only for checked children.
        if (task.fragment.adapter.isChildChecked(groupPoistion, childPosition) && !task.deleteItem(groupPoistion, childPosition)) {
            task.allSucceeded = false;
        }
    }
}
