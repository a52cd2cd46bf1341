/*
 * Groups named int constants so other code can refer to each number by a readable name. The class
 * is final and its fields are static, so callers read them as ArrayResources.name without creating
 * an object.
 */
package com.ralrobex.boost.cacheclear.drawables;

public final class ArrayResources {

  /**
   * Each field is a static final int with a constant initializer, so Java copies its value into
   * the calling code; changing a number here means recompiling those callers.
   */
  public static final int language_entries = 2131296268;
  public static final int language_values = 2131296269;
  public static final int server_language_values = 2131296270;
  public static final int theme_entries = 2131296258;
  public static final int theme_value = 2131296279;
  public static final int battery_status = 2131296256;
  public static final int sim_status = 2131296257;
  public static final int notifier_bg_entries = 2131296260;
  public static final int notifier_bg_values = 2131296261;
  public static final int trash_remind_entries = 2131296259;
  public static final int trash_remind_values = 2131296266;
  public static final int process_remind_entries = 2131296262;
  public static final int process_remind_values = 2131296265;
  public static final int orientation_entries = 2131296263;
  public static final int orientation_values = 2131296264;
  public static final int setting_backup_limit_values = 2131296274;
  public static final int setting_backup_limit_entries = 2131296267;
  public static final int setting_app_manager_backup_entries = 2131296271;
  public static final int setting_app_manager_sort_entries_androidO = 2131296273;
  public static final int setting_app_manager_sort_entries = 2131296272;

  /**
   * No two fields here share a number.
   */
  public static final int theme_colors_second = 2131296277;

  public static final int theme_colors = 2131296276;

  public static final int skin_name = 2131296275;
}
