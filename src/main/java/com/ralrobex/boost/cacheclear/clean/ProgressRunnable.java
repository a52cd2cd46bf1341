/*
 * Animates the scan progress bar: each run adds a step that shrinks as progressValue nears
 * progressMax, then re-posts itself every 100 ms while activity.progressHandler is set.
 */
package com.ralrobex.boost.cacheclear.clean;

class ProgressRunnable implements Runnable {
    final CleanActivity activity;

    ProgressRunnable(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    public void run() {
        // Steps shrink as the progress value grows; stops advancing at 90000
        if (this.activity.progressValue < 90000) {
            // Integer math: with progressMax 100000, value 0 gives step 1000 and value 50000 gives
            // 1000 - 500 = 500.
            this.activity.progressStep = 1000 - ((this.activity.progressValue * 1000) / this.activity.progressMax);
            this.activity.progressValue += this.activity.progressStep;
            this.activity.progressBar.setProgress(this.activity.progressValue);
        }
        if (this.activity.progressHandler != null) {
            this.activity.progressHandler.postDelayed(this, 100);
        }
    }
}
