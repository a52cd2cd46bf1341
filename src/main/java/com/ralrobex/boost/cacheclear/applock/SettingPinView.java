/*
 * Four-digit PIN entry used to set a PIN. Keypad clicks append digits to inputBuffer, and
 * handleInput uses the buffer length to light the dots and move through two stages. The first full
 * entry is kept in pinCode and the panel slides in for a repeat entry, which is compared with
 * pinCode: a match goes to the PinListener, a mismatch shakes the input. inputLocked blocks clicks
 * while these steps run, and reset returns to the first stage. The layout is inflated and bound
 * either in the one-argument constructor or in onFinishInflate.
 */
package com.ralrobex.boost.cacheclear.applock;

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

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.lockview.PinListener;

import java.util.ArrayList;
import java.util.List;

public class SettingPinView extends LinearLayout implements
        View.OnClickListener {

    /**
     * This layout is also the first entry in keyViews, ahead of the eleven keys.
     */
    private LinearLayout contentLayout;
    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    private ImageView dotFour;
    TextView titleView;

    /**
     * Holds the content layout followed by keys one to nine, zero and backspace, in that order,
     * for twelve entries in all.
     */
    private List<View> keyViews;
    private final int maxLength = 100;
    /**
     * The digits typed so far. In this class it is emptied only when the second stage goes past
     * four digits.
     */
    public StringBuilder inputBuffer = new StringBuilder();
    /**
     * While true, onClick ignores every key, backspace included. It is set by the four-digit paths
     * and the shake and slide-in animations, and in this class only reset clears it.
     */
    public boolean inputLocked = false;
    private PinListener pinListener;
    /**
     * The first-stage entry that the second entry must equal. reset sets it to an empty string.
     */
    public String pinCode;
    /**
     * true while the first entry is being collected. handleInput sets it to false at four digits,
     * and reset sets it back.
     */
    private boolean firstInput = true;
    private boolean enabled = true;
    private int stage = 0;
    private Handler handler = new PinHandler(this);

    /**
     * Neither this constructor nor the two-argument one inflates a layout; for views built from
     * XML, onFinishInflate does that.
     */
    public SettingPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SettingPinView(Context context) {
        super(context);
        // A view built in code inflates here, because onFinishInflate is called only after XML
        // inflation.
        inflate(getContext(), R.layout.layout_pin_setting, this);
        bindViews();
    }

    public SettingPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades the title from opaque to clear over 200 ms and keeps it clear through fillAfter. The
     * resource ids go to TitleFadeOutListener; this method sets no text itself.
     */
    void fadeOutTitle(int... values) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        titleView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new TitleFadeOutListener(this, values));
    }

    /**
     * Must run after the layout is inflated, because before that every lookup here returns null.
     * Only the eleven keys get this view as their click listener; the content layout goes into
     * keyViews but is given no click listener.
     */
    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_pin_content);
        dotOne = (ImageView) findViewById(R.id.iv_dot_one);
        dotTwo = (ImageView) findViewById(R.id.iv_dot_two);
        dotThree = (ImageView) findViewById(R.id.iv_dot_three);
        dotFour = (ImageView) findViewById(R.id.iv_dot_four);
        titleView = (TextView) findViewById(R.id.tv_pin_title);
        findViewById(R.id.fl_key_zero).setOnClickListener(this);
        findViewById(R.id.fl_key_one).setOnClickListener(this);
        findViewById(R.id.fl_key_two).setOnClickListener(this);
        findViewById(R.id.fl_key_three).setOnClickListener(this);
        findViewById(R.id.fl_key_four).setOnClickListener(this);
        findViewById(R.id.fl_key_five).setOnClickListener(this);
        findViewById(R.id.fl_key_six).setOnClickListener(this);
        findViewById(R.id.fl_key_seven).setOnClickListener(this);
        findViewById(R.id.fl_key_eight).setOnClickListener(this);
        findViewById(R.id.fl_key_nine).setOnClickListener(this);
        findViewById(R.id.fl_key_backspace).setOnClickListener(this);
        keyViews = new ArrayList<View>();
        keyViews.add(contentLayout);
        keyViews.add(findViewById(R.id.fl_key_one));
        keyViews.add(findViewById(R.id.fl_key_two));
        keyViews.add(findViewById(R.id.fl_key_three));
        keyViews.add(findViewById(R.id.fl_key_four));
        keyViews.add(findViewById(R.id.fl_key_five));
        keyViews.add(findViewById(R.id.fl_key_six));
        keyViews.add(findViewById(R.id.fl_key_seven));
        keyViews.add(findViewById(R.id.fl_key_eight));
        keyViews.add(findViewById(R.id.fl_key_nine));
        keyViews.add(findViewById(R.id.fl_key_zero));
        keyViews.add(findViewById(R.id.fl_key_backspace));
    }

    private void startShakeAnimation() {
        // Input is locked before the shake. Apart from reset, nothing in this class unlocks it.
        inputLocked = true;
        View shakeContentView = findViewById(R.id.ll_shake_content);
        // Clearing any animation that is running lets a new shake start from its beginning.
        shakeContentView.clearAnimation();
        Animation shake = AnimationUtils.loadAnimation(getContext(),
                R.anim.shake_pin_input);
        shake.setAnimationListener(new ShakeEndListener(this));
        shakeContentView.startAnimation(shake);
    }

    public void slideInPanel() {
        // Locks input while the content area slides in. Apart from reset, nothing in this class
        // unlocks it.
        inputLocked = true;
        View content = findViewById(R.id.ll_pin_content);
        Animation slideInAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in);
        slideInAnim.setAnimationListener(new PanelSlideInListener(this));
        content.startAnimation(slideInAnim);
    }

    /**
     * All four dots are set inactive first, then the first length dots are set active. For
     * example, length 2 lights dots one and two. Lengths outside 0 to 4 leave all four inactive.
     */
    public void updateDots(int length) {
        dotOne.setImageResource(R.drawable.pin_dot_inactive);
        dotTwo.setImageResource(R.drawable.pin_dot_inactive);
        dotThree.setImageResource(R.drawable.pin_dot_inactive);
        dotFour.setImageResource(R.drawable.pin_dot_inactive);
        switch (length) {
            case 0:
                break;
            case 1:
                dotOne.setImageResource(R.drawable.pin_dot_active);
                break;
            case 2:
                dotOne.setImageResource(R.drawable.pin_dot_active);
                dotTwo.setImageResource(R.drawable.pin_dot_active);
                break;
            case 3:
                dotOne.setImageResource(R.drawable.pin_dot_active);
                dotTwo.setImageResource(R.drawable.pin_dot_active);
                dotThree.setImageResource(R.drawable.pin_dot_active);
                break;
            case 4:
                dotOne.setImageResource(R.drawable.pin_dot_active);
                dotTwo.setImageResource(R.drawable.pin_dot_active);
                dotThree.setImageResource(R.drawable.pin_dot_active);
                dotFour.setImageResource(R.drawable.pin_dot_active);
                break;
        }
    }

    // The first four-digit entry is stored; the second one must match it.
    public void handleInput(String buffer) {
        // First stage. At four digits the entry is stored, input is locked and onReset is called.
        if (firstInput) {
            // Example: keys 1, 2, 3 and 4 give "1234", which becomes pinCode and starts stage two.
            // In stage one a buffer longer than four changes nothing.
            if (buffer.length() == 4) {
                firstInput = false;
                pinCode = buffer;
                // Locking here stops a fifth digit from being added while the panel slides in.
                inputLocked = true;
                updateDots(buffer.length());
                slideInPanel();
                if (pinListener != null) {
                    pinListener.onReset();
                }
            } else if (buffer.length() < 4) {
                updateDots(buffer.length());
            } else if (buffer.length() > 4) {
            }
        } else {
            if (buffer.length() == 4) {
                // Compares by content. For example, "1234" equals a stored "1234", but "1243" does
                // not.
                if (buffer.equals(pinCode)) {
                    inputLocked = true;
                    updateDots(buffer.length());
                    if (pinListener != null) {
                        // This passes inputBuffer rather than the buffer argument. When onClick is
                        // the caller, the two hold the same digits.
                        pinListener.onPinEntered(inputBuffer.toString());
                        // The title fades only when a listener is set, because this call is inside
                        // the null check.
                        fadeOutTitle(R.string.password_repeat_text,
                                R.string.sp_protect_description);
                    }
                } else {
                    // After a mismatch, the shake locks the keypad while all four dots stay lit.
                    fadeOutTitle(R.string.password_confirm_failed);
                    startShakeAnimation();
                    updateDots(buffer.length());
                }
            } else if (buffer.length() < 4) {
                updateDots(buffer.length());
            } else if (buffer.length() > 4) {
                // A buffer longer than four in stage two is emptied and the dots are cleared, so
                // entry starts again from zero digits.
                inputBuffer.delete(0, inputBuffer.length());
                updateDots(0);
            }
        }
    }

    /**
     * Plays the slide-out on the content area and leaves its end to PanelSlideOutListener. Unlike
     * slideInPanel, it does not lock input.
     */
    public void slideOutPanel() {
        View content = findViewById(R.id.ll_pin_content);
        Animation slideOutAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out);
        slideOutAnim.setAnimationListener(new PanelSlideOutListener(this));
        content.startAnimation(slideOutAnim);
    }

    /**
     * Slides the content area in with a PanelResetListener attached. reset calls this after
     * returning to stage one.
     */
    public void resetPanelAnimation() {
        final View content = findViewById(R.id.ll_pin_content);
        Animation slideInAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in);
        slideInAnim.setAnimationListener(new PanelResetListener(this));
        content.startAnimation(slideInAnim);
    }

    /**
     * Plays the same slide-out as slideOutPanel but with no listener, so nothing happens when it
     * ends.
     */
    public void playSlideOutAnimation() {
        View content = findViewById(R.id.ll_pin_content);
        Animation slideOutAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out);
        content.startAnimation(slideOutAnim);
    }

    /**
     * Returns to stage one and unlocks the keypad. inputBuffer and the dots are not cleared here.
     */
    public void reset() {
        firstInput = true;
        inputLocked = false;
        pinCode = "";
        resetPanelAnimation();
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while input is locked.
        if (!inputLocked) {
            switch (v.getId()) {
                case R.id.fl_key_zero:
                    // append(int) adds the decimal text of the number, so each key adds exactly
                    // one character.
                    inputBuffer.append(0);
                    break;
                case R.id.fl_key_one:
                    inputBuffer.append(1);
                    break;
                case R.id.fl_key_two:
                    inputBuffer.append(2);
                    break;
                case R.id.fl_key_three:
                    inputBuffer.append(3);
                    break;
                case R.id.fl_key_four:
                    inputBuffer.append(4);
                    break;
                case R.id.fl_key_five:
                    inputBuffer.append(5);
                    break;
                case R.id.fl_key_six:
                    inputBuffer.append(6);
                    break;
                case R.id.fl_key_seven:
                    inputBuffer.append(7);
                    break;
                case R.id.fl_key_eight:
                    inputBuffer.append(8);
                    break;
                case R.id.fl_key_nine:
                    inputBuffer.append(9);
                    break;
                case R.id.fl_key_backspace:
                    // Backspace on an empty buffer changes nothing, but handleInput still runs
                    // afterwards and redraws the dots.
                    if (inputBuffer.length() > 0) {
                        inputBuffer.delete(inputBuffer.length() - 1,
                                inputBuffer.length());
                    }
                    break;
            }
            // This runs after every unlocked click, including clicks from views whose id matches
            // no case.
            handleInput(inputBuffer.toString());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_pin_setting, this);
        bindViews();
    }

    public void setPinListener(PinListener pinListener) {
        this.pinListener = pinListener;
    }

    public void setTitle(String title) {
        // Looks up the same view id that titleView holds.
        TextView tvTitle = (TextView) findViewById(R.id.tv_pin_title);
        tvTitle.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_pin_title);
        tvTitle.setVisibility(visibility);
    }
}
