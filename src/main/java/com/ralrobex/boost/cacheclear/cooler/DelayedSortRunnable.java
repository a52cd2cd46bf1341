/*
 * Shows the cooled result once the delay posted by SortItemsTask ends for an empty process list.
 */
package com.ralrobex.boost.cacheclear.cooler;

class DelayedSortRunnable implements Runnable{
    final SortItemsTask task;
    @Override
    public void run() {
        task.activity.showCooledResult();
    }
    DelayedSortRunnable(final SortItemsTask task2) {
        this.task=task2;
    }
}
