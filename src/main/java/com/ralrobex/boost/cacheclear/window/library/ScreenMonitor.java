/*
 * Keeps one process-wide instance that holds the window currently on screen and a
 * ScreenMonitorThread started when the instance is built. register stores the window and asks the
 * thread to schedule a check, and unRegister clears it and cancels the check. Both run under the
 * static LOCK, so the stored window and the scheduled check change together. XWindowImpl registers
 * when it adds its view and unregisters when it removes it or turns to portrait.
 */
package com.ralrobex.boost.cacheclear.window.library;

import android.content.Context;
import android.os.Handler;

/**
 * 全局程序控制是否应该显示
 */
public class ScreenMonitor {
    public static ScreenMonitor mScreenMonitor;
    private ScreenMonitorThread mThread;
    Context mContext;
    IXWindow mWindow;

    public static final Object LOCK = new Object();
    Handler mMainHandler;

    /**
     * The thread starts here, once, when the single instance is built.
     */
    private ScreenMonitor(Context context) {
        this.mContext = context;
        mMainHandler = new Handler(mContext.getMainLooper());
        mThread = new ScreenMonitorThread(this);
        mThread.start();
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored once the instance
     * exists.
     */
    synchronized public static ScreenMonitor getIns(Context context) {
        if (mScreenMonitor == null) {
            mScreenMonitor = new ScreenMonitor(context);
        }
        return mScreenMonitor;
    }

    public void register(IXWindow window) {
        synchronized (LOCK) {
            this.mWindow = window;
            if (mThread != null) {
                mThread.scheduleCheck();
            }
        }
    }

    public void unRegister() {
        synchronized (LOCK) {
            this.mWindow = null;
            if (mThread != null) {
                mThread.cancelCheck();
            }
        }
    }
}
