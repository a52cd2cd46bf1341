/*
 * A LinearLayout that hosts a LockPatternView for setting an unlock pattern. After XML inflation
 * it adds the set_pattern_layout content and routes pattern callbacks to the SetPatternListener
 * created in each constructor. The step field marks the stage: restartPatternSetup moves it to 1,
 * clearing firstPattern and re-enabling input, and confirmPattern moves it to 2.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.ralrobex.boost.cacheclear.applock.IdRes;
import com.ralrobex.boost.cacheclear.applock.LayoutRes;

public class SetPatternView extends LinearLayout{
    /**
     * Bound only in onFinishInflate, so the methods that use it need XML inflation to have run
     * first.
     */
    LockPatternView lockPatternView;

    PatternListener patternListener;
    PinViewListener listener;
    Handler handler;
    ResetPatternRunnable patternVerifier;

    /**
     * Stays 0 until restartPatternSetup() sets 1. confirmPattern() sets 2.
     */
    int step = 0;
    String firstPattern = "";

    public SetPatternView(Context context) {
        super(context);
        patternListener = new SetPatternListener(this);
    }

    public SetPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        patternListener = new SetPatternListener(this);
    }

    public SetPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        patternListener = new SetPatternListener(this);
    }

    /**
     * Hooks the listener to the pattern view; the layout must be inflated first.
     */
    private void bindLockPattern() {
        lockPatternView = (LockPatternView) findViewById(IdRes.lockPattern);
        lockPatternView.setOnPatternListener(patternListener);
    }

    final void confirmPattern(){
        step = 2;
        lockPatternView.clearPattern();
    }

    public void restartPatternSetup() {
        step = 1;
        firstPattern = "";
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
    }

    public void animateIn() {
        // Grows from nothing to full size around the view's centre; pivot type 1 is
        // Animation.RELATIVE_TO_SELF.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500);
        // Fill-after keeps the final full-size state once the 500 ms animation ends.
        scaleAnimation.setFillAfter(true);
        startAnimation(scaleAnimation);
        setVisibility(View.VISIBLE);
    }

    protected void onFinishInflate() {
        handler = new Handler();
        super.onFinishInflate();
        inflate(getContext(), LayoutRes.set_pattern_layout, this);
        bindLockPattern();
    }

    public void setListener(PinViewListener listener){
        this.listener = listener;
    }

    public void setTitleVisibility(int visible) {
        View view = findViewById(IdRes.nine_state_textview);
        view.setVisibility(visible);
    }

}
