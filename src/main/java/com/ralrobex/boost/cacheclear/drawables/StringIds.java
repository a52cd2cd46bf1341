/*
 * Collects string resource ids from R.string for code that needs a text id rather than the text
 * itself. Each field is set once, when the class is initialised, and holds an int id. Callers turn
 * the id into text through the resources, which choose the string for the current locale. Keeping
 * the ids here lets callers refer to StringIds while the R references stay in one place.
 */
package com.ralrobex.boost.cacheclear.drawables;

import com.ralrobex.boost.cacheclear.R;

/**
 * String resource ids read by code.
 */
public final class StringIds {
    /**
     * Field names match the resource names exactly. Renaming a string resource breaks the R
     * reference on that line until it is updated too. The field name itself can stay, so callers
     * keep compiling.
     */
    public static final int advance_clean = R.string.advance_clean;
    public static final int app2sd = R.string.app2sd;
    public static final int app_manager = R.string.app_manager;
    public static final int app_reset = R.string.app_reset;
    public static final int backup_restore = R.string.backup_restore;
    public static final int battery_saver = R.string.battery_saver;
    public static final int boost = R.string.boost;
    public static final int clean_duplicate_title = R.string.clean_duplicate_title;
    public static final int clean_whatsapp_title = R.string.clean_whatsapp_title;
    public static final int cooler_title = R.string.cooler_title;
    public static final int dialog_cancle = R.string.dialog_cancle;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int dialog_switch = R.string.dialog_switch;
    public static final int download_finish = R.string.download_finish;
    public static final int feedback_issues_applock = R.string.feedback_issues_applock;
    public static final int install = R.string.install;
    public static final int lang_download_content = R.string.lang_download_content;
    public static final int lang_download_fail = R.string.lang_download_fail;
    public static final int lang_download_fail_title = R.string.lang_download_fail_title;
    public static final int lang_switch_title = R.string.lang_switch_title;
    public static final int lang_update_content = R.string.lang_update_content;
    public static final int lang_update_title = R.string.lang_update_title;
    public static final int large_files = R.string.large_files;
    public static final int prokey = R.string.prokey;
    public static final int prokey_plugin_desc = R.string.prokey_plugin_desc;
    public static final int quiet_dialog_title = R.string.quiet_dialog_title;
    /**
     * setting_lang_download_content and setting_lang_update_content are separate resources from
     * lang_download_content and lang_update_content, each with its own id. Swapping one for the
     * other changes which text is shown.
     */
    public static final int setting_lang_download_content = R.string.setting_lang_download_content;
    public static final int setting_lang_update_content = R.string.setting_lang_update_content;
    public static final int skin_manager_title = R.string.skin_manager_title;
    public static final int startup = R.string.startup;
    public static final int system_app_uninstall = R.string.system_app_uninstall;
    public static final int system_title = R.string.system_title;
    public static final int timer_dialog_title = R.string.timer_dialog_title;
    public static final int timer_plugin_desc = R.string.timer_plugin_desc;
    public static final int toolbox_category_hot = R.string.toolbox_category_hot;
    public static final int toolbox_category_space = R.string.toolbox_category_space;
    public static final int uninstall = R.string.uninstall;
}
