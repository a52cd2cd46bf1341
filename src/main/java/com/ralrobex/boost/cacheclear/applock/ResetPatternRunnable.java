/*
 * When run, clears the splash screen's pattern view. LockSplashPatternListener posts it one second
 * after a wrong pattern.
 */
package com.ralrobex.boost.cacheclear.applock;

class ResetPatternRunnable implements Runnable {

    final LockSplashActivity activity;

    ResetPatternRunnable(LockSplashActivity lockSplashActivity) {
        activity = lockSplashActivity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }

}
