/*
 * Drives a four-dot numeric PIN pad: digit and delete taps edit a shared buffer, and each accepted
 * tap re-runs verification on the whole buffer. onFinishInflate must run first, because it
 * inflates the pad layout into this view and binds the dots and buttons that the other methods
 * touch. Once the buffer reaches four characters it is checked with PasswordManager. A match calls
 * onPinCorrect on the listener, while a miss calls onPinWrong, shakes the dot row and locks input.
 * In this class, the lock, the buffer and the dots stay as they are until resetPin clears all
 * three.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrobex.boost.cacheclear.applock.AnimationIds;
import com.ralrobex.boost.cacheclear.applock.ColorRes;
import com.ralrobex.boost.cacheclear.applock.DrawableRes;
import com.ralrobex.boost.cacheclear.applock.IdRes;
import com.ralrobex.boost.cacheclear.applock.LayoutRes;
import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

public class CheckPinView extends RelativeLayout implements View.OnClickListener {

    private ImageView pinStep1, pinStep2, pinStep3, pinStep4;
    private LinearLayout pinTitleLayout;
    // It stores pin number.
    public StringBuilder pinInput = new StringBuilder();
    /**
     * Set by playErrorShake and, in this class, cleared only by resetPin; while true, onClick
     * drops every tap, so a rejected buffer cannot be edited during or after the shake.
     */
    public boolean inputLocked = false;

    /**
     * Holds the title row plus all eleven buttons (ten digits and delete), so initViews can force
     * each one to VISIBLE in a single loop.
     */
    private ArrayList<View> pinViews;

    /**
     * May be null; verifyPin checks it before each callback, so the pad still records input and
     * shakes on a wrong PIN without a listener.
     */
    private StepListener unlockListener;

    public CheckPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckPinView(Context context) {
        super(context);
    }

    public void setUnlockListener(StepListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    /**
     * Needs the pad layout already inflated into this view, which onFinishInflate does just before
     * calling this; otherwise the findViewById lookups return null and the casts and calls that
     * follow fail.
     */
    @SuppressLint("ResourceAsColor")
    private void initViews() {
        // ImageView
        this.findViewById(IdRes.rl_item_pin_btns).setBackgroundColor(ThemeLoader.getInstance().getColor(ColorRes.action_bar_bg_color));
        pinStep1 = (ImageView) this.findViewById(IdRes.pin_step_1);
        pinStep2 = (ImageView) this.findViewById(IdRes.pin_step_2);
        pinStep3 = (ImageView) this.findViewById(IdRes.pin_step_3);
        pinStep4 = (ImageView) this.findViewById(IdRes.pin_step_4);
        pinTitleLayout = (LinearLayout) this.findViewById(IdRes.pin_title_layout);

        pinStep1.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep2.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep3.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep4.setImageResource(DrawableRes.white_pin_ic_normal);

        this.findViewById(IdRes.pin_btn0).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn1).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn2).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn3).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn4).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn5).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn6).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn7).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn8).setOnClickListener(this);
        this.findViewById(IdRes.pin_btn9).setOnClickListener(this);
        this.findViewById(IdRes.pin_unlock_clean).setOnClickListener(this);

        pinViews = new ArrayList<View>();
        pinViews.add(pinTitleLayout);
        pinViews.add(this.findViewById(IdRes.pin_btn1));
        pinViews.add(this.findViewById(IdRes.pin_btn2));
        pinViews.add(this.findViewById(IdRes.pin_btn3));
        pinViews.add(this.findViewById(IdRes.pin_btn4));
        pinViews.add(this.findViewById(IdRes.pin_btn5));
        pinViews.add(this.findViewById(IdRes.pin_btn6));
        pinViews.add(this.findViewById(IdRes.pin_btn7));
        pinViews.add(this.findViewById(IdRes.pin_btn8));
        pinViews.add(this.findViewById(IdRes.pin_btn9));
        pinViews.add(this.findViewById(IdRes.pin_btn0));
        pinViews.add(this.findViewById(IdRes.pin_unlock_clean));

        for (int i = 0; i < pinViews.size(); i++) {
            pinViews.get(i).setVisibility(View.VISIBLE);
        }
        setButtonTextColor(ColorRes.white);
    }

    private void playErrorShake() {
        // Locks before the shake starts so that taps arriving while it plays are ignored; the
        // animation listener is handed this view.
        inputLocked = true;
        View titleView = this.findViewById(IdRes.pin_step_group);
        Animation shake = AnimationUtils.loadAnimation(getContext(),
                AnimationIds.shake);
        shake.setAnimationListener(new CheckPinAnimListener(this));
        titleView.startAnimation(shake);
    }

    /**
     * Clears the dots, the buffer and the lock together; after a wrong PIN this is the only method
     * here that lets input resume.
     */
    public void resetPin() {
        showStepCount(0);
        pinInput.delete(0, pinInput.length());
        inputLocked = false;
    }

    /**
     * Resets all four dots first, then fills the first count of them; a count of 0, or any value
     * above 4, matches no case and leaves every dot unfilled.
     */
    public void showStepCount(int count) {
        pinStep1.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep2.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep3.setImageResource(DrawableRes.white_pin_ic_normal);
        pinStep4.setImageResource(DrawableRes.white_pin_ic_normal);
        switch (count) {
            case 1:
                pinStep1.setImageResource(DrawableRes.white_pin_ic_press);
                break;
            case 2:
                pinStep1.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep2.setImageResource(DrawableRes.white_pin_ic_press);
                break;
            case 3:
                pinStep1.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep2.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep3.setImageResource(DrawableRes.white_pin_ic_press);
                break;
            case 4:
                pinStep1.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep2.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep3.setImageResource(DrawableRes.white_pin_ic_press);
                pinStep4.setImageResource(DrawableRes.white_pin_ic_press);
                break;
        }
    }

    /**
     * Example: taps 1, 2, 3 give "123", three filled dots and no check; a fourth tap on 4 gives
     * "1234", four filled dots and the password check. The buffer is not cleared on either result.
     */
    public void verifyPin(String input) {
        if (input.length() >= 4) {
            // Check password
            showStepCount(input.length());
            if (PasswordManager.getInstance(getContext()).checkPinPwd(input)) {
                // Right password
                if (unlockListener != null)
                    unlockListener.onPinCorrect();
            } else {
                // Wrong password
                if (unlockListener != null)
                    unlockListener.onPinWrong();
                playErrorShake();
            }
        } else {
            showStepCount(input.length());
        }
    }

    public void setButtonBg(int resId) {
    }

    public void setButtonTextColor(int color) {
    }

    @Override
    public void onClick(View v) {
        // Returns before the buffer changes, so a tap during the lock neither edits the PIN nor
        // triggers another check.
        if (inputLocked)
            return;
        int viewId = v.getId();
        if (viewId == IdRes.pin_btn0) {
            pinInput.append(0);
        } else if (viewId == IdRes.pin_btn1) {
            pinInput.append(1);
        } else if (viewId == IdRes.pin_btn2) {
            pinInput.append(2);
        } else if (viewId == IdRes.pin_btn3) {
            pinInput.append(3);
        } else if (viewId == IdRes.pin_btn4) {
            pinInput.append(4);
        } else if (viewId == IdRes.pin_btn5) {
            pinInput.append(5);
        } else if (viewId == IdRes.pin_btn6) {
            pinInput.append(6);
        } else if (viewId == IdRes.pin_btn7) {
            pinInput.append(7);
        } else if (viewId == IdRes.pin_btn8) {
            pinInput.append(8);
        } else if (viewId == IdRes.pin_btn9) {
            pinInput.append(9);
        } else if (viewId == IdRes.pin_unlock_clean) {
            // The guard stops delete from failing on an empty buffer; verifyPin still runs
            // afterwards and redraws zero dots.
            if (pinInput.length() > 0) {
                pinInput.delete(pinInput.length() - 1, pinInput.length());
            }
        }
        // Runs after every accepted tap, deletes included, so the dots always mirror the buffer
        // length up to four.
        verifyPin(pinInput.toString());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the pad with this view as its parent before initViews runs, because initViews
        // looks up the pad's child views inside this view.
        inflate(getContext(), LayoutRes.item_pin_btns, this);
        initViews();
    }
}
