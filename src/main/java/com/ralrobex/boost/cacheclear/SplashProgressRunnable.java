/*
 * Self-rescheduling step for SplashActivity: it adds totalSteps to pendingSteps, passes the total
 * to runStep, and reposts itself every 100 ms until the activity's handler is null.
 */
package com.ralrobex.boost.cacheclear;

class SplashProgressRunnable  implements Runnable{
final SplashActivity activity;
    SplashProgressRunnable(SplashActivity activity){
      this.activity=activity;
    }
    @Override
    public void run() {
        activity.pendingSteps+=activity.totalSteps;
        activity.runStep(activity.pendingSteps);
        if (activity.handler!=null)
            activity.handler.postDelayed(this,100L);
    }
}
