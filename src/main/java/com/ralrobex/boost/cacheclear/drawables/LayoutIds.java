/*
 * Holds only static int constants, one per layout name. The names run alphabetically and the
 * values rise strictly from top to bottom, so no two fields share a value. The class is final and
 * keeps no instance state.
 */
package com.ralrobex.boost.cacheclear.drawables;

/**
 * Declares layout resource IDs referenced by code.
 */
public final class LayoutIds {
    /**
     * Fields with a constant initializer are compile-time constants: javac copies their values
     * into every class that reads them. Changing a value here therefore only takes effect after
     * the classes that use it are recompiled.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_alert_dialog_title_material = 2130903051;
    public static final int abc_dialog_title_material = 2130903052;
    public static final int abc_expanded_menu_layout = 2130903053;
    public static final int abc_list_menu_item_checkbox = 2130903054;
    public static final int abc_list_menu_item_icon = 2130903055;
    public static final int abc_list_menu_item_layout = 2130903056;
    public static final int abc_list_menu_item_radio = 2130903057;
    public static final int abc_popup_menu_header_item_layout = 2130903058;
    public static final int abc_popup_menu_item_layout = 2130903059;
    public static final int abc_screen_content_include = 2130903060;
    public static final int abc_screen_simple = 2130903061;
    public static final int abc_screen_simple_overlay_action_mode = 2130903062;
    public static final int abc_screen_toolbar = 2130903063;
    public static final int abc_search_dropdown_item_icons_2line = 2130903064;
    public static final int abc_search_view = 2130903065;
    public static final int abc_select_dialog_material = 2130903066;
    public static final int action_item_horizontal = 2130903068;
    public static final int action_item_vertical = 2130903069;
    public static final int activity_onekey_clean = 2130903083;
    public static final int activity_photo_detail = 2130903085;
    public static final int activity_unlock_window = 2130903098;
    public static final int ad_unit = 2130903100;
    public static final int base_checkbox = 2130903122;
    public static final int base_progressbar = 2130903123;
    public static final int base_statusbar = 2130903124;
    public static final int base_statusbar2 = 2130903125;
    public static final int base_statusbar_text = 2130903126;
    public static final int base_titlebar = 2130903127;
    public static final int base_titlebar2 = 2130903128;
    public static final int base_titlebar3 = 2130903129;
    public static final int base_toolbar2 = 2130903130;
    public static final int base_toolbar_button = 2130903131;
    public static final int base_toolbar_button2 = 2130903132;
    public static final int base_toolbar_checkbox = 2130903133;
    public static final int boost_toolbar_btn_neutral = 2130903146;
    public static final int bottom_button_layout = 2130903147;
    public static final int clean_title_layout = 2130903163;
    public static final int common_bottom_single_button = 2130903166;
    public static final int common_checkbox = 2130903167;
    public static final int common_empty_layout = 2130903168;
    public static final int common_preference_item_layout = 2130903169;
    public static final int common_progressbar = 2130903170;
    public static final int common_status_bar = 2130903172;
    public static final int common_status_bar2 = 2130903173;
    public static final int common_tab_indicator = 2130903174;
    public static final int common_title_layout = 2130903175;
    public static final int cpu_activity_statusbar = 2130903180;
    public static final int cpu_activity_statusbar_text = 2130903181;
    public static final int cpu_activity_titlebar = 2130903182;
    public static final int cpu_activity_toolbar = 2130903183;
    public static final int cpu_activity_toolbar_button = 2130903184;
    public static final int custom_toast = 2130903188;
    /**
     * A blank final assigned in the static block below, so unlike its neighbours it is not a
     * constant variable. Its value is read at run time rather than inlined, and it cannot be used
     * as a switch case label or in an annotation.
     */
    public static final int dialog_downing_layout;
    public static final int dialog_rate_five_stars = 2130903191;
    public static final int diy_titlebar = 2130903193;
    public static final int diy_toast_layout = 2130903194;
    public static final int empty_layout = 2130903206;
    public static final int empty_preference_layout = 2130903207;
    public static final int header_layout = 2130903214;
    public static final int home_titlebar = 2130903221;
    public static final int horiz_separator = 2130903223;
    public static final int info_status_base = 2130903242;
    public static final int junk_pic_similar_list_header_item = 2130903249;
    public static final int large_files_activity_statusbar = 2130903250;
    public static final int large_files_activity_titlebar = 2130903251;
    public static final int loading_layout = 2130903274;
    public static final int loading_layout2 = 2130903275;
    public static final int main_titlebar_ad = 2130903286;
    public static final int md_dialog_basic = 2130903287;
    public static final int md_dialog_custom = 2130903288;
    public static final int md_dialog_input = 2130903289;
    public static final int md_dialog_list = 2130903290;
    public static final int md_dialog_progress = 2130903291;
    public static final int md_dialog_progress_indeterminate = 2130903292;
    public static final int md_dialog_progress_indeterminate_horizontal = 2130903293;
    public static final int md_listitem = 2130903294;
    public static final int md_listitem_multichoice = 2130903295;
    public static final int md_listitem_singlechoice = 2130903296;
    public static final int md_simplelist_item = 2130903297;
    public static final int md_stub_actionbuttons = 2130903298;
    public static final int md_stub_inputpref = 2130903299;
    public static final int md_stub_progress = 2130903300;
    public static final int md_stub_progress_indeterminate = 2130903301;
    public static final int md_stub_progress_indeterminate_horizontal = 2130903302;
    public static final int md_stub_titleframe = 2130903303;
    public static final int notification_action = 2130903304;
    public static final int notification_action_tombstone = 2130903305;
    public static final int notification_media_action = 2130903307;
    public static final int notification_media_cancel_action = 2130903308;
    public static final int notification_template_big_media = 2130903309;
    public static final int notification_template_big_media_custom = 2130903310;
    public static final int notification_template_big_media_narrow = 2130903311;
    public static final int notification_template_big_media_narrow_custom = 2130903312;
    public static final int notification_template_custom_big = 2130903313;
    public static final int notification_template_icon_group = 2130903314;
    public static final int notification_template_lines_media = 2130903315;
    public static final int notification_template_media = 2130903316;
    public static final int notification_template_media_custom = 2130903317;
    public static final int notification_template_part_chronometer = 2130903318;
    public static final int notification_template_part_time = 2130903319;
    public static final int photo_detail_item_view = 2130903325;
    public static final int photo_horizontallistview_detail_item_view = 2130903326;
    public static final int place_holder_header = 2130903328;
    public static final int popup_horizontal = 2130903329;
    public static final int popup_vertical = 2130903330;
    public static final int preference_item_checkbox_layout = 2130903332;
    public static final int preference_item_layout = 2130903333;
    public static final int preference_item_layout2 = 2130903334;
    public static final int progress_button = 2130903335;
    public static final int push_message_layout = 2130903336;
    public static final int ratetheapp_layout = 2130903338;
    /**
     * A blank final like dialog_downing_layout, assigned in the static block; the same limits
     * apply to its use in switch labels and annotations.
     */
    public static final int require_sd_access_layout;
    public static final int require_usage_access_layout = 2130903344;
    public static final int result_anim_layout = 2130903347;
    public static final int result_item_complete = 2130903355;
    public static final int rom_activity_titlebar = 2130903380;
    public static final int select_dialog_item_material = 2130903381;
    public static final int select_dialog_multichoice_material = 2130903382;
    public static final int select_dialog_singlechoice_material = 2130903383;
    public static final int setting_list_item_app = 2130903387;
    public static final int setting_list_item_title = 2130903388;
    public static final int sliding_tabs = 2130903393;
    public static final int startup_activity_header_layout = 2130903400;
    public static final int startup_activity_titlebar = 2130903401;
    public static final int startup_fragment_statusbar = 2130903402;
    public static final int startup_fragment_statusbar_progressbar = 2130903403;
    public static final int startupadd_activity_statusbar = 2130903404;
    public static final int startupadd_activity_titlebar = 2130903405;
    public static final int support_simple_spinner_dropdown_item = 2130903406;
    public static final int system_cache_titlebar = 2130903407;
    public static final int system_fragment = 2130903408;
    public static final int tab_home_indicator = 2130903409;
    /**
     * Also assigned in the static block and read at run time, not inlined.
     */
    public static final int tab_indicator;
    public static final int tooltip = 2130903421;
    public static final int v8_base_statusbar2 = 2130903424;
    public static final int v8_base_titlebar2 = 2130903425;
    public static final int v8_base_titlebar3 = 2130903426;
    public static final int v8_preference_item_checkbox_layout = 2130903427;
    public static final int v8_preference_item_layout2 = 2130903428;
    public static final int webview = 2130903430;
    public static final int webview_title_layout = 2130903431;
    public static final int whitelist_appbar = 2130903436;
    public static final int whitelist_header = 2130903438;
    public static final int whitelist_progressbar = 2130903440;
    public static final int whitelist_sliding_tabs = 2130903441;
    public static final int whitelist_statusbar = 2130903442;

    static {
        // Each blank final above must be assigned exactly once here; leaving one out is a compile
        // error. The block runs when the class initializes, on first use of one of these three
        // fields.
        dialog_downing_layout = 2130903189;
        // Keeps the ascending order: 2130903343 falls between ratetheapp_layout (2130903338) and
        // require_usage_access_layout (2130903344).
        require_sd_access_layout = 2130903343;
        // Keeps the ascending order: 2130903410 falls between tab_home_indicator (2130903409) and
        // tooltip (2130903421).
        tab_indicator = 2130903410;
    }
}
