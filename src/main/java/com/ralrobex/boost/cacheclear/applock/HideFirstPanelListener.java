/*
 * Animation listener that hides the password guide's first panel container by setting it to GONE
 * when the animation it is attached to ends. Start and repeat events do nothing.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.animation.Animation;

import com.ralrobex.boost.cacheclear.R;

class HideFirstPanelListener implements Animation.AnimationListener {

    final PassWordGuideActivity activity;

    HideFirstPanelListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE removes the container from layout as well as from view, so it takes no space until
        // something makes it visible again.
        activity.findViewById(R.id.root_view_container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
