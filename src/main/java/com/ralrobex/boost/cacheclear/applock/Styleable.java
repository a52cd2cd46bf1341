package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * Styleable attribute arrays read by the app lock views.
 */
public final class Styleable {
    public static final int[] SettingsItemView = R.styleable.SettingsItemView;
}
