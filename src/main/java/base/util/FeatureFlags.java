package base.util;

/**
 * Build-time switches.
 */
public class FeatureFlags {

    /**
     * Whether the one-tap boost shortcut is made as a launcher entry (category LAUNCHER). Off in
     * this build: shortcuts carry the plain MAIN action.
     */
    private static final boolean LAUNCHER_MODE = false;

    public static boolean isLauncherMode() {
        return LAUNCHER_MODE;
    }
}
