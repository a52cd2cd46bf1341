/*
 * Caches the four image views of one PhotoAdapter cell, so recycled cells skip findViewById.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.ImageView;

class PhotoViewHolder {
    final PhotoAdapter adapter;
    ImageView thumbnail;
    ImageView badge;
    ImageView selectedMark;
    ImageView currentMark;

    PhotoViewHolder(PhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
