/*
 * Runs the home view's message loop. A scan message starts a background memory scan unless one is
 * still running. An animate message plays one scale pulse and reposts itself every 4 seconds until
 * it is removed.
 */
package com.ralrobex.boost.cacheclear.home;

import android.os.Handler;
import android.os.Message;

import swift.android.os.ModernAsyncTask;

/**
 * 负责加速动画处理、内存刷新的Handler。
 * 
 */
class HomeHandler extends Handler {

    /** 只在停止时被移除的消息 */
    static final int MSG_BOOST = 0;

    /** 启动内存扫描 */
    static final int MSG_SCAN = 1;

    /** 周期性的缩放动画 */
    static final int MSG_ANIMATE = 2;

    /**
     * Gives access to the view's package-private scanTask and startScaleAnimation.
     */
    final MainHomeView view;

    HomeHandler(MainHomeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case MSG_BOOST:
            break;

        case MSG_SCAN: { // 扫描内存的任务
            // Prevents overlapping scans: a new MemoryScanTask is made only when none exists or
            // the last one is no longer running.
            if (view.scanTask == null || view.scanTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
                view.scanTask = new MemoryScanTask(view);
                view.scanTask.execute(new Void[0]);
            }
            break;
        }

        case MSG_ANIMATE:{
            //缩放
            view.startScaleAnimation();
            // Reposting keeps the pulse going; stopAnimation, stopScan and stopAll end it by
            // removing pending messages.
            sendEmptyMessageDelayed(MSG_ANIMATE, 4000);
        }

        default:
            // Unknown message.
            break;
        }
    }
}
