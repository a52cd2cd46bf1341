/*
 * Gathers the app's colour resource ids so code can read them through ColorIds instead of R. Each
 * field is set once, when the class is initialised, from the R.color field of the same name. It
 * holds the resource id, not the colour itself, so a caller still gets the colour value through
 * the resources or a context.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * Colour resource ids read by code.
 */
public final class ColorIds {
    /**
     * Field names copy the resource names exactly. Renaming a colour resource breaks the R
     * reference on its line until that reference is updated. The field name can stay as it is, so
     * callers keep compiling.
     */
    public static final int blue_1ca0ec = R.color.blue_1ca0ec;
    public static final int category_title_color = R.color.category_title_color;
    public static final int clean_anim_icon_bg_1 = R.color.clean_anim_icon_bg_1;
    public static final int clean_anim_icon_bg_2 = R.color.clean_anim_icon_bg_2;
    public static final int fm_bg_color = R.color.fm_bg_color;
    public static final int grey_999999 = R.color.grey_999999;
    public static final int home_common_title_bg = R.color.home_common_title_bg;
    public static final int home_remcommend_item_color_3 = R.color.home_remcommend_item_color_3;
    public static final int module_bg_advancedclean = R.color.module_bg_advancedclean;
    public static final int module_bg_batterysaver = R.color.module_bg_batterysaver;
    public static final int module_bg_cpucooler = R.color.module_bg_cpucooler;
    public static final int module_bg_photoclean = R.color.module_bg_photoclean;
    public static final int module_bg_prokey = R.color.module_bg_prokey;
    public static final int module_bg_skinmanager = R.color.module_bg_skinmanager;
    public static final int module_bg_slimuninstall = R.color.module_bg_slimuninstall;
    public static final int module_bg_startup = R.color.module_bg_startup;
    public static final int module_bg_systeminfo = R.color.module_bg_systeminfo;
    public static final int module_bg_timer = R.color.module_bg_timer;
    public static final int module_bg_whatsapp = R.color.module_bg_whatsapp;
    public static final int setting_category_color = R.color.setting_category_color;
    public static final int theme_color_2979FF = R.color.theme_color_2979FF;
    public static final int v8_common_bg = R.color.v8_common_bg;
    public static final int v8_common_title_bg = R.color.v8_common_title_bg;
    public static final int v8_tool_icon_bg_grey = R.color.v8_tool_icon_bg_grey;
    public static final int v8_tool_icon_grey = R.color.v8_tool_icon_grey;
    /**
     * white and white_ffffff point at two separate resources, each with its own id. Code that
     * compares ids treats them as different values.
     */
    public static final int white = R.color.white;
    public static final int white_ffffff = R.color.white_ffffff;
}
