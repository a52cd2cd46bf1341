/*
 * Caches a grid row's cell views; the adapter fills three or six of its eight slots.
 */
package com.ralrobex.boost.cacheclear.clean;

class GridRowHolder {
    final DuplicatePhotoActivity activity;
    public GridItem[] items;

    public GridRowHolder(DuplicatePhotoActivity activity) {
        this.activity = activity;
        items = new GridItem[8];
    }
}
