package swift.res;

import com.ralrobex.boost.cacheclear.R;

/**
 * View ids and view-tag keys of the swift library.
 */
public final class TagIds {
    public static final int custom_toast_tv = R.id.custom_toast_tv;
    public static final int fgelv_tag_changed_visibility = R.id.fgelv_tag_changed_visibility;

    private TagIds() {
    }
}
