/*
 * Pattern-setup view that inflates its pattern layout in onFinishInflate and sends LockPatternView
 * events to a PatternSetListener built with this view. stage and firstPattern hold setup progress:
 * restartPatternSetup moves to stage 1 with no first pattern and input enabled, and
 * beginConfirmStep moves to stage 2 for the repeat drawing. Progress is reported through the
 * PinViewListener passed to setListener.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.lockview.LockPatternView;
import com.ralrobex.boost.cacheclear.lockview.PatternListener;
import com.ralrobex.boost.cacheclear.lockview.PinViewListener;

public class SettingSetPatternView extends LinearLayout {
    /**
     * Created only in onFinishInflate, so it stays null for a view that is never inflated from
     * XML.
     */
    Handler handler;
    int stage = 0;
    String firstPattern = "";

    LockPatternView patternView;

    PinViewListener listener;
    /**
     * Built when the field is initialized, before any layout exists. bindPatternView attaches it
     * to the pattern view.
     */
    PatternListener patternListener = new PatternSetListener(this);

    /**
     * None of the constructors inflates a layout, so patternView stays null until onFinishInflate
     * runs.
     */
    public SettingSetPatternView(Context context) {
        super(context);
    }

    public SettingSetPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingSetPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindPatternView() {
        patternView = (LockPatternView) findViewById(R.id.lpv_pattern);
        // Every drawing event on the pattern view goes to patternListener from here on.
        patternView.setOnPatternListener(patternListener);
    }

    final void beginConfirmStep() {
        // Unlike restartPatternSetup, this keeps firstPattern and leaves input as it is; only the
        // drawing is cleared.
        stage = 2;
        patternView.clearPattern();
    }

    public void restartPatternSetup() {
        stage = 1;
        // The first pattern is emptied so the next drawing counts as a new first entry.
        firstPattern = "";
        patternView.clearPattern();
        patternView.enableInput();
    }

    @Override
    protected void onFinishInflate() {
        // The handler is created before the layout is inflated, so it already exists by the time
        // the pattern view is bound.
        handler = new Handler();
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_inciator_pattern, this);
        bindPatternView();
    }

    public void setListener(PinViewListener listener) {
        this.listener = listener;
    }

    public void setTitleVisibility(int visibility) {
        View titleLayout = findViewById(R.id.rl_title_default_pattern);
        titleLayout.setVisibility(visibility);
    }
}
