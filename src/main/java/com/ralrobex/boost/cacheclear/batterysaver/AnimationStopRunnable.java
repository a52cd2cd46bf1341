/*
 * Posted to the activity's handler by BoostProcessTask once per package, to reset the battery
 * window animation.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

/**
 * 动画停止器
 */
class AnimationStopRunnable implements Runnable {
    final BoostProcessTask task;
    AnimationStopRunnable(BoostProcessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.batteryWindow.resetAnimation();
    }
}
