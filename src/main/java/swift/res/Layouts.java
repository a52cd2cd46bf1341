package swift.res;

import com.ralrobex.boost.cacheclear.R;

/**
 * Layout ids of the swift library.
 */
public final class Layouts {
    public static final int custom_toast = R.layout.custom_toast;

    private Layouts() {
    }
}
