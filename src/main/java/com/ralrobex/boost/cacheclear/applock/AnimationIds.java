/*
 * Holds integer ids for animation resources as public static final int constants, one per
 * animation name, for other classes to pass to AnimationUtils.loadAnimation. AppListLoadCallback
 * loads list_item_anim for the app list's row animation, and PasswordConfirmClickListener loads
 * shake_y to shake the hint. The class has no methods and no state beyond these constants, so no
 * call order matters.
 */
package com.ralrobex.boost.cacheclear.applock;

// Animation resource ids
public final class AnimationIds {
    /**
     * The run starts here, and each later field is exactly one higher than the field above it, in
     * the alphabetical order of the names. For example, abc_fade_out is 2130968577, one past this
     * value, and shake_y is 2130968667, one past shake.
     */
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_grow_fade_in_from_bottom = 2130968578;
    public static final int abc_popup_enter = 2130968579;
    public static final int abc_popup_exit = 2130968580;
    public static final int abc_shrink_fade_out_from_bottom = 2130968581;
    public static final int abc_slide_in_bottom = 2130968582;
    public static final int abc_slide_in_top = 2130968583;
    public static final int abc_slide_out_bottom = 2130968584;
    public static final int abc_slide_out_top = 2130968585;
    public static final int alpha_in = 2130968586;
    public static final int alpha_out = 2130968587;
    public static final int anim_ad_rotate = 2130968588;
    public static final int anim_back_close_rotate = 2130968589;
    public static final int anim_back_open_rotate = 2130968590;
    public static final int anim_bottom_in = 2130968591;
    public static final int anim_bottom_in_2 = 2130968592;
    public static final int anim_bottom_out = 2130968593;
    public static final int anim_left_slide_in = 2130968594;
    public static final int anim_left_slide_out = 2130968595;
    public static final int anim_right_slide_in = 2130968596;
    public static final int anim_right_slide_out = 2130968597;
    public static final int back = 2130968598;
    public static final int card_out = 2130968599;
    public static final int card_scale = 2130968600;
    public static final int clean_result_in_anim = 2130968601;
    public static final int clean_rotate_anim = 2130968602;
    public static final int clean_scale_anim = 2130968603;
    public static final int clean_scale_icon_anim = 2130968604;
    public static final int cooler_rotate = 2130968605;
    public static final int cycle_7 = 2130968606;
    public static final int decelerate_cubic = 2130968607;
    public static final int disappear = 2130968608;
    public static final int fade_in = 2130968609;
    public static final int front = 2130968610;
    public static final int grid_anim = 2130968611;
    public static final int grow_from_bottom = 2130968612;
    public static final int grow_from_bottomleft_to_topright = 2130968613;
    public static final int grow_from_bottomright_to_topleft = 2130968614;
    public static final int grow_from_top = 2130968615;
    public static final int grow_from_topleft_to_bottomright = 2130968616;
    public static final int grow_from_topright_to_bottomleft = 2130968617;
    public static final int guide_anim = 2130968618;
    public static final int guide_first_step_title_anim = 2130968619;
    public static final int iamge_push_bottom_in = 2130968620;
    public static final int iamge_push_bottom_out = 2130968621;
    public static final int icon_animation_left = 2130968622;
    public static final int icon_animation_right = 2130968623;
    public static final int icon_animation_top = 2130968624;
    public static final int icon_name_out_am = 2130968625;
    public static final int in_am = 2130968626;
    /**
     * AppListLoadCallback.onResult loads this id and wraps it in a LayoutAnimationController so
     * list rows animate one after another. It is a separate id from list_item_animation on the
     * next line, so swapping one for the other changes which resource loads.
     */
    public static final int list_item_anim = 2130968627;
    public static final int list_item_animation = 2130968628;
    public static final int listview_anim = 2130968629;
    public static final int loading = 2130968630;
    public static final int main_fade_in = 2130968631;
    public static final int main_fade_out = 2130968632;
    public static final int main_rotate = 2130968633;
    public static final int my_anticipate_interpolator = 2130968634;
    public static final int my_icon_overshoot_interpolator = 2130968635;
    public static final int my_overshoot_interpolator = 2130968636;
    public static final int null_anim = 2130968637;
    public static final int one_key_shortcut_anim = 2130968638;
    public static final int out_am = 2130968639;
    public static final int pinbtn_enter_alpha = 2130968640;
    public static final int pinbtn_enter_scale = 2130968641;
    public static final int pinbtn_up_alpha = 2130968642;
    public static final int popup_enter = 2130968643;
    public static final int popup_exit = 2130968644;
    public static final int popwindow_fade_in = 2130968645;
    public static final int popwindow_fade_out = 2130968646;
    public static final int progress_rotate = 2130968647;
    public static final int pump_bottom = 2130968648;
    public static final int pump_top = 2130968649;
    public static final int push_bottom_in = 2130968650;
    public static final int push_bottom_out = 2130968651;
    public static final int rail = 2130968652;
    public static final int result_fade_in = 2130968653;
    public static final int result_fade_out = 2130968654;
    public static final int result_rotate = 2130968655;
    public static final int result_view_in = 2130968656;
    public static final int scan_down = 2130968657;
    public static final int scan_up = 2130968658;
    public static final int set_pin_in_anim = 2130968659;
    public static final int set_pin_right_out = 2130968660;
    public static final int setting_email = 2130968661;
    public static final int setting_popwindow_downward_disable = 2130968662;
    public static final int setting_popwindow_downward_enable = 2130968663;
    public static final int setting_popwindow_upward_disable = 2130968664;
    public static final int setting_popwindow_upward_enable = 2130968665;
    /**
     * shake and shake_y are two distinct ids, 2130968666 and 2130968667.
     * PasswordConfirmClickListener uses shake_y for the hint view.
     */
    public static final int shake = 2130968666;
    public static final int shake_y = 2130968667;
    public static final int share_dialog_enter_anim = 2130968668;
    public static final int shortcut_boost = 2130968669;
    public static final int shortcut_onekey = 2130968670;
    public static final int shrink_from_bottom = 2130968671;
    public static final int shrink_from_bottomleft_to_topright = 2130968672;
    public static final int shrink_from_bottomright_to_topleft = 2130968673;
    public static final int shrink_from_top = 2130968674;
    public static final int shrink_from_topleft_to_bottomright = 2130968675;
    public static final int shrink_from_topright_to_bottomleft = 2130968676;
    public static final int slide_in_bottom = 2130968677;
    public static final int slide_out_down = 2130968678;
    public static final int slide_up = 2130968679;
    public static final int spb_interpolator = 2130968680;
    public static final int splash_icon = 2130968681;
    public static final int splash_textview = 2130968682;
    public static final int tab_clean_scale_anim = 2130968683;
    public static final int tooltip_enter = 2130968684;
    public static final int tooltip_exit = 2130968685;
    public static final int translate_fade_in = 2130968686;
    public static final int unlock_window_in_anim = 2130968687;
    /**
     * The run ends here at 2130968688, which is 112 past abc_fade_in, so there are 113 distinct
     * ids. Any new field needs a value unique in this class, because loadAnimation resolves by id
     * alone. Two equal values would load the same animation, and an id with no matching resource
     * makes loadAnimation throw Resources.NotFoundException.
     */
    public static final int upgrade_loader_rotate = 2130968688;
}
