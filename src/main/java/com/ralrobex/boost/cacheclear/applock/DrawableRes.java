package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * Drawable resource ids read by the app lock code.
 */
public final class DrawableRes {
    public static final int btn_appbar_more = R.drawable.btn_appbar_more;
    public static final int icon_bell_bule = R.drawable.icon_bell_bule;
    public static final int white_pin_ic_normal = R.drawable.white_pin_ic_normal;
    public static final int white_pin_ic_press = R.drawable.white_pin_ic_press;
}
