/*
 * Holds int constants, one per layout name, all assigned in their declarations. Each is therefore
 * a compile-time constant that other classes copy in when compiled, so changing a value here
 * reaches those classes only after they are recompiled.
 */
package uk.co.zennevan.ratetheapp;

/**
 * The class is final with only static fields, and no code here creates an instance.
 */
public final class LayoutIds {
    /**
     * Values run up by one from 2130903040 through abc_alert_dialog_material at 2130903050. The
     * next entry jumps to 2130903052, so no field holds 2130903051, and the run then continues
     * without gaps to 2130903066.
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
    /**
     * A second block starts at 2130903304. 2130903306 is skipped between the tombstone action and
     * the media action, after which values rise by one through 2130903319.
     */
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
    /**
     * After the notification block the values are sparse: 2130903338 here, a consecutive trio from
     * 2130903381 to 2130903383, and 2130903406 last.
     */
    public static final int ratetheapp_layout = 2130903338;
    public static final int select_dialog_item_material = 2130903381;
    public static final int select_dialog_multichoice_material = 2130903382;
    public static final int select_dialog_singlechoice_material = 2130903383;
    public static final int support_simple_spinner_dropdown_item = 2130903406;
}
