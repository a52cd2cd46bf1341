package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralrobex.boost.cacheclear.applock.IdRes;
import com.ralrobex.boost.cacheclear.applock.LayoutRes;

/**
 * A button with two icon for on and off.
 */
public class LockButton extends RelativeLayout {

    private View onIcon;
    private View offIcon;

    private boolean locked;

    public LockButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockButton(Context context) {
        super(context);
    }

    /**
     * Play swap animation for button icon.
     *
     * @param layerHide        The icon will be hidden
     * @param layerHideOffset  Icon hidden animation offset
     * @param layerShow        The icon will be shown
     * @param layerShowOffset  Icon showing animation offset
     */
    private void playSwapAnimation(View layerHide, float layerHideOffset, View layerShow, float layerShowOffset) {
        // Animation set 1: layerShow appears
        TranslateAnimation show1 = new TranslateAnimation(0, 0, layerShowOffset, 0);
        show1.setDuration(150);
        // Showing starts 80 ms late so the hiding icon moves first. Slide ends at 230 ms and fade
        // at 380 ms.
        show1.setStartOffset(80);
        show1.setFillAfter(true);

        // Animation set 2: layerHide disappears
        TranslateAnimation hide1 = new TranslateAnimation(0, 0, 0, layerHideOffset);
        hide1.setDuration(150);
        hide1.setFillAfter(true);

        // Fade out animation
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        fadeOut.setFillAfter(true);

        // Fade in animation
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);
        fadeIn.setStartOffset(80);
        fadeIn.setFillAfter(true);

        // Play animation
        AnimationSet show = new AnimationSet(true);
        show.addAnimation(show1);
        show.addAnimation(fadeIn);

        AnimationSet hide = new AnimationSet(true);
        hide.addAnimation(hide1);
        hide.addAnimation(fadeOut);

        layerHide.startAnimation(hide);
        layerShow.startAnimation(show);

        // Final visibility comes from locked, so setlock must be called before animating or the
        // icons end in the old state.
        if (locked) {
            showOnIcon();
        } else {
            showOffIcon();
        }
    }

    private void bindViews() {
        onIcon = findViewById(IdRes.iv_on);
        offIcon = findViewById(IdRes.iv_off);
    }

    public void showOnIcon() {
        onIcon.setVisibility(VISIBLE);
        offIcon.setVisibility(INVISIBLE);
    }

    public void showOffIcon() {
        onIcon.setVisibility(INVISIBLE);
        offIcon.setVisibility(VISIBLE);
    }

    /**
     * 切换到加锁
     */
    public void animateToOnIcon() {
        // Slide distance is 70% of the on-icon height, for example 100 px gives 70 px. Before
        // layout the height is 0, so there is only a fade.
        float top = onIcon.getHeight() * 0.7f;
        float bottom = -top;

        // Hide "off" and show "on"
        playSwapAnimation(offIcon, top, onIcon, bottom);
    }

    /**
     * 切换回取消锁
     */
    public void animateToOffIcon() {
        float top = onIcon.getHeight() * 0.7f;
        float bottom = -top;

        // Hide "on" and show "off"
        playSwapAnimation(onIcon, bottom, offIcon, top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onIcon and offIcon are null until this inflation and bindViews have run, so the
        // show/animate methods need inflation first.
        inflate(getContext(), LayoutRes.item_lock_btn, this);

        bindViews();
    }

    /**
     * set lock status
     *
     * @param setLocked
     */
    public void setlock(boolean setLocked) {
        // Only stores the flag. The icons change on the next swap animation.
        locked = setLocked;
    }
}
