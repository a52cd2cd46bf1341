package com.ralrobex.boost.cacheclear.applock;

/**
 * Holds the LockDialogCallback the app-lock screens use to fill the recovery email, show the
 * email dialog and leave a setup screen. With none set, a PasswordHintHelper is used.
 */
public class AppLockManager {
    private static AppLockManager instance;
    private LockDialogCallback callback;

    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    /**
     * null goes back to the default PasswordHintHelper.
     */
    public void setCallback(LockDialogCallback callback) {
        this.callback = callback;
    }

    public LockDialogCallback getCallback() {
        if (callback == null) {
            callback = new PasswordHintHelper();
        }
        return callback;
    }
}
