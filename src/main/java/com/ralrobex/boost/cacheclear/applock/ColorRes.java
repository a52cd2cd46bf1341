package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * Colour resource ids read by the app lock code.
 */
public final class ColorRes {
    public static final int action_bar_bg_color = R.color.action_bar_bg_color;
    public static final int white = R.color.white;
}
