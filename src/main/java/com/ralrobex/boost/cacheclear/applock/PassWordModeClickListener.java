/*
 * Handles the guide's switch control. It flips activity.mode between the pin and pattern values
 * and swaps the two input panels with rotation animations. It also changes the switch label,
 * restarts the input that is being shown, and closes the retrieve popup and, when it is open, the
 * bottom panel.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

/**
 * Switches the guide between pattern setup and PIN setup.
 */
class PassWordModeClickListener implements View.OnClickListener {

    final PassWordGuideActivity activity;

    final View view;

    PassWordModeClickListener(PassWordGuideActivity passWordGuideActivity, View v) {
        activity = passWordGuideActivity;
        view = v;
    }

    @Override
    public void onClick(View arg0) {
        // The popup is closed before either branch runs.
        activity.pwdRetrieveView.dismissPopup();
        // Only PIN mode switches to pattern. Any other mode switches to PIN.
        if (activity.mode == activity.pinMode) {
            activity.mode = activity.patternMode;
            ((TextView) view.findViewById(R.id.switch_text)).setText(R.string.pw_open_pw);
            activity.rotateFirstPanelIn();
            // The container is made visible explicitly because HideFirstPanelListener sets this
            // same view to GONE when its animation ends.
            activity.findViewById(R.id.root_view_container).setVisibility(View.VISIBLE);
            // The background is set again from the theme each time pattern mode is shown.
            activity.findViewById(R.id.root_view_container).setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.bg_mid));
            activity.rotateSecondPanelOut();
            activity.patternView.restartPatternSetup();
            activity.showMessage(activity.messageView, R.string.pw_draw_pattern);
        } else {
            ((TextView) view.findViewById(R.id.switch_text)).setText(R.string.pw_open_np);
            activity.mode = activity.pinMode;
            activity.rotateSecondPanelIn();
            // This is needed for the same reason as the first panel: HideSecondPanelListener sets
            // root_view_container1 to GONE.
            activity.findViewById(R.id.root_view_container1).setVisibility(View.VISIBLE);
            activity.rotateFirstPanelOut();
            activity.pinView.reset();
        }
        // hideBottomPanel is called only while panelShown reports that the panel is open.
        if (activity.panelShown) {
            activity.hideBottomPanel();
        }
    }

}
