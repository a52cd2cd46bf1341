package base.util;

/**
 * Kept across the relaunch that the settings screen starts when the debug setting is clicked:
 * the setting as it stood at the click.
 */
public class RestartState {

    public static boolean savedValue;
}
