/*
 * When run, it only writes a debug log line under tag "photo" if its PhotoDetailActivity is
 * already finishing, and otherwise does nothing.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.util.Log;

class FinishCheckRunnable implements Runnable {
   final PhotoDetailActivity activity;

   FinishCheckRunnable(PhotoDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.isFinishing()) {
         Log.d("photo", "postDelay isFinishing() = true");
      }
   }
}
