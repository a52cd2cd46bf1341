/*
 * Each field copies the id of the R.id entry with the same name. R.id values identify views, so
 * one only finds a view inside a layout that declares that id.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * View ids read by the app lock code.
 */
public final class IdRes {
    /**
     * An id that the inflated layout does not contain makes a view lookup return null, so each
     * field used here must match an id in the layout the caller inflated.
     */
    public static final int background_layout = R.id.background_layout;
    public static final int click_area_exce = R.id.click_area_exce;
    public static final int disg_exception_packagename = R.id.disg_exception_packagename;
    public static final int enter_passcode = R.id.enter_passcode;
    public static final int iv_finger_press = R.id.iv_finger_press;
    public static final int iv_logo = R.id.iv_logo;
    public static final int iv_off = R.id.iv_off;
    public static final int iv_on = R.id.iv_on;
    public static final int locked_app_icon = R.id.locked_app_icon;
    public static final int locked_app_name = R.id.locked_app_name;
    public static final int lockPattern = R.id.lockPattern;
    public static final int nine_state_textview = R.id.nine_state_textview;
    public static final int parent_layout = R.id.parent_layout;
    /**
     * The ten keypad ids are listed from pin_btn0 to pin_btn9 in digit order, but R.id values are
     * assigned by the build, so code must not rely on them being consecutive numbers.
     */
    public static final int pin_btn0 = R.id.pin_btn0;
    public static final int pin_btn1 = R.id.pin_btn1;
    public static final int pin_btn2 = R.id.pin_btn2;
    public static final int pin_btn3 = R.id.pin_btn3;
    public static final int pin_btn4 = R.id.pin_btn4;
    public static final int pin_btn5 = R.id.pin_btn5;
    public static final int pin_btn6 = R.id.pin_btn6;
    public static final int pin_btn7 = R.id.pin_btn7;
    public static final int pin_btn8 = R.id.pin_btn8;
    public static final int pin_btn9 = R.id.pin_btn9;
    /**
     * The same holds for the four step ids and pin_step_group: look each one up through its own
     * field, never by adding an offset to pin_step_1.
     */
    public static final int pin_step_1 = R.id.pin_step_1;
    public static final int pin_step_2 = R.id.pin_step_2;
    public static final int pin_step_3 = R.id.pin_step_3;
    public static final int pin_step_4 = R.id.pin_step_4;
    public static final int pin_step_group = R.id.pin_step_group;
    public static final int pin_title_layout = R.id.pin_title_layout;
    public static final int pin_unlock_clean = R.id.pin_unlock_clean;
    public static final int pin_view = R.id.pin_view;
    public static final int rl_exception_exit = R.id.rl_exception_exit;
    public static final int rl_fingerprint = R.id.rl_fingerprint;
    public static final int rl_item_pin_btns = R.id.rl_item_pin_btns;
    public static final int rl_unlock_disguise = R.id.rl_unlock_disguise;
}
