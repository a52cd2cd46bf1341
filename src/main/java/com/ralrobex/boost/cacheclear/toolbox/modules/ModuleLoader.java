/*
 * Builds the toolbox's module categories from the bundled module/my_modules.json asset and gives
 * each module its look and launch intent. loadModules reads the asset and turns each entry into a
 * ModuleConfig through parseModuleConfig, using portrait or landscape keys. It keeps the entries
 * for the requested page and makes ModuleInfo objects whose title, description, icon and enabled
 * flag come from applyAppearance, keyed by class name. These go, by index, into the two categories
 * from createCategories; empty categories are then dropped and the rest sorted by position.
 * launchActivity starts a module's activity from its package and class names.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;

import base.android.view.SwiftCleaner;
import base.util.AppUtils;
import base.util.CloseUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.drawables.ColorIds;
import com.ralrobex.boost.cacheclear.drawables.StringIds;
import com.iconics.IconicsDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLoader {
    public static final String TAG = ModuleLoader.class.getSimpleName();

    /**
     * Page, category and position come from orientation-specific keys, while package, class and
     * download_uri are shared. For example, an entry with page 0 and page_land 1 appears on page 0
     * in portrait and page 1 in landscape. Any failure, such as a missing key or a value of the
     * wrong type, is caught and returns null, and loadModules skips the entry.
     */
    private static ModuleConfig parseModuleConfig(JSONObject json, boolean portrait) {
        ModuleConfig moduleConfig;
        try {
            moduleConfig = new ModuleConfig();
            moduleConfig.page = json.getInt(portrait ? "page" :
                    "page_land");
            moduleConfig.category = json.getInt(portrait ? "category" :
                    "category_land");
            moduleConfig.position = json.getInt(portrait ? "position" :
                    "position_land");
            moduleConfig.packageName = json.getString("package");
            moduleConfig.className = json.getString("class");
            moduleConfig.downloadUri = json.getString("download_uri");
        } catch (Throwable ignored) {
            moduleConfig = null;
        }
        return moduleConfig;
    }

    /**
     * Starts from a fresh ModuleAppearance with default values, so no settings carry over from one
     * module to the next.
     */
    public static ModuleAppearance getAppearance(Context context, String componentName) {
        return applyAppearance(context, componentName, new ModuleAppearance());
    }

    /**
     * The component name must not be null, because a switch on a null String throws
     * NullPointerException. A name that matches no case keeps every default: titleRes and
     * descriptionRes stay -1 and iconType stays null, so the result has no title, description or
     * icons. Cases that do not set backgroundRes keep the default blue background.
     */
    public static ModuleAppearance applyAppearance(Context context, String componentName,
                                                   ModuleAppearance moduleAppearance) {
        switch (componentName) {
            case "com.ralrobex.boost.cacheclear.prokey.MainActivity":
                // Only this case and the timer case set a description resource; every other module
                // ends with a null description.
                moduleAppearance.titleRes = StringIds.prokey;
                moduleAppearance.descriptionRes = StringIds.prokey_plugin_desc;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_PRO_KEY;
                moduleAppearance.backgroundRes = ColorIds.module_bg_prokey;
                break;
            case "com.ralrobex.boost.cacheclear.plugin.timer.MainActivity":
                moduleAppearance.titleRes = StringIds.timer_dialog_title;
                moduleAppearance.descriptionRes = StringIds.timer_plugin_desc;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_AUTO_TASK;
                moduleAppearance.backgroundRes = ColorIds.module_bg_timer;
                break;
            case "com.ralrobex.boost.cacheclear.appmanager.AppActivity":
                moduleAppearance.titleRes = StringIds.app_manager;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_APP_MANAGER;
                moduleAppearance.backgroundRes = ColorIds.module_bg_photoclean;
                // Shifts the glyph 2 dp upward inside its background; every other case keeps
                // offset 0.
                moduleAppearance.offset = - 2;
                break;
            case "com.ralrobex.boost.cacheclear.clean.AdvanceCleanActivity":
                moduleAppearance.titleRes = StringIds.advance_clean;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_ADVANCED_CLEAN;
                moduleAppearance.backgroundRes = ColorIds.module_bg_advancedclean;
                break;
            case "com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity":
                moduleAppearance.titleRes = StringIds.battery_saver;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_BATTERY_SAVER;
                moduleAppearance.backgroundRes = ColorIds.module_bg_batterysaver;
                break;
            case "com.ralrobex.boost.cacheclear.applock.LockActivity":
                moduleAppearance.titleRes = StringIds.feedback_issues_applock;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_APP_LOCK;
                moduleAppearance.backgroundRes = ColorIds.module_bg_advancedclean;
                break;
            case "com.ralrobex.boost.cacheclear.clean.BigFilesActivity":
                moduleAppearance.titleRes = StringIds.large_files;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_APP_TO_SD;
                moduleAppearance.backgroundRes = ColorIds.theme_color_2979FF;
                break;
            case "com.ralrobex.boost.cacheclear.uninstall.AUninstall":
                moduleAppearance.titleRes = StringIds.uninstall;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_BATCH_UNINSTALL;
                break;
            case "com.ralrobex.boost.cacheclear.boost.ABoost2":
                moduleAppearance.titleRes = StringIds.boost;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_BOOST;
                break;
            case "com.ralrobex.boost.cacheclear.notification.NotificationActivity":
                moduleAppearance.titleRes = StringIds.quiet_dialog_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_QUIET_NOTIFICATION;
                moduleAppearance.backgroundRes = ColorIds.home_remcommend_item_color_3;
                break;
            case "com.ralrobex.boost.cacheclear.scan.AInstall":
                moduleAppearance.titleRes = StringIds.install;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_BATCH_INSTALL;
                break;
            case "com.ralrobex.boost.cacheclear.app2sd.AApp2sd2":
                moduleAppearance.titleRes = StringIds.app2sd;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_APP_TO_SD;
                break;
            case "com.ralrobex.boost.cacheclear.backup.ABakRst":
                moduleAppearance.titleRes = StringIds.backup_restore;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_BACKUP_RESTORE;
                break;
            case "com.ralrobex.boost.cacheclear.clean.ApplicationResetActivity":
                moduleAppearance.titleRes = StringIds.app_reset;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_SYSTEM_APP_UNINSTALL;
                moduleAppearance.backgroundRes = ColorIds.module_bg_startup;
                break;
            case "com.ralrobex.boost.cacheclear.clean.DuplicatePhotoActivity":
                moduleAppearance.titleRes = StringIds.clean_duplicate_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_IMAGE;
                moduleAppearance.backgroundRes = ColorIds.module_bg_cpucooler;
                // This only repeats the default scale of 0.4.
                moduleAppearance.iconScale = 0.4f;
                break;
            case "com.ralrobex.boost.cacheclear.clean.WhatsappActivity":
                moduleAppearance.titleRes = StringIds.clean_whatsapp_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_WHATSAPP;
                moduleAppearance.backgroundRes = ColorIds.module_bg_whatsapp;
                break;
            case "com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity":
                moduleAppearance.titleRes = StringIds.cooler_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_CPU_COOLER;
                moduleAppearance.backgroundRes = ColorIds.module_bg_cpucooler;
                break;
            case "com.ralrobex.boost.cacheclear.info.ASystemInfo":
                moduleAppearance.titleRes = StringIds.system_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_MENU_SYSTEM_INFO;
                moduleAppearance.backgroundRes = ColorIds.module_bg_systeminfo;
                break;
            case "com.ralrobex.boost.cacheclear.startup.StartupManager":
                moduleAppearance.titleRes = StringIds.startup;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_BOOT_SPEEDUP;
                moduleAppearance.backgroundRes = ColorIds.module_bg_startup;
                // This module's glyph is drawn larger, at half the icon size instead of the
                // default 0.4.
                moduleAppearance.iconScale = 0.5f;
                break;
            case "com.ralrobex.boost.cacheclear.uninstall.ASlimUninstall":
                moduleAppearance.titleRes = StringIds.system_app_uninstall;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SOLID_SYSTEM_APP_UNINSTALL;
                moduleAppearance.backgroundRes = ColorIds.module_bg_slimuninstall;
                break;
            case "com.ralrobex.boost.cacheclear.skin.SkinActivity":
                moduleAppearance.titleRes = StringIds.skin_manager_title;
                moduleAppearance.iconType = SwiftCleaner.Icon.SW_ICON_SKIN;
                moduleAppearance.backgroundRes = ColorIds.module_bg_skinmanager;
                // This is the only case that marks a module disabled; loadModules copies the flag
                // into ModuleInfo.
                moduleAppearance.enabled = false;
                break;
        }

        // The resource ids are resolved only after the switch, so a caller that passes in a
        // pre-filled ModuleAppearance also has its ids turned into strings.
        if (moduleAppearance.titleRes != -1) {
            moduleAppearance.title =
                    context.getString(moduleAppearance.titleRes);
        }

        if (moduleAppearance.descriptionRes != -1) {
            moduleAppearance.description =
                    context.getString(moduleAppearance.descriptionRes);
        }

        // Both icons share glyph, padding, scale, offset and corner radius. The coloured one takes
        // its background from the ThemeLoader singleton's colour for backgroundRes. The grey one
        // uses the theme's grey background and then applies the grey glyph colour after colorRes.
        if (moduleAppearance.iconType != null) {
            moduleAppearance.icon = new IconicsDrawable(context)
                    .icon(moduleAppearance.iconType)
                    .backgroundColor(com.manager.loader.ThemeLoader.getInstance().getColor(moduleAppearance.backgroundRes))
                    .paddingDp(moduleAppearance.iconPadding)
                    .clickable(moduleAppearance.clickable)
                    .colorRes(moduleAppearance.iconColorRes)
                    .iconScale(moduleAppearance.iconScale)
                    .iconOffsetYDp(moduleAppearance.offset)
                    .roundedCornersDp(moduleAppearance.cornerRadius);

            moduleAppearance.greyIcon = new IconicsDrawable(context)
                    .icon(moduleAppearance.iconType)
                    .backgroundColor(com.manager.loader.ThemeLoader.getInstance().getColor(ColorIds.v8_tool_icon_bg_grey))
                    .paddingDp(moduleAppearance.iconPadding)
                    .clickable(moduleAppearance.clickable)
                    .colorRes(moduleAppearance.iconColorRes)
                    .iconScale(moduleAppearance.iconScale)
                    .iconOffsetYDp(moduleAppearance.offset)
                    .color(com.manager.loader.ThemeLoader.getInstance().getColor(ColorIds.v8_tool_icon_grey))
                    .roundedCornersDp(moduleAppearance.cornerRadius);
        }

        return moduleAppearance;
    }

    /**
     * Both orientations build the same two categories in the same order: index 0 is the hot
     * category and index 1 is the space category. A module's JSON category value indexes straight
     * into this list.
     */
    private static ArrayList<CategoryParent> createCategories(Context context, boolean portrait) {
        ArrayList<CategoryParent> rootModuleCategories = new ArrayList<>();
        if (portrait) {
            rootModuleCategories.add(new ModuleCategory(context.getString(StringIds
                    .toolbox_category_hot)));
            rootModuleCategories.add(new ModuleCategory(context.getString(StringIds
                    .toolbox_category_space)));
        } else {
            rootModuleCategories.add(new
                    ModuleCategory(context.getString(StringIds.toolbox_category_hot)));
            rootModuleCategories.add(new ModuleCategory(context.getString(StringIds
                    .toolbox_category_space)));
        }

        return rootModuleCategories;
    }

    /**
     * Reads the asset and returns the categories for the given page. If the read yields no bytes,
     * both categories come back empty and unsorted. If an IOException or JSONException stops the
     * loop partway, the categories built so far are returned without the removal and sorting pass.
     */
    public static List<CategoryParent> loadModules(Context context, int page,
                                                   boolean portrait) {
        ArrayList<CategoryParent> rootModuleCategories = createCategories(context, portrait);

        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();

            inputStream = assetManager.open("module/my_modules.json");
            // The buffer is sized from available() and filled by a single read call; parsing
            // happens only when that call returns at least one byte.
            int size = inputStream.available();
            byte[] data = new byte[size];
            if (inputStream.read(data) > 0) {
                JSONObject json = new JSONObject(new String(data));
                // Each element of the top-level "modules" array is one module entry.
                JSONArray jsonArray = json.getJSONArray("modules");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    ModuleConfig moduleConfig = parseModuleConfig(jsonArray.getJSONObject(i), portrait);
                    // Entries that failed to parse, or that belong to another page, are dropped
                    // here.
                    if (moduleConfig != null && moduleConfig.page == page) {
                        // The class name serves as the component name, so the visibility checks
                        // below and the appearance lookup both match on the full class name.
                        ModuleInfo moduleInfo = new ModuleInfo(moduleConfig.className);

                        moduleInfo.setPackageName(moduleConfig.packageName);
                        moduleInfo.setClassName(moduleConfig.className);
                        moduleInfo.setDownloadUri(moduleConfig.downloadUri);
                        moduleInfo.setPage(moduleConfig.page);
                        moduleInfo.setCategory(moduleConfig.category);
                        moduleInfo.setPosition(moduleConfig.position);

                        // Only the coloured icon is copied into ModuleInfo; the grey icon built by
                        // applyAppearance is not kept.
                        ModuleAppearance moduleAppearance = getAppearance(context, moduleConfig.className);
                        moduleInfo.setTitle(moduleAppearance.title);
                        moduleInfo.setDescription(moduleAppearance.description);
                        moduleInfo.setIcon(moduleAppearance.icon);
                        moduleInfo.setEnabled(moduleAppearance.enabled);

                        // A category value other than 0 or 1 makes get throw
                        // IndexOutOfBoundsException. The catch below does not handle it, so it
                        // leaves loadModules after the stream is closed.
                        CategoryParent category = rootModuleCategories.get
                                (moduleConfig.category);

                        // The WhatsApp cleaner is listed only when the com.whatsapp package is
                        // installed on the device.
                        if (moduleInfo.getComponentName().equals("com.ralrobex.boost.cacheclear." +
                                "clean.WhatsappActivity")) {
                            if (AppUtils.isPackageInstalled(context, "com.whatsapp")) {
                                category.addModule(moduleInfo);
                            }
                        } else if (moduleInfo.getComponentName().equals("com.ralrobex.boost.cacheclear.notification.NotificationActivity")) {
                            // The notification module is listed only on API level 19 or higher; on
                            // older devices its entry is silently left out.
                            if (Build.VERSION.SDK_INT >= 19) {
                                category.addModule(moduleInfo);
                            }
                        } else
                            category.addModule(moduleInfo);
                    }
                }

                // Walking backwards means a removal never shifts a category that has not been
                // visited yet. The cast holds because createCategories creates only ModuleCategory
                // instances.
                for (int i = rootModuleCategories.size() - 1; i >= 0; i--) {
                    ModuleCategory moduleCategory = (ModuleCategory) rootModuleCategories.get(i);
                    List<ModuleItem> modules = moduleCategory.getChildList();
                    if (modules.size() == 0) {
                        // remove(Object) finds the category by equality; ModuleCategory does not
                        // override equals, so the match is by identity.
                        rootModuleCategories.remove(moduleCategory);
                    } else {
                        // Sorts the category's own list in place by ascending position, so
                        // positions 5, 2, 9 end up as 2, 5, 9.
                        Collections.sort(modules, new ModuleOrderComparator());
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs whether loading succeeds or fails, so the asset stream is released on every
            // path.
            CloseUtils.closeStream(inputStream);
        }
        return rootModuleCategories;
    }

    public static void launchActivity(Context context, String packageName, String className) {
        try {
            //启动到其它APP入口
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Together with ACTION_MAIN, this makes the intent look like a launcher start of the
            // explicitly named component.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(packageName, className);
            intent.setComponent(componentName);
            // NEW_TASK is required when context is not an Activity, since Android refuses to start
            // an activity from another context without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the target app not being installed, is logged instead of being
            // thrown, so the caller gets no signal that nothing opened.
            DebugLog.logException(TAG, e);
        }
    }
}
