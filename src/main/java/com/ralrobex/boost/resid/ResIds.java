/*
 * Holds named int constants, so other code can use these numbers by name instead of as literals.
 * Most fields get their value in the declaration, which makes each one a compile-time constant
 * that the compiler copies into every class using it. The twelve fields declared without a value
 * are set in the static block at the end instead. Their values are read from ResIds at run time
 * once the class is initialized. Names run in character-code order, and the numbers do not follow
 * that order.
 */
package com.ralrobex.boost.resid;

/**
 * The class is final, so no subclass can add or hide constants; every member is static and is read
 * as ResIds.NAME.
 */
public final class ResIds {

    /**
     * The uppercase names come first because the list sorts by character code, where 'A' to 'Z'
     * come before 'a' to 'z'. A new name belongs at its sorted place.
     */
    public static final int ALT = 2131689532;
    public static final int CTRL = 2131689533;
    public static final int FUNCTION = 2131689534;
    public static final int META = 2131689535;
    public static final int SHIFT = 2131689536;
    public static final int SYM = 2131689537;
    /**
     * action0 sorts ahead of action_bar because '0' has a lower character code than '_'.
     */
    public static final int action0 = 2131690441;
    public static final int action_bar = 2131689597;
    /**
     * The values are not sorted with the names: this ninth entry holds 2131689472, which is lower
     * than ALT's 2131689532 at the top.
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
    public static final int action_ll = 2131690371;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689594;
    public static final int action_mode_bar_stub = 2131689593;
    public static final int action_mode_close_button = 2131689565;
    public static final int action_text = 2131690437;
    public static final int action_tv_admob = 2131690370;
    public static final int actions = 2131690454;
    public static final int activity_chooser_view_content = 2131689566;
    public static final int ad_action_ll = 2131690368;
    public static final int ad_content_ll = 2131690740;
    /**
     * This field is a blank final assigned in the static block, so it is not a constant variable.
     * Callers read it at run time and cannot use it as a switch case label, unlike the fields with
     * inline values.
     */
    public static final int ad_layout;
    /**
     * ad_layout_admob and ad_media are blank finals too, and get their values from the static
     * block.
     */
    public static final int ad_layout_admob;
    public static final int ad_media;
    public static final int ad_rel_admob = 2131690359;
    public static final int ad_rel_admob_content = 2131690352;
    public static final int ad_tv = 2131690367;
    public static final int add = 2131689515;
    public static final int adunit_button_admob_close = 2131690363;
    public static final int adunit_button_admob_install = 2131690364;
    public static final int adunit_button_admob_install2 = 2131690365;
    public static final int adunit_button_ll_admob = 2131690362;
    /**
     * This one is assigned in the static block, while its neighbour adunit_button_ok_ll has an
     * inline value, so the two kinds of field sit side by side in the list.
     */
    public static final int adunit_button_ok;
    public static final int adunit_button_ok_ll = 2131690741;
    /**
     * adunit_button_tv and adunit_button_tv_admob are also set in the static block;
     * adunit_button_tv_close below is an ordinary inline constant.
     */
    public static final int adunit_button_tv;
    public static final int adunit_button_tv_admob;
    public static final int adunit_button_tv_close = 2131690366;
    public static final int adunit_button_tv_giftbox = 2131690369;
    public static final int alertTitle = 2131689585;
    public static final int always = 2131689538;
    public static final int async = 2131689524;
    public static final int beginning = 2131689528;
    public static final int blocking = 2131689525;
    public static final int bottom = 2131689561;
    public static final int buttonDefaultNegative = 2131690431;
    public static final int buttonDefaultNeutral = 2131690430;
    public static final int buttonDefaultPositive = 2131690432;
    public static final int buttonPanel = 2131689572;
    public static final int cancel_action = 2131690442;
    public static final int center = 2131689495;
    public static final int checkbox = 2131689588;
    public static final int chronometer = 2131690450;
    public static final int collapseActionView = 2131689539;
    public static final int content = 2131689620;
    public static final int contentListView = 2131690428;
    public static final int contentListViewFrame = 2131690427;
    public static final int contentPanel = 2131689575;
    public static final int contentScrollView = 2131690423;
    public static final int control = 2131690429;
    public static final int custom = 2131689582;
    public static final int customPanel = 2131689581;
    public static final int customViewFrame = 2131690425;
    public static final int custom_toast_ll = 2131690071;
    public static final int custom_toast_tv = 2131690072;
    /**
     * cw_90 comes after cw_270 below because names compare as text, one character at a time, and
     * '9' is greater than '2'.
     */
    public static final int cw_0 = 2131689549;
    public static final int cw_180 = 2131689550;
    public static final int cw_270 = 2131689551;
    public static final int cw_90 = 2131689552;
    public static final int decor_content_parent = 2131689595;
    public static final int default_activity_button = 2131689569;
    public static final int disableHome = 2131689503;
    public static final int divider_iv = 2131689630;
    public static final int edit_query = 2131689599;
    public static final int end = 2131689496;
    public static final int end_padder = 2131690456;
    public static final int exit_admob = 2131690360;
    public static final int exit_closeIcon = 2131690358;
    /**
     * expand_activities_button sorts before expanded_menu because '_' (95) is lower than 'e'
     * (101).
     */
    public static final int expand_activities_button = 2131689567;
    public static final int expanded_menu = 2131689587;
    public static final int fgelv_tag_changed_visibility = 2131689478;
    public static final int forever = 2131689526;
    public static final int home = 2131689479;
    public static final int homeAsUp = 2131689504;
    public static final int icon = 2131689571;
    public static final int icon_group = 2131690455;
    public static final int iconics_tag_id = 2131689480;
    public static final int ifRoom = 2131689540;
    public static final int image = 2131689568;
    public static final int info = 2131690451;
    public static final int italic = 2131689527;
    public static final int item_ll = 2131689629;
    public static final int item_touch_helper_previous_elevation = 2131689481;
    public static final int iv_icon = 2131689627;
    public static final int label = 2131690433;
    public static final int line1 = 2131689482;
    public static final int line3 = 2131689483;
    public static final int linear = 2131689553;
    public static final int listMode = 2131689501;
    public static final int list_item = 2131689570;
    public static final int lottie_layer_name = 2131689484;
    public static final int media_actions = 2131690444;
    public static final int message = 2131689993;
    public static final int middle = 2131689529;
    public static final int minMax = 2131690426;
    public static final int multiply = 2131689510;
    /**
     * The six nativeAd fields starting here are blank finals set in the static block. Giving one a
     * value here as well would not compile, since a final field may be assigned only once.
     */
    public static final int nativeAdBody;
    public static final int nativeAdBody_admob;
    public static final int nativeAdIcon;
    public static final int nativeAdIcon_admob;
    public static final int nativeAdTitle;
    public static final int nativeAdTitle_admob;
    public static final int never = 2131689541;
    public static final int none = 2131689505;
    public static final int normal = 2131689500;
    public static final int notification_background = 2131690453;
    public static final int notification_main_column = 2131690447;
    public static final int notification_main_column_container = 2131690446;
    public static final int parentPanel = 2131689574;
    public static final int placeholder = 2131690492;
    public static final int progress_circular = 2131689485;
    public static final int progress_horizontal = 2131689486;
    public static final int radial = 2131689554;
    public static final int radio = 2131689590;
    public static final int rating_bar = 2131690514;
    public static final int restart = 2131689547;
    public static final int reverse = 2131689548;
    public static final int right_icon = 2131690452;
    public static final int right_side = 2131690448;
    public static final int root = 2131690424;
    public static final int screen = 2131689511;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView sort before scroller because the
     * uppercase 'I' and 'V' come before the lowercase 'e'.
     */
    public static final int scrollIndicatorDown = 2131689580;
    public static final int scrollIndicatorUp = 2131689576;
    public static final int scrollView = 2131689577;
    public static final int scroller = 2131690493;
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
    public static final int start = 2131689497;
    public static final int status_bar_latest_event_content = 2131690443;
    public static final int strong = 2131689530;
    public static final int submenuarrow = 2131689591;
    public static final int submit_area = 2131689608;
    public static final int tabMode = 2131689502;
    /**
     * text2 follows text and precedes textSpacerNoButtons, since '2' (50) is lower than 'S' (83).
     */
    public static final int text = 2131689491;
    public static final int text2 = 2131689492;
    public static final int textSpacerNoButtons = 2131689579;
    public static final int textSpacerNoTitle = 2131689578;
    public static final int text_rating_message = 2131690513;
    public static final int text_rating_title = 2131690512;
    public static final int time = 2131690449;
    /**
     * tipsTitle sorts before title because 'p' comes before 't'.
     */
    public static final int tipsTitle = 2131690361;
    public static final int title = 2131689493;
    public static final int titleDividerNoCustom = 2131689586;
    public static final int titleFrame = 2131690434;
    public static final int title_template = 2131689584;
    public static final int top = 2131689562;
    public static final int topPanel = 2131689583;
    public static final int tracks = 2131690494;
    public static final int tv_title = 2131689628;
    public static final int uniform = 2131689516;
    public static final int unlock_boost_dialog_button = 2131690372;
    public static final int up = 2131689494;
    public static final int useLogo = 2131689509;
    public static final int weak = 2131689531;
    public static final int withText = 2131689542;
    /**
     * This is the last entry with an inline value; everything after it is the static initializer.
     */
    public static final int wrap_content = 2131689517;

    static {
        // Runs once, when ResIds is initialized, for example on the first read of one of these
        // twelve fields. Each blank final must be assigned exactly once here, or the class does
        // not compile.
        ad_layout = 2131689713;
        ad_layout_admob = 2131690350;
        ad_media = 2131690351;
        adunit_button_ok = 2131690357;
        adunit_button_tv = 2131689788;
        adunit_button_tv_admob = 2131690354;
        // The order of these assignments does not matter, because none of them reads another
        // field.
        nativeAdBody = 2131689783;
        nativeAdBody_admob = 2131690356;
        nativeAdIcon = 2131689781;
        nativeAdIcon_admob = 2131690353;
        nativeAdTitle = 2131689782;
        nativeAdTitle_admob = 2131690355;
    }
}
