/*
 * Shows the cooled result once the delay that TemperatureMeasureTask posts for a low reading ends.
 */
package com.ralrobex.boost.cacheclear.cooler;

class PostMeasureRunnable implements Runnable{

    @Override
    public void run() {
        task.activity.showCooledResult();
    }
    final TemperatureMeasureTask task;
    PostMeasureRunnable(final TemperatureMeasureTask measureTask) {
        this.task=measureTask;
    }
}
