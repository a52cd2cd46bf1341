package com.manager.skin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the name of the skin in use and the names of the skins loaded so far. An empty name
 * means the built-in skin.
 */
public class ThemeStorage {
    private static final String PREFS = "skin_config";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_INSTALLED = "installed_skins";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSkinName(Context context) {
        return prefs(context).getString(KEY_SKIN_NAME, "");
    }

    /**
     * Stores name as the skin in use and adds it to the installed skins; an empty or null name
     * stands for the built-in skin and is not added.
     */
    public static void setSkinName(Context context, String name) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (name == null || name.isEmpty()) {
            editor.remove(KEY_SKIN_NAME);
        } else {
            editor.putString(KEY_SKIN_NAME, name);
            Set<String> installed = new HashSet<>(prefs(context).getStringSet(KEY_INSTALLED, new HashSet<String>()));
            installed.add(name);
            editor.putStringSet(KEY_INSTALLED, installed);
        }
        editor.apply();
    }

    /**
     * True while a skin other than the built-in one is in use.
     */
    public static boolean isThemeApplied(Context context) {
        return !getSkinName(context).isEmpty();
    }

    public static ArrayList<String> getInstalledSkins(Context context) {
        return new ArrayList<>(prefs(context).getStringSet(KEY_INSTALLED, new HashSet<String>()));
    }
}
