/*
 * Turns pattern-setup events in the password guide into message updates and changes to the
 * activity's password and saving fields. A confirmed pattern shows a success message and sends an
 * empty message to the activity handler 200 ms later. A mismatch shows a not-match message and
 * restarts setup on the pattern view.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.lockview.PinViewListener;

class PassWordGuidePatternListener implements PinViewListener {

    final PassWordGuideActivity activity;

    PassWordGuidePatternListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onStageChanged(int stage) {
        activity.showMessage(activity.messageView, R.string.pw_draw_pattern_confirm);
    }

    @Override
    public void onPatternEntered(String code) {
        activity.password = code;
    }

    @Override
    public void onErrorShown(boolean isFisrtInput) {
        if (isFisrtInput) {
            activity.showMessage(activity.messageView, R.string.pw_draw_pattern_retry);
            // saving becomes true only after an error on the first input, and onConfirmResult sets
            // it back to false.
            activity.saving = true;
        } else {
            activity.showMessage(activity.messageView, R.string.pw_draw_pattern_again);
        }
    }

    @Override
    public void onConfirmResult(boolean success) {
        if (success) {
            activity.showMessage(activity.messageView, R.string.pw_draw_pattern_succ, R.string.sp_protect_description);
            activity.handler.sendEmptyMessageDelayed(0, 200);
        } else {
            activity.showMessage(activity.messageView, R.string.pw_draw_pattern_not_match);
            // The null check means that setup is not restarted when the pattern view is absent,
            // and the method does not fail.
            if (activity.patternView != null) {
                activity.patternView.restartPatternSetup();
            }
        }
        // This runs after both outcomes, so saving always ends false once a confirmation result
        // arrives.
        activity.saving = false;
    }

}
