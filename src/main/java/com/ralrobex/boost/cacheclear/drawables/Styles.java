/*
 * Collects style resource ids from R.style so code can read theme ids through Styles. Each field
 * holds an int id, which the resources resolve when the style is applied.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * Style resource ids read by code.
 */
public final class Styles {
    public static final int MainTheme = R.style.MainTheme;
    public static final int MainThemeBlueQ = R.style.MainThemeBlueQ;
    public static final int MainThemeGreyT = R.style.MainThemeGreyT;
    public static final int MainThemePinkL = R.style.MainThemePinkL;
    public static final int MainThemeBlueH = R.style.MainThemeBlueH;
}
