package base.multlang;

/**
 * Told by LanguageManager when a language check ends without the app restarting in the new
 * language: the user declined or cancelled, or the download finished or failed.
 */
public interface LanguageListener {

    void onFinish();
}
