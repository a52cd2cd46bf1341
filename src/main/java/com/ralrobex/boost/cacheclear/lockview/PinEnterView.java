package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ralrobex.boost.cacheclear.applock.AnimationIds;
import com.ralrobex.boost.cacheclear.applock.IdRes;

/**
 * A PIN entry panel from XML holding a hint (enter_passcode) and a key pad (rl_item_pin_btns).
 * Both stay hidden while it slides in; PinEnterAnimListener shows them at the end and, when
 * slideOutOnEnd is set, slides the panel straight out again.
 */
public class PinEnterView extends LinearLayout {
    View hintView;
    View buttonsView;
    boolean slideOutOnEnd = false;

    public PinEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintView = findViewById(IdRes.enter_passcode);
        buttonsView = findViewById(IdRes.rl_item_pin_btns);
    }

    /**
     * Slides the panel out to the right; it is GONE once the slide has started.
     */
    public void slideOut() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), AnimationIds.set_pin_right_out);
        startAnimation(animation);
        setVisibility(View.GONE);
    }
}
