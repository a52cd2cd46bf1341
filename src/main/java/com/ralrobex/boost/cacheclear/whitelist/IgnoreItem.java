package com.ralrobex.boost.cacheclear.whitelist;

import base.util.ui.listview.ExpandableChild;

/**
 * One entry of the junk whitelist (a row of ignore.db): a path, its description and the junk
 * category it was ignored from. selected is true while the entry is on the whitelist.
 */
public class IgnoreItem implements ExpandableChild {
    String path;
    String describe;
    int category;
    boolean selected;

    public IgnoreItem(String path, String describe, int category, boolean selected) {
        this.path = path;
        this.describe = describe;
        this.category = category;
        this.selected = selected;
    }

    /**
     * The path, which is the primary key of ignore.db.
     */
    @Override
    public String getKey() {
        return path;
    }

    /**
     * Whitelist entries carry no size.
     */
    @Override
    public long getSize() {
        return 0;
    }
}
