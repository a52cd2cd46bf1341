package com.manager.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.manager.callback.SkinLoaderListener;
import com.manager.skin.ThemeStorage;

/**
 * Serves the colours and drawables of the skin in use. Skins come as plugin packages; no plugin
 * package can be reached by this build, so every load reports failure and the app's own
 * resources are always served.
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
     * Loads the skin plugin skinName. Its package is out of reach here, so the listener (may be
     * null) gets onStart and then onFailed, and the skin in use stays.
     */
    public void load(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onFailed();
        }
    }

    /**
     * Goes back to the built-in skin: the app's own resources.
     */
    public void restoreDefaultSkin() {
        ThemeStorage.setSkinName(context, null);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
