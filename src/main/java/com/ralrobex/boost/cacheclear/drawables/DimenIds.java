/*
 * Holds dimension resource ids copied from R.dimen. Each field is an id, not a size, so callers
 * still get the pixel value through the resources.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * Dimension resource ids read by code.
 */
public final class DimenIds {
    public static final int setting_category_height_dimen = R.dimen.setting_category_height_dimen;
    public static final int setting_category_size_dimen = R.dimen.setting_category_size_dimen;
    public static final int sixteen_dp = R.dimen.sixteen_dp;
}
