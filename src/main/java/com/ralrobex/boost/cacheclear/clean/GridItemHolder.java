/*
 * Holds eight GridItem slots, all null until filled, tied to a GridItemActivity.
 */
package com.ralrobex.boost.cacheclear.clean;

class GridItemHolder {

    public GridItem[] items;
    final GridItemActivity activity;

    public GridItemHolder(GridItemActivity activity) {
        this.activity = activity;
        items = new GridItem[8];
    }
}
