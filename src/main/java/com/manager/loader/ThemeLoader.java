package com.manager.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import base.util.ThemeIds;

import com.manager.callback.SkinLoaderListener;
import com.manager.skin.ThemeStorage;
import com.ralrobex.boost.cacheclear.drawables.ArrayResources;

import java.util.Arrays;

/**
 * Loads skins and serves the colours and drawables of the skin in use. A skin is one of the app's
 * own themes (skin_name, in the order of ThemeIds), which each screen sets from the stored skin
 * name; the colours and drawables are the app's own resources, seen through that theme.
 */
public class ThemeLoader {
    private static ThemeLoader instance;

    private Context context;

    public static synchronized ThemeLoader getInstance() {
        if (instance == null) {
            instance = new ThemeLoader();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * Loads the stored skin again, as at start-up; the built-in skin needs no load.
     */
    public void loadSkinPlugin() {
        String skinName = ThemeStorage.getSkinName(context);
        if (!TextUtils.isEmpty(skinName)) {
            load(skinName, null);
        }
    }

    /**
     * Loads the skin skinName: a name of skin_name, followed by "_" and the app's version code when
     * the skin screen asks for it. The listener (may be null) gets onStart, then onSuccess once the
     * skin is stored as the one in use, or onFailed for a name that is no skin, and the skin in use
     * stays.
     */
    public void load(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        String name = skinName.replaceFirst("_\\d+$", "");
        if (Arrays.asList(context.getResources().getStringArray(ArrayResources.skin_name)).contains(name)) {
            ThemeStorage.setSkinName(context, name);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Goes back to the built-in skin: the app's own resources.
     */
    public void restoreDefaultSkin() {
        ThemeStorage.setSkinName(context, null);
    }

    /**
     * A colour that refers to a theme attribute (theme_color_primary) takes it from the theme of
     * the skin in use.
     */
    public int getColor(int resId) {
        String[] skins = context.getResources().getStringArray(ArrayResources.skin_name);
        int index = Math.max(0, Arrays.asList(skins).indexOf(ThemeStorage.getSkinName(context)));
        return ContextCompat.getColor(new ContextThemeWrapper(context, ThemeIds.themeIds[index]), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
