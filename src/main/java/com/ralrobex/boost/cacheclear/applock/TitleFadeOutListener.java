package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Runs when the SettingPinView title has faded out: the given strings, joined in order, become
 * the title, which fades back in over 200 ms.
 */
class TitleFadeOutListener implements Animation.AnimationListener {
    final SettingPinView pinView;
    final int[] stringIds;

    TitleFadeOutListener(SettingPinView pinView, int[] stringIds) {
        this.pinView = pinView;
        this.stringIds = stringIds;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.setFillAfter(true);
        StringBuilder title = new StringBuilder();
        for (int id : stringIds) {
            title.append(pinView.getResources().getString(id));
        }
        pinView.titleView.setText(title.toString());
        pinView.titleView.startAnimation(fadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
