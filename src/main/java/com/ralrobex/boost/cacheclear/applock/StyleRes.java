package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * Style resource ids read by the app lock code.
 */
public final class StyleRes {
    public static final int AnimationPopupwindow = R.style.AnimationPopupwindow;
}
