package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

/**
 * Licence-like gate on an "activated install": the extra receivers, reminders and skins run only
 * when the install is activated. The state lives in the "app_state" preferences; nothing in the
 * app writes it, so a fresh install is not activated.
 */
public final class AppStateChecker {

    static final String PREFS_NAME = "app_state";
    static final String KEY_ACTIVATED = "activated";

    private AppStateChecker() {
    }

    public static boolean isActivated(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACTIVATED, false);
    }
}
