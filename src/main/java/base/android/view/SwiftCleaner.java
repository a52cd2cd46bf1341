/*
 * Supplies an icon font to the Iconics library. The Icon enum ties each constant name to a
 * character in the font, getTypeface loads and caches the font file, and getIcon resolves a
 * constant from its name. The static createIconDrawable helpers turn a numeric string tag into a
 * themed, rounded, half-scale IconicsDrawable, or into null for an unknown tag. Each Icon reaches
 * the font through one SwiftCleaner object that the enum creates when it is first needed.
 */
package base.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.ralrobex.boost.cacheclear.R;
import com.iconics.IconicsDrawable;
import com.iconics.typeface.IIcon;
import com.iconics.typeface.ITypeface;

/**
 * Icon font backed by fonts/swiftcleanericon.ttf. Each Icon constant's character must match a
 * glyph in that file, and each constant name begins with the prefix returned by getMappingPrefix().
 */
public class SwiftCleaner implements ITypeface {
    /**
     * Static, so every SwiftCleaner instance and every Icon shares this one loaded font.
     */
    private static Typeface cachedTypeface = null;

    /**
     * Same as createIconDrawableWithPadding with includePadding true, so the drawn icon always
     * gets 5 dp of padding.
     */
    public static Drawable createIconDrawable(Context context, String itemTag) {
        return createIconDrawableWithPadding(context, itemTag, true);
    }

    /**
     * Maps one of fifteen tags, "0" through "14", to an icon and builds a new drawable on each
     * call; nothing is cached per tag.
     */
    public static Drawable createIconDrawableWithPadding(Context context, String itemTag, boolean includePadding) {
        Icon img = null;
        int padding = 0;

        // Matches by exact String equality, so "3" selects SW_ICON_IMAGE but "03" or " 3" fall to
        // default; a null tag throws NullPointerException from the switch itself.
        switch (itemTag) {
            case "0": {
                img = Icon.SW_ICON_CLEAN_EMPTY_FOLDER;
                break;
            }
            case "1": {
                img = Icon.SW_ICON_FILE_UNKNOW;
                break;
            }
            case "2": {
                img = Icon.SW_ICON_FILE_ZIP;
                break;
            }
            case "3": {
                img = Icon.SW_ICON_IMAGE;
                break;
            }
            case "4": {
                img = Icon.SW_ICON_APP_MANAGER;
                break;
            }
            case "5": {
                img = Icon.SW_ICON_VIDEO;
                break;
            }
            case "6": {
                img = Icon.SW_ICON_FILE_XML;
                break;
            }
            case "7": {
                img = Icon.SW_ICON_FILE_TXT;
                break;
            }
            case "8": {
                img = Icon.SW_ICON_FILE_DOC;
                break;
            }
            case "9": {
                img = Icon.SW_ICON_FILE_HTML;
                break;
            }
            case "10": {
                img = Icon.SW_ICON_FILE_PPT;
                break;
            }
            case "11": {
                img = Icon.SW_ICON_AUDIO;
                break;
            }
            case "12": {
                img = Icon.SW_ICON_FILE_XLS;
                break;
            }
            case "13": {
                img = Icon.SW_ICON_FILE_CSV;
                break;
            }
            case "14": {
                img = Icon.SW_ICON_SOLID_APP_TO_SD;
                break;
            }
            // An unmatched tag leaves img null, and the method then returns null instead of a
            // drawable, so callers must check the result.
            default:
                break;
        }

        // Padding is 5 when requested and 0 otherwise; paddingDp() receives it either way.
        if (includePadding) {
            padding = 5;
        }

        // Both colors come from the ThemeLoader singleton and so follow the active theme;
        // iconScale(0.5f) draws the glyph at half size inside the background, and the 96 dp corner
        // radius rounds that background.
        if (img != null) {
            return new IconicsDrawable(context).icon(img)
                    .backgroundColor(com.manager.loader.ThemeLoader.getInstance().getColor(R.color.icon_image_color))
                    .paddingDp(padding)
                    .color(com.manager.loader.ThemeLoader.getInstance().getColor(R.color.v8_common_title_view_color))
                    .iconScale(0.5f)
                    .roundedCornersDp(96);

        } else {
            return null;
        }
    }

    /**
     * Loads the icon font from the assets once and caches it.
     *
     * @return The typeface, or null if it could not be loaded.
     */
    @Override
    public Typeface getTypeface(Context ctx) {
        // Only a call that finds the cache empty reads the asset; once a load succeeds, later
        // calls skip straight to the cached Typeface.
        if (cachedTypeface == null) {
            Typeface typeface = null;
            try {
                cachedTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/swiftcleanericon.ttf");
                return cachedTypeface;
            } catch (Exception e) {
                // The local is never assigned, so a failed load returns null and leaves
                // cachedTypeface null, which makes the next call try the asset again.
                return typeface;
            }
        }
        return cachedTypeface;
    }

    /**
     * Gets the {@link IIcon} with the given name.
     *
     * @return The icon of this font with that name.
     */
    @Override
    public IIcon getIcon(String iconKey) {
        // Enum.valueOf needs the full constant name, prefix included, such as "SW_ICON_HOME"; an
        // unknown name throws IllegalArgumentException and a null name throws
        // NullPointerException.
        return Icon.valueOf(iconKey);
    }


    /**
     * Gets the prefix of this font's icon names.
     *
     * @return The prefix of the icon names.
     */
    @Override
    public String getMappingPrefix() {
        // Returned as a fixed string; getIcon does not strip or check it, so a name passed there
        // must still carry it to match a constant.
        return "SW";
    }

    /**
     * Declaration order is unrelated to the character codes, so a constant's ordinal() says
     * nothing about which glyph it draws.
     */
    public enum Icon implements IIcon {
        SW_ICON_FINISH('\ue9eb'),
        SW_ICON_OK_1('\ue9ec'),
        SW_ICON_FILE_UNKNOW('\ue9ed'),
        SW_ICON_FILE_ZIP('\ue9ee'),
        SW_ICON_FILE_XML('\ue9ef'),
        SW_ICON_FILE_TXT('\ue9f0'),
        SW_ICON_FILE_DOC('\ue9f1'),
        SW_ICON_FILE_HTML('\ue9f2'),
        SW_ICON_FILE_PPT('\ue9f3'),
        SW_ICON_FILE_XLS('\ue9f4'),
        SW_ICON_FILE_CSV('\ue9f5'),

        SW_ICON_BUTTON_DOWN('\ue907'),
        SW_ICON_BUTTON_RIGHT('\ue908'),
        SW_ICON_BUTTON_UP('\ue909'),
        SW_ICON_HOME('\ue943'),
        SW_ICON_AD_DETECT('\ue917'),
        SW_ICON_APP_LOCK('\ue919'),
        SW_ICON_AUTO_TASK('\ue91b'),
        SW_ICON_QR('\ue91d'),
        SW_ICON_BATCH_INSTALL('\ue91f'),
        SW_ICON_BATCH_UNINSTALL('\ue921'),
        SW_ICON_BOOT_SPEEDUP('\ue923'),
        SW_ICON_COMPASS('\ue925'),
        SW_ICON_CLEAN('\ue912'),
        SW_ICON_CPU_COOLER('\ue927'),
        SW_ICON_FILE_MANAGER('\ue929'),
        SW_ICON_FLASH_LIGHT('\ue933'),
        SW_ICON_GAME_BOOSTER('\ue939'),
        SW_ICON_PERMISSIONS('\ue92d'),
        SW_ICON_PRO_KEY('\ue93b'),
        SW_ICON_QUICK_SETTINGS('\ue937'),
        SW_ICON_BACKUP_RESTORE('\ue931'),
        SW_ICON_APP_TO_SD('\ue930'),
        SW_ICON_SENSOR_BOX('\ue93f'),
        SW_ICON_BOOST('\ue914'),
        SW_ICON_STARTUP_CUSTOMIZE('\ue93d'),
        SW_ICON_SYSTEM_APP_UNINSTALL('\ue936'),
        SW_ICON_TOOLBOX('\ue916'),
        SW_ICON_VOLUME_SETTINGS('\ue92b'),


        SW_ICON_CAMERA('\ue945'),
        SW_ICON_CALCULATE('\ue94a'),
        SW_ICON_RECENT('\ue94b'),
        SW_ICON_MUSIC('\ue946'),
        /**
         * Uses the same character as SW_ICON_PRO_KEY, so both constants draw the same glyph while
         * remaining distinct enum values.
         */
        SW_ICON_MENU_PRO('\ue93b'),
        SW_ICON_MENU_RATE('\ue950'),
        SW_ICON_MENU_ABOUT('\ue94c'),
        SW_ICON_MENU_FEEDBACK('\ue94e'),
        SW_ICON_MENU_SYSTEM_INFO('\ue951'),
        SW_ICON_MENU_DIY_EDIT('\ue94d'),
        SW_ICON_GALLERY('\ue944'),
        SW_ICON_QUIET_NOTIFICATION('\ue98a'),

        SW_ICON_SOLID_AD_DETECT('\ue918'),
        SW_ICON_SOLID_APP_LOCK('\ue91a'),
        SW_ICON_SOLID_AUTO_TASK('\ue91c'),
        SW_ICON_SOLID_QR('\ue91e'),
        SW_ICON_SOLID_BATCH_INSTALL('\ue920'),
        SW_ICON_SOLID_BATCH_UNINSTALL('\ue922'),
        SW_ICON_SOLID_BOOT_SPEEDUP('\ue924'),
        SW_ICON_SOLID_COMPASS('\ue926'),
        SW_ICON_SOLID_CPU_COOLER('\ue928'),
        SW_ICON_SOLID_FILE_MANAGER('\ue92a'),
        SW_ICON_SOLID_VOLUME_SETTINGS('\ue92c'),
        SW_ICON_SOLID_PERMISSIONS('\ue92e'),
        SW_ICON_SOLID_APP_TO_SD('\ue92f'),
        SW_ICON_SOLID_BACKUP_RESTORE('\ue932'),
        SW_ICON_SOLID_FLASH_LIGHT('\ue934'),
        SW_ICON_SOLID_SYSTEM_APP_UNINSTALL('\ue935'),
        SW_ICON_SOLID_QUICK_SETTINGS('\ue938'),
        SW_ICON_SOLID_GAME_BOOSTER('\ue93a'),
        SW_ICON_SOLID_PRO_KEY('\ue93c'),
        SW_ICON_SOLID_STARTUP_CUSTOMIZE('\ue93e'),
        SW_ICON_SOLID_SENSOR_BOX('\ue940'),
        SW_ICON_SOLID_BOOST('\ue915'),
        SW_ICON_SOLID_QUIET_NOTIFICATION('\ue98b'),


        SW_ICON_BATTERY_0('\ue952'),
        SW_ICON_BATTERY_20('\ue953'),
        SW_ICON_BATTERY_40('\ue954'),
        SW_ICON_BATTERY_60('\ue955'),
        SW_ICON_BATTERY_80('\ue956'),
        SW_ICON_BATTERY_100('\ue957'),

        SW_ICON_WIDGET_MORE('\ue959'),
        SW_ICON_MORE('\ue958'),

        SW_ICON_DIY_DOWNLOAD('\ue90f'),
        SW_ICON_DIY_NEW('\ue90e'),

        SW_ICON_DEFAULT('\ue941'),
        SW_ICON_SOLID_DEFAULT('\ue942'),

        SW_ICON_CLEAN_EMPTY_FOLDER('\ue968'),
        SW_ICON_CLEAN_TEMP_FILES('\ue96b'),
        SW_ICON_CLEAN_RESIDUAL_FILES('\ue967'),
        SW_ICON_CLEAN_CLIPBOARD('\ue96f'),
        SW_ICON_CLEAN_YOUTUBE('\ue95f'),
        SW_ICON_CLEAN_SEARCH('\ue960'),
        SW_ICON_CLEAN_DOWNLOAD('\ue962'),
        SW_ICON_CLEAN_CHROME_HISTORY('\ue95e'),
        SW_ICON_CLEAN_CALL_LOGS('\ue970'),
        SW_ICON_CLEAN_SMS_LOGS('\ue965'),
        SW_ICON_CLEAN_WIFI('\ue961'),
        SW_ICON_CLEAN_BLUETOOTH('\ue95c'),
        SW_ICON_CLEAN_BIG_FILES('\ue95b'),
        SW_ICON_CLEAN_RECOMMENDED('\ue95d'),
        SW_ICON_CLEAN_USER_CACHE('\ue96a'),
        SW_ICON_CLEAN_APK('\ue966'),
        SW_ICON_CLEAN_MANUAL('\ue964'),
        SW_ICON_CLEAN_ICON_BETA_TEST('\ue963'),
        SW_ICON_CLEAN_CLEAN_LIST_PROCESS('\ue969'),
        SW_ICON_CLEAN_THUMB_IMAGES('\ue96c'),
        SW_ICON_CLEAN_BLOG('\ue971'),
        SW_ICON_LOGO('\ue96e'),
        SW_ICON_GOOGLE_PLUS('\ue972'),
        SW_ICON_SMILE('\ue973'),


        SW_ICON_MENU('\ue905'),
        SW_ICON_BACK('\ue906'),
        SW_ICON_OK('\ue904'),
        SW_ICON_LAYOUT_LIST('\ue903'),
        SW_ICON_LAYOUT_GRID('\ue901'),
        SW_ICON_GIFTBOX('\ue975'),
        SW_ICON_SLIDE_MENU('\ue902'),
        SW_ICON_BOOST_PLUS_HEADER_VIEW('\ue976'),

        SW_ICON_MENU_OPEN('\ue977'),
        SW_ICON_MENU_SHORTCUT('\ue978'),
        SW_ICON_MENU_UNINSTALL('\ue979'),
        SW_ICON_FACEBOOK('\ue974'),

        SW_ICON_ROM('\ue98c'),
        SW_ICON_ROM_LARGE_FILE('\ue98d'),
        SW_ICON_ROM_UNINSTALL_APP('\ue98e'),
        SW_ICON_CREATE_SHORTCUT('\ue98f'),
        SW_ICON_ARROW_DOWN('\ue990'),
        SW_ICON_CPU_SHARE('\ue991'),

        SW_ICON_PLUGIN_LIST_HOT('\ue992'),
        SW_ICON_PLUGIN_GRID_HOT('\ue993'),
        SW_ICON_LUCKAD_BG1('\ue994'),
        SW_ICON_LUCKAD_BG2('\ue995'),
        SW_ICON_DEVICE('\ue996'),
        SW_ICON_JVM('\ue997'),
        SW_ICON_SCREEN('\ue998'),
        SW_ICON_ANDROID('\ue999'),
        SW_ICON_ADD_IGNORE_FILE('\ue99a'),
        SW_ICON_ADD_IGNORE_FOLDER('\ue99b'),
        SW_ICON_SOLID_TOOLBOX('\ue99c'),
        SW_ICON_SWIPE('\ue99d'),
        SW_ICON_SOLID_SWIPE('\ue99e'),
        SW_ICON_PLUS_SIGN('\ue99f'),
        SW_ICON_CLOSE_SIGN('\ue9a0'),
        SW_ICON_ICON_SYSTEM_CACHE('\ue9a1'),
        SW_ICON_CPU_TIPS('\ue9a2'),
        /**
         * A second set of battery levels with their own characters, separate from the
         * SW_ICON_BATTERY_* constants declared above.
         */
        SW_ICON_BAT_0('\ue9a3'),
        SW_ICON_BAT_20('\ue9a4'),
        SW_ICON_BAT_40('\ue9a5'),
        SW_ICON_BAT_60('\ue9a6'),
        SW_ICON_BAT_80('\ue9a7'),
        SW_ICON_BAT_100('\ue9a8'),
        SW_ICON_RATE_STAR('\ue9a9'),

        SW_ICON_WIFI_4_4('\ue9aa'),
        SW_ICON_WIFI_3_4('\ue9ab'),
        SW_ICON_WIFI_2_4('\ue9ac'),
        SW_ICON_WIFI_1_4('\ue9ad'),
        SW_ICON_WIFI_0_4('\ue9ae'),

        SW_ICON_SIGNAL_4_4('\ue9af'),
        SW_ICON_SIGNAL_3_4('\ue9b0'),
        SW_ICON_SIGNAL_2_4('\ue9b1'),
        SW_ICON_SIGNAL_1_4('\ue9b2'),
        SW_ICON_SIGNAL_0_4('\ue9b3'),
        SW_ICON_SKIN('\ue9b4'),
        SW_ICON_PRO('\ue9b5'),
        SW_ICON_SEARCH('\ue9b6'),
        SW_ICON_NEW('\ue9b7'),

        SW_ICON_BACKUP_WINDOW_OPEN('\ue9b8'),

        SW_ICON_RESULT_VIEW_CUP('\ue9b9'),
        SW_ICON_PLUGIN_INSTALL('\ue9ba'),

        SW_ICON_ITEM_EXPAND_ICON('\ue9bb'),
        SW_ICON_DELETE('\ue9bc'),
        SW_ICON_SLIM_UNINSTALL('\ue9bd'),
        SW_ICON_SLIM_RESTORE('\ue9be'),

        SW_ICON_AUDIO('\ue9bf'),
        SW_ICON_VIDEO('\ue9c0'),
        SW_ICON_VOICE('\ue9c1'),
        SW_ICON_WHATSAPP('\ue9c2'),
        SW_ICON_IMAGE('\ue9c3'),

        SW_ICON_MENU_RESTORE('\ue9c6'),
        SW_ICON_PHOTO_RESTORE('\ue9c7'),
        SW_ICON_DRUNK_MODE('\ue9c8'),
        SW_ICON_SIDEBAR_BLOG('\ue9c9'),
        SW_ICON_DUPLICATE_FILE('\ue9ca'),

        SW_ICON_LOCKSCREEN_CHARGE('\ue9cb'),
        SW_ICON_FAST_CHARGE('\ue9cc'),
        SW_ICON_CONTINUOUS_CHARGE('\ue9cd'),
        SW_ICON_TRICKLE_CHARGE('\ue9ce'),
        SW_ICON_CHARGE_CONNECTOR('\ue9cf'),
        SW_ICON_CATEGARY('\ue9d0'),
        SW_ICON_GRANT_JUNK('\ue9d1'),
        SW_ICON_JUNK_RECORD('\ue9d2'),
        SW_ICON_ADVANCED_CLEAN('\ue9d3'),
        SW_ICON_NOTIFY_MUSIC('\ue9d4'),
        SW_ICON_NOTIFY_RAM('\ue9d5'),
        SW_ICON_ACHIEVEMENT('\ue9d6'),
        SW_ICON_TIPS('\ue9d7'),

        SW_ICON_SMART_CHARGE('\ue9d8'),
        SW_ICON_FATHER_ICON('\ue9d9'),
        SW_ICON_WHITELIST_RESTORE('\ue9da'),
        SW_ICON_SLIM_UNINSTALL_ROOT_NEW('\ue9db'),
        SW_ICON_SLIM_UNINSTALL_NEW('\ue9dc'),
        SW_ICON_SLIM_RESTORE_NEW('\ue9dd'),
        SW_ICON_SWIP_EDIT_DELETE('\ue9de'),
        SW_ICON_STARTUP_USER_APP('\ue9df'),
        SW_ICON_VIDEO_ICON('\ue9e0'),
        SW_USER_ICON('\ue9e1'),
        SW_ICON_RATE_STAR_HOLLOW('\ue9e2'),
        SW_ICON_BATTERY_SAVER('\ue9e3'),
        SW_ICON_NEW_FLAG('\ue9e4'),
        SW_ICON_CMP_IMG('\ue9e5'),
        SW_ICON_APP_MANAGER('\ue9e6'),

        SW_ICON_TEMPERATURE('\ue9e7'),
        SW_ICON_UPDATE('\ue9e8'),
        SW_ICON_RATE('\ue9e9'),
        SW_ICON_TO('\ue9ea');


        /**
         * The character code of the icon inside the typeface.
         */
        char character;

        /**
         * Shared by all constants; once created, later getTypeface calls on any constant reuse
         * this one SwiftCleaner object.
         */
        private static ITypeface typefaceInstance;

        /**
         * Constructor assigning the character code to the enum.
         *
         * @param character The character code for the icon.
         */
        Icon(char character) {
            this.character = character;
        }

        /**
         * Gets the character code for the icon.
         *
         * @return The character code of the icon.
         */
        @Override
        public char getCharacter() {
            return character;
        }

        /**
         * Gets the icon's name wrapped in braces.
         *
         * @return The formatted icon name.
         */
        public String getFormattedName() {
            // For example, SW_ICON_HOME gives "{SW_ICON_HOME}".
            return "{" + this.name() + "}";
        }

        /**
         * Gets the string value of the enum's name.
         *
         * @return Gets the enum's name.
         */
        public String getName() {
            return this.name();
        }

        /**
         * Gets the {@link ITypeface} the icon belongs to.
         *
         * @return The {@link ITypeface} for the specific class.
         */
        @Override
        public ITypeface getTypeface() {
            // The SwiftCleaner created here holds no fields of its own; the font stays in the
            // outer class's static cache, so all instances share one Typeface.
            if (typefaceInstance == null) {
                typefaceInstance = new SwiftCleaner();
            }
            return typefaceInstance;
        }
    }
}
