package com.manager.callback;

/**
 * Reports the progress of ThemeLoader.load: onStart first, then onSuccess or onFailed.
 */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
