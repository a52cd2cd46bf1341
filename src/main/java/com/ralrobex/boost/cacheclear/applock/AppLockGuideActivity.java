/*
 * Guides the user to grant usage access before the app lock opens. onCreate styles the screen,
 * wires the next button and slides the guide image up. Each animation receives a listener built
 * with this activity; animateScale and animateFadeOut are package-visible and are not called from
 * this class. The next button opens the system usage access settings with request code 22. When
 * the user returns, access is checked again: if it is granted, LockSplashActivity opens and this
 * screen finishes; otherwise the guide stays.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import base.util.StorageAccessHelper;
import base.util.activity.launcher.ActivityLauncher;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;

public class AppLockGuideActivity extends BaseTitlebarActivity implements View.OnClickListener {
    ImageView lockIcon;
    ImageView guideImage;

    /**
     * Must run after setContentView. The image views are looked up before startAnimations because
     * the animations act on guideImage.
     */
    private void applySkinTheme() {
        findViewById(R.id.guide_next_btn).setOnClickListener(this);
        findViewById(R.id.applock_guide_layout).setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.common_white));
        setTitle(getString(R.string.app_lock_guide_activity_title));
        lockIcon = (ImageView) findViewById(R.id.guide_lock_icon);
        guideImage = (ImageView) findViewById(R.id.guide_iv);
        startAnimations();
    }

    private void startAnimations() {
        animateSlideUp();
    }

    private void animateSlideUp() {
        // Slides from 500 px below the current offset back to it. For example, with pre = 0 the
        // image moves from translationY 500 to 0 over 500 ms, starting after a 200 ms delay.
        float pre = guideImage.getTranslationY();
        ObjectAnimator slideUpAnim = ObjectAnimator.ofFloat(guideImage, "translationY", 500, pre);
        slideUpAnim.addListener(new GuideFadeListener(this));
        slideUpAnim.setDuration(500);
        slideUpAnim.setStartDelay(200);
        slideUpAnim.start();
    }

    final void animateScale() {
        AnimatorSet set = new AnimatorSet();
        // Both axes shrink together from full size to 80% over 500 ms at a constant rate.
        ObjectAnimator scaleUpAnim = ObjectAnimator.ofFloat(guideImage, "scaleX", 1.0f, 0.8F);
        ObjectAnimator scaleDiwnAnim = ObjectAnimator.ofFloat(guideImage, "scaleY", 1.0f, 0.8F);
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.play(scaleUpAnim).with(scaleDiwnAnim);
        set.addListener(new GuideAnimatorListener(this));
        set.start();
    }

    final void animateFadeOut() {
        // Fades the guide image from fully opaque to invisible over 500 ms.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(guideImage, "alpha", 1f, 0f);
        fadeAnim.setDuration(500);
        fadeAnim.addListener(new GuideFadeOutListener(this));
        fadeAnim.start();
    }

    /**
     * Reacts only to request code 22. resultCode and data are ignored: usage access is checked
     * directly instead. If access is still missing, nothing happens and the guide remains.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleGuideResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 22) {
            boolean granted = StorageAccessHelper.hasUsageStatsAccess(getApplicationContext());
            if (granted) {
                ActivityLauncher.start(getApplicationContext(), LockSplashActivity.class);
                finish();
            }
        }
    }

    /**
     * The guide result is handled before the superclass sees the same result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleGuideResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_next_btn) {
            // Opens the system usage access settings screen; the result comes back through
            // onActivityResult with code 22.
            startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 22);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, because applySkinTheme looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_guide);
        applySkinTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
