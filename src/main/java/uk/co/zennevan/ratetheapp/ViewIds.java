/*
 * Holds int constants, one per name, all assigned in their declarations and so copied into other
 * classes as compile-time constants. Entries are ordered by name, not value, and the values fall
 * into three separate clusters. Most lie between 2131689472 and 2131689611, a group that includes
 * the notification_ entries lies between 2131690435 and 2131690456, and the three rating entries
 * use 2131690512 to 2131690514.
 */
package uk.co.zennevan.ratetheapp;

/**
 * The class is final with only static fields, and no code here creates an instance.
 */
public final class ViewIds {
    /**
     * action0 sits in the upper cluster at 2131690441, while its alphabetical neighbour action_bar
     * is 2131689597; the file's order says nothing about value order.
     */
    public static final int action0 = 2131690441;
    public static final int action_bar = 2131689597;
    /**
     * 2131689472 is the smallest value in the class. action_bar_spinner follows it at 2131689473,
     * one of several short consecutive runs scattered through the alphabetical list.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689596;
    public static final int action_bar_root = 2131689592;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689564;
    public static final int action_bar_title = 2131689563;
    public static final int action_container = 2131690435;
    public static final int action_context_bar = 2131689598;
    public static final int action_divider = 2131690445;
    public static final int action_image = 2131690436;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689594;
    public static final int action_mode_bar_stub = 2131689593;
    public static final int action_mode_close_button = 2131689565;
    public static final int action_text = 2131690437;
    public static final int actions = 2131690454;
    public static final int activity_chooser_view_content = 2131689566;
    /**
     * add, multiply, screen and the three src_ fields together occupy the consecutive values
     * 2131689510 to 2131689515, although alphabetical order scatters them.
     */
    public static final int add = 2131689515;
    public static final int alertTitle = 2131689585;
    /**
     * always, collapseActionView, ifRoom, never and withText likewise form the unbroken run
     * 2131689538 to 2131689542.
     */
    public static final int always = 2131689538;
    public static final int beginning = 2131689528;
    public static final int bottom = 2131689561;
    public static final int buttonPanel = 2131689572;
    public static final int cancel_action = 2131690442;
    public static final int checkbox = 2131689588;
    public static final int chronometer = 2131690450;
    public static final int collapseActionView = 2131689539;
    public static final int contentPanel = 2131689575;
    public static final int custom = 2131689582;
    public static final int customPanel = 2131689581;
    public static final int decor_content_parent = 2131689595;
    public static final int default_activity_button = 2131689569;
    public static final int disableHome = 2131689503;
    public static final int edit_query = 2131689599;
    public static final int end = 2131689496;
    public static final int end_padder = 2131690456;
    public static final int expand_activities_button = 2131689567;
    public static final int expanded_menu = 2131689587;
    public static final int home = 2131689479;
    public static final int homeAsUp = 2131689504;
    public static final int icon = 2131689571;
    public static final int icon_group = 2131690455;
    public static final int ifRoom = 2131689540;
    public static final int image = 2131689568;
    public static final int info = 2131690451;
    /**
     * line1 and line3 take the consecutive values 2131689482 and 2131689483, and no field named
     * line2 appears.
     */
    public static final int line1 = 2131689482;
    public static final int line3 = 2131689483;
    public static final int listMode = 2131689501;
    public static final int list_item = 2131689570;
    public static final int media_actions = 2131690444;
    public static final int middle = 2131689529;
    public static final int multiply = 2131689510;
    public static final int never = 2131689541;
    public static final int none = 2131689505;
    public static final int normal = 2131689500;
    public static final int notification_background = 2131690453;
    public static final int notification_main_column = 2131690447;
    public static final int notification_main_column_container = 2131690446;
    public static final int parentPanel = 2131689574;
    public static final int progress_circular = 2131689485;
    public static final int progress_horizontal = 2131689486;
    public static final int radio = 2131689590;
    /**
     * rating_bar, text_rating_message and text_rating_title are the only fields above 2131690456,
     * at 2131690514, 2131690513 and 2131690512, which makes them the highest values in the class.
     */
    public static final int rating_bar = 2131690514;
    public static final int right_icon = 2131690452;
    public static final int right_side = 2131690448;
    public static final int screen = 2131689511;
    public static final int scrollIndicatorDown = 2131689580;
    public static final int scrollIndicatorUp = 2131689576;
    public static final int scrollView = 2131689577;
    public static final int search_badge = 2131689601;
    public static final int search_bar = 2131689600;
    public static final int search_button = 2131689602;
    public static final int search_close_btn = 2131689607;
    public static final int search_edit_frame = 2131689603;
    public static final int search_go_btn = 2131689609;
    public static final int search_mag_icon = 2131689604;
    public static final int search_plate = 2131689605;
    public static final int search_src_text = 2131689606;
    public static final int search_voice_btn = 2131689610;
    public static final int select_dialog_listview = 2131689611;
    public static final int shortcut = 2131689589;
    public static final int showCustom = 2131689506;
    public static final int showHome = 2131689507;
    public static final int showTitle = 2131689508;
    public static final int spacer = 2131689573;
    public static final int split_action_bar = 2131689487;
    public static final int src_atop = 2131689512;
    public static final int src_in = 2131689513;
    public static final int src_over = 2131689514;
    public static final int status_bar_latest_event_content = 2131690443;
    public static final int submenuarrow = 2131689591;
    public static final int submit_area = 2131689608;
    public static final int tabMode = 2131689502;
    /**
     * text, text2 and title run from 2131689491 to 2131689493, with up at 2131689494 directly
     * after.
     */
    public static final int text = 2131689491;
    public static final int text2 = 2131689492;
    public static final int textSpacerNoButtons = 2131689579;
    public static final int text_rating_message = 2131690513;
    public static final int text_rating_title = 2131690512;
    public static final int time = 2131690449;
    public static final int title = 2131689493;
    public static final int title_template = 2131689584;
    public static final int top = 2131689562;
    public static final int topPanel = 2131689583;
    public static final int up = 2131689494;
    public static final int useLogo = 2131689509;
    public static final int withText = 2131689542;
    /**
     * wrap_content, at 2131689517, is the last entry by name, and no field holds 2131689516.
     */
    public static final int wrap_content = 2131689517;
}
