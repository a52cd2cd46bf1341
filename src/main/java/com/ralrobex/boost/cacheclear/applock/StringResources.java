package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * String resource ids read by the PIN views.
 */
public final class StringResources {
    public static final int pin_confirm = R.string.pin_confirm;
    public static final int pin_set_first = R.string.pin_set_first;
}
