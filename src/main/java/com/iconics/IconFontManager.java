package com.iconics;

import android.content.Context;

import com.iconics.typeface.IIcon;
import com.iconics.typeface.ITypeface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the icon fonts, looked up by the prefix of an icon name such as "SW_ICON_HOME".
 */
public class IconFontManager {
    private static final Map<String, ITypeface> FONTS = new LinkedHashMap<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Registers the font under its mapping prefix, replacing a font with the same prefix. After
     * init the typeface is loaded here once, so the first view that draws an icon does not read
     * the asset.
     */
    public static void registerFont(ITypeface font) {
        synchronized (FONTS) {
            FONTS.put(font.getMappingPrefix(), font);
        }
        if (appContext != null) {
            font.getTypeface(appContext);
        }
    }

    /**
     * Returns the registered font whose prefix begins the key, or null.
     */
    public static ITypeface findFont(String key) {
        if (key == null) {
            return null;
        }
        synchronized (FONTS) {
            for (Map.Entry<String, ITypeface> entry : FONTS.entrySet()) {
                if (key.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns the icon named by key (without braces), or null when no registered font has it.
     */
    public static IIcon findIcon(String key) {
        ITypeface font = findFont(key);
        if (font == null) {
            return null;
        }
        try {
            return font.getIcon(key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
