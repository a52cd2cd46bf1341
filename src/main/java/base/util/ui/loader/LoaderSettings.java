/*
 * Constants shared by loader hosts: a log tag and a default DisplayOptions instance.
 */
package base.util.ui.loader;

import base.util.ui.loader.core.DisplayOptions;

public interface LoaderSettings {

    public static String TAG = LoaderSettings.class.getSimpleName();

    public static DisplayOptions DEFAULT_OPTIONS = new DisplayOptions(null, true, true);
}
