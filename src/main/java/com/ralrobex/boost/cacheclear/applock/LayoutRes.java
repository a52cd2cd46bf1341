/*
 * Each field copies the id of the R.layout entry with the same name; passing one to an inflater
 * builds that layout, and the class holds nothing else.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * Layout resource ids read by the app lock code.
 */
public final class LayoutRes {
    public static final int activity_pattern_unlock = R.layout.activity_pattern_unlock;
    public static final int activity_pin_unlock = R.layout.activity_pin_unlock;
    public static final int item_lock_btn = R.layout.item_lock_btn;
    public static final int item_pin_btns = R.layout.item_pin_btns;
    public static final int layout_pin_pwd = R.layout.layout_pin_pwd;
    public static final int set_pattern_layout = R.layout.set_pattern_layout;
}
