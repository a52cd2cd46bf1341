package com.ralrobex.boost.cacheclear.notification;

import android.view.View;

import com.a.c.a_2;

/**
 * Passed on the cancel path of handleTouchUp for the dragged view.
 */
class SlideOutAnimatorListener extends com.a.a.c {
    final SwipeDismissTouchListener owner;
    final View view;

    SlideOutAnimatorListener(SwipeDismissTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void b(com.a.a.a animation) {
        a_2.f(view, 0.0F);
        a_2.a(view, 1.0F);
    }
}
