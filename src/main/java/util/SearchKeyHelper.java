package util;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Turns titles into keys for searching: accents are dropped, so "Café" is found by "cafe".
 */
public final class SearchKeyHelper {

    private static final Pattern MARKS = Pattern.compile("\\p{Mn}+");
    private static SearchKeyHelper instance;

    private SearchKeyHelper() {
    }

    public static synchronized SearchKeyHelper getInstance() {
        if (instance == null) {
            instance = new SearchKeyHelper();
        }
        return instance;
    }

    /**
     * A null text gives "".
     */
    public String toSearchKey(String text) {
        if (text == null) {
            return "";
        }
        return MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }
}
