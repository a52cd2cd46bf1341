/*
 * Checks each pattern drawn on the splash lock screen against the stored pattern and opens the app
 * list on a match. On a mismatch it marks the drawing wrong, counts the failure in the activity's
 * resumeState and posts a ResetPatternRunnable that clears the pattern one second later. Starting
 * a new drawing cancels that pending clear, through the helper and handler fields it shares with
 * the activity.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PatternCell;
import com.ralrobex.boost.cacheclear.lockview.PatternListener;

import java.util.List;

class LockSplashPatternListener implements PatternListener {
    final LockSplashActivity activity;

    LockSplashPatternListener(LockSplashActivity lockSplashActivity) {
        activity = lockSplashActivity;
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternStarted() {
        if (activity.helper != null) {
            // Removes the clear still pending from the last failure, so it cannot wipe the pattern
            // being drawn now.
            activity.handler.removeCallbacks(activity.helper);
        }
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        // The drawn cells are turned into a string because checkNinePwd compares string forms.
        String patternStr = LockPatternView.patternToString(pattern);
        if (PasswordManager.getInstance(activity.getApplicationContext()).checkNinePwd(patternStr)) {
            activity.openAppList();
        } else {
            activity.resumeState++;
            // Every third wrong pattern shows the retrieve view
            if (activity.resumeState == 3) {
                // Trace: failures one and two leave the count at 1 and 2. The third failure
                // reaches 3, shows the popup and goes back to 0, so the next popup comes on
                // failure six.
                activity.resumeState = 0;
                activity.retrieveView.showPopup();
            }

            activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // The runnable is stored in activity.helper so that onPatternStarted can find it and
            // remove it before it runs.
            activity.helper = new ResetPatternRunnable(activity);
            activity.handler.postDelayed(activity.helper, 1000);
        }
    }

    @Override
    public void onPatternProgress(List<PatternCell> pattern) {

    }
}
