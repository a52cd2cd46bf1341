/*
 * Handles pattern-setup events for PickPatternActivity. An entered pattern is stored through
 * PasswordManager and unlock type 2 is saved. Then the lock manager callback's dismissSetup runs
 * if AccessChecker reports that an overlay is needed; otherwise the activity finishes. Errors and
 * mismatches update the hint text, and a mismatch restarts pattern setup.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.lockview.PinViewListener;

class PatternPickListener implements PinViewListener {
    final PickPatternActivity activity;

    PatternPickListener(PickPatternActivity pickPatternActivity) {
        activity = pickPatternActivity;
    }

    @Override
    public void onStageChanged(int stage) {
        activity.showMessage(R.string.pw_draw_pattern_confirm);
    }

    @Override
    public void onPatternEntered(String pattern) {
        PasswordManager.getInstance(activity.getApplicationContext()).setNinePwd(pattern);
        // 2 is the unlock type written for a pattern. PinSaveRunnable writes 1 after saving a PIN.
        AppConfig.getInstance(activity).setUnlockType(2);
        if (AccessChecker.needsOverlay(activity)) {
            // On this path the activity is not finished here; only the else branch calls finish.
            AppLockManager.getInstance().getCallback().dismissSetup(activity);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onErrorShown(boolean isFirstInput) {
        if (isFirstInput) {
            activity.showMessage(R.string.pw_draw_pattern_retry);
        } else {
            activity.showMessage(R.string.pw_draw_pattern_again);
        }
    }

    @Override
    public void onConfirmResult(boolean success) {
        // A successful confirmation needs no action in this method.
        if (!success) {
            activity.showMessage(R.string.pw_draw_pattern_not_match);
            activity.patternView.restartPatternSetup();
        }
    }

}
