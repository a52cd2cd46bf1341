/*
 * Each field holds the id of the R.string entry with the same name, so the app lock code can refer
 * to these strings through this one class; it declares no methods and holds no state beyond these
 * ints.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.R;

/**
 * String resource ids read by the app lock code.
 */
public final class AppIdConstants {
    /**
     * These are ids, not text: a caller must resolve them through Resources or a Context to get
     * the string, and they are valid only for this app's own package.
     */
    public static final int app_protected_content = R.string.app_protected_content;
    public static final int app_protected_title = R.string.app_protected_title;
    /**
     * The fields from here through com_whatsapp, plus jp_naver_line_android and kik_android below,
     * have names shaped like app package names, but their values are string ids, not the package
     * names themselves.
     */
    public static final int com_android_contacts = R.string.com_android_contacts;
    public static final int com_android_gallery3d = R.string.com_android_gallery3d;
    public static final int com_android_mms = R.string.com_android_mms;
    public static final int com_android_phone = R.string.com_android_phone;
    public static final int com_android_settings = R.string.com_android_settings;
    public static final int com_android_vending = R.string.com_android_vending;
    public static final int com_cooliris_media = R.string.com_cooliris_media;
    public static final int com_facebook_katana = R.string.com_facebook_katana;
    public static final int com_facebook_orca = R.string.com_facebook_orca;
    public static final int com_instagram_android = R.string.com_instagram_android;
    public static final int com_jb_gosms = R.string.com_jb_gosms;
    public static final int com_qvod_player = R.string.com_qvod_player;
    public static final int com_qzone = R.string.com_qzone;
    public static final int com_sec_android_gallery3d = R.string.com_sec_android_gallery3d;
    public static final int com_tencent_mm = R.string.com_tencent_mm;
    public static final int com_tencent_mobileqq = R.string.com_tencent_mobileqq;
    public static final int com_tencent_mtt = R.string.com_tencent_mtt;
    public static final int com_viber_voip = R.string.com_viber_voip;
    public static final int com_whatsapp = R.string.com_whatsapp;
    /**
     * Field order follows the names alphabetically and has no effect on any value.
     */
    public static final int continue_tip = R.string.continue_tip;
    public static final int exce_dialog_text_end = R.string.exce_dialog_text_end;
    public static final int jp_naver_line_android = R.string.jp_naver_line_android;
    public static final int kik_android = R.string.kik_android;
    public static final int pin_error_not_match = R.string.pin_error_not_match;
    public static final int pin_recorded = R.string.pin_recorded;
    public static final int sure = R.string.sure;
    public static final int system_app = R.string.system_app;
    public static final int third_app = R.string.third_app;
}
