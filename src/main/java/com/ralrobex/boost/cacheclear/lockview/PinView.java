/*
 * Keypad view for setting a four-digit PIN in two passes. Each key press in onClick edits
 * inputBuffer and hands its text to onInput, which lights step images to match the length. In the
 * first pass, four digits are stored in savedPin, the steps slide out and the listener's onReset
 * runs. In the confirmation pass, a matching entry goes to onPinEntered with a hint, while a
 * different one shows an error and shakes the steps. The animating flag blocks keys while
 * animations run, and reset returns the view to the first pass.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.applock.AnimationIds;
import com.ralrobex.boost.cacheclear.applock.DrawableRes;
import com.ralrobex.boost.cacheclear.applock.IdRes;
import com.ralrobex.boost.cacheclear.applock.LayoutRes;
import com.ralrobex.boost.cacheclear.applock.AppIdConstants;

import java.util.ArrayList;
import java.util.List;

public class PinView extends LinearLayout implements View.OnClickListener {
    private LinearLayout titleLayout;
    TextView titleView;
    private ImageView stepImage1, stepImage2, stepImage3, stepImage4;
    /**
     * Message code that RemoveHandler answers by detaching this view from its parent.
     */
    private final int removeMessageId = 100;
    private PinListener pinListener;
    /**
     * Digits typed so far, one character per key press; the field is public, so other classes can
     * read or clear it.
     */
    public StringBuilder inputBuffer = new StringBuilder();
    /**
     * While this is true, onClick drops every key press, so the input cannot change during a shake
     * or a slide.
     */
    public boolean animating = false;
    /**
     * The first-pass entry, kept for comparison during confirmation; reset sets it to an empty
     * string.
     */
    public String savedPin;
    /**
     * True for the first entry pass and false for the confirmation pass.
     */
    private boolean settingPin = true;
    private Handler handler;
    private boolean showTitle = true;
    private int pinCount = 0;
    private List<View> buttonViews;

    /**
     * Built from code, so it inflates and binds at once; the XML constructors wait for
     * onFinishInflate instead.
     */
    public PinView(Context context) {
        super(context);
        handler = new RemoveHandler(this);
        inflate(getContext(), LayoutRes.layout_pin_pwd, this);
        bindViews();
    }

    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new RemoveHandler(this);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new RemoveHandler(this);
    }

    /**
     * Fades the title out over 200 ms and keeps it hidden, handing the string ids to
     * HintFadeListener.
     */
    void fadeOutTitle(int... strings) {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setFillAfter(true);
        titleView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new HintFadeListener(this, strings));
    }

    /**
     * Needs the layout_pin_pwd layout to be inflated already, since every view is looked up by id.
     */
    private void bindViews() {
        titleLayout = (LinearLayout) findViewById(IdRes.pin_title_layout);
        stepImage1 = (ImageView) findViewById(IdRes.pin_step_1);
        stepImage2 = (ImageView) findViewById(IdRes.pin_step_2);
        stepImage3 = (ImageView) findViewById(IdRes.pin_step_3);
        stepImage4 = (ImageView) findViewById(IdRes.pin_step_4);
        titleView = findViewById(IdRes.enter_passcode);
        findViewById(IdRes.pin_btn0).setOnClickListener(this);
        findViewById(IdRes.pin_btn1).setOnClickListener(this);
        findViewById(IdRes.pin_btn2).setOnClickListener(this);
        findViewById(IdRes.pin_btn3).setOnClickListener(this);
        findViewById(IdRes.pin_btn4).setOnClickListener(this);
        findViewById(IdRes.pin_btn5).setOnClickListener(this);
        findViewById(IdRes.pin_btn6).setOnClickListener(this);
        findViewById(IdRes.pin_btn7).setOnClickListener(this);
        findViewById(IdRes.pin_btn8).setOnClickListener(this);
        findViewById(IdRes.pin_btn9).setOnClickListener(this);

        findViewById(IdRes.pin_unlock_clean).setOnClickListener(this);

        // Collects the title layout and all eleven keys in display order: 1 to 9, then 0, then the
        // clear key.
        buttonViews = new ArrayList<>();
        buttonViews.add(titleLayout);
        buttonViews.add(findViewById(IdRes.pin_btn1));
        buttonViews.add(findViewById(IdRes.pin_btn2));
        buttonViews.add(findViewById(IdRes.pin_btn3));
        buttonViews.add(findViewById(IdRes.pin_btn4));
        buttonViews.add(findViewById(IdRes.pin_btn5));
        buttonViews.add(findViewById(IdRes.pin_btn6));
        buttonViews.add(findViewById(IdRes.pin_btn7));
        buttonViews.add(findViewById(IdRes.pin_btn8));
        buttonViews.add(findViewById(IdRes.pin_btn9));
        buttonViews.add(findViewById(IdRes.pin_btn0));
        buttonViews.add(findViewById(IdRes.pin_unlock_clean));
    }

    /**
     * Sets animating first so that keys are ignored. clearAnimation stops any running animation on
     * the steps so the shake starts fresh, with PinResetListener attached.
     */
    private void shakeStepGroup() {
        animating = true;
        View view = findViewById(IdRes.pin_step_group);
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.shake);
        animation.setAnimationListener(new PinResetListener(this));
        view.startAnimation(animation);
    }

    /**
     * Slides the step indicators out with PinClearListener attached, and blocks keys meanwhile.
     */
    public void slideOutSteps() {
        animating = true;
        View view = findViewById(IdRes.pin_step_group);
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.set_pin_right_out);
        animation.setAnimationListener(new PinClearListener(this));
        view.startAnimation(animation);
    }

    /**
     * Resets all four images to normal and then presses the first n. For example, 2 presses steps
     * 1 and 2, while 0 or any value above 4 leaves all four normal.
     */
    public void updateStepImages(int pin_count) {
        stepImage1.setImageResource(DrawableRes.white_pin_ic_normal);
        stepImage2.setImageResource(DrawableRes.white_pin_ic_normal);
        stepImage3.setImageResource(DrawableRes.white_pin_ic_normal);
        stepImage4.setImageResource(DrawableRes.white_pin_ic_normal);
        switch (pin_count) {
            case 1:
                stepImage1.setImageResource(DrawableRes.white_pin_ic_press);
                return;
            case 2:
                stepImage1.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage2.setImageResource(DrawableRes.white_pin_ic_press);
                return;
            case 3:
                stepImage1.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage2.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage3.setImageResource(DrawableRes.white_pin_ic_press);
                return;
            case 4:
                stepImage1.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage2.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage3.setImageResource(DrawableRes.white_pin_ic_press);
                stepImage4.setImageResource(DrawableRes.white_pin_ic_press);
                return;
            default:

                return;
        }

    }

    /**
     * The first pass reads only the length. For example, with settingPin true, "1234" becomes
     * savedPin and switches the view to confirmation, while "12" only lights two steps.
     */
    public void onInput(String passcode) {
        if (settingPin) {
            // 如果已经有4次输入
            if (passcode.length() == 4) {
                settingPin = false;
                savedPin = passcode;
                animating = true;
                updateStepImages(passcode.length());
                // animating is already true, so keys stay blocked while the steps slide out.
                slideOutSteps();
                if (pinListener != null) {
                    pinListener.onReset();
                }
            } else if (passcode.length() < 4) {
                updateStepImages(passcode.length());
            } else if (passcode.length() > 4) {
            }
        } else {
            if (passcode.length() == 4) {
                // 如果前后两次输入相同，密码确认成功
                if (passcode.equals(savedPin)) {
                    animating = true;
                    updateStepImages(passcode.length());
                    if (pinListener != null) {
                        // When onInput is called from onClick, inputBuffer holds the same text as
                        // passcode.
                        pinListener.onPinEntered(inputBuffer.toString());
                        // 提示信息
                        fadeOutTitle(AppIdConstants.pin_recorded, AppIdConstants.continue_tip);
                    }
                } else {
                    // 密码不一致报错
                    fadeOutTitle(AppIdConstants.pin_error_not_match);
                    // Shakes the steps and blocks keys; the buffer is left as typed here.
                    shakeStepGroup();
                    updateStepImages(passcode.length());
                }
            } else if (passcode.length() < 4) {
                updateStepImages(passcode.length());
            } else if (passcode.length() > 4) {
                // A fifth digit in the confirmation pass empties the buffer and clears the steps;
                // the first pass does nothing for it.
                inputBuffer.delete(0, inputBuffer.length());
                updateStepImages(0);
            }
        }
    }

    /**
     * Slides the steps back in with PinUnlockListener attached; unlike the slide-out, it does not
     * set animating.
     */
    public void slideInSteps() {
        View view = findViewById(IdRes.pin_step_group);
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.set_pin_in_anim);
        animation.setAnimationListener(new PinUnlockListener(this));
        view.startAnimation(animation);
    }

    /**
     * Slides the title layout out, with PinSetFirstListener attached.
     */
    public void slideOutTitle() {
        View view = findViewById(IdRes.pin_title_layout);
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.set_pin_right_out);
        animation.setAnimationListener(new PinSetFirstListener(this));
        view.startAnimation(animation);
    }

    public void slideInTitle() {
        View view = findViewById(IdRes.pin_title_layout);
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.set_pin_in_anim);
        view.startAnimation(animation);
    }

    /**
     * Returns the view to the first pass and unblocks keys; inputBuffer is not cleared here.
     */
    public void reset() {
        settingPin = true;
        animating = false;
        savedPin = "";
        slideOutTitle();
    }

    /**
     * Every click ends in onInput, including clear on an empty buffer. For example, with "12"
     * typed, the clear key leaves "1" and one lit step.
     */
    public void onClick(View view) {
        if (animating) {
            return;
        }
        int viewID = view.getId();
        if (viewID == IdRes.pin_btn0) {
            inputBuffer.append(0);
        } else if (viewID == IdRes.pin_btn1) {
            inputBuffer.append(1);
        } else if (viewID == IdRes.pin_btn2) {
            inputBuffer.append(2);
        } else if (viewID == IdRes.pin_btn3) {
            inputBuffer.append(3);
        } else if (viewID == IdRes.pin_btn4) {
            inputBuffer.append(4);
        } else if (viewID == IdRes.pin_btn5) {
            inputBuffer.append(5);
        } else if (viewID == IdRes.pin_btn6) {
            inputBuffer.append(6);
        } else if (viewID == IdRes.pin_btn7) {
            inputBuffer.append(7);
        } else if (viewID == IdRes.pin_btn8) {
            inputBuffer.append(8);
        } else if (viewID == IdRes.pin_btn9) {
            inputBuffer.append(9);
        } else if (viewID == IdRes.pin_unlock_clean) {
            if (inputBuffer.length() > 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
        }

        onInput(inputBuffer.toString());
    }

    /**
     * After XML inflation, inflates the layout as children of this view and then binds, matching
     * what the code-only constructor does.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), LayoutRes.layout_pin_pwd, this);
        bindViews();
    }

    public void setPinListener(PinListener listener) {
        pinListener = listener;
    }

    public void setTitle(String title) {
        TextView view = findViewById(IdRes.enter_passcode);
        view.setText(title);
    }

    public void setTitleVisibility(int visible) {
        TextView view = findViewById(IdRes.enter_passcode);
        view.setVisibility(visible);
    }

}
