package swift.list;

import android.widget.ListView;

/**
 * Keeps the ListView of a list screen.
 */
public class ListHelper {

    private final ListView listView;

    public ListHelper(ListView listView) {
        this.listView = listView;
    }
}
