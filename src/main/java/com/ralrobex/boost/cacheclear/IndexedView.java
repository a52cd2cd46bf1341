/*
 * Mutable holder that pairs a View with an integer index.
 */
package com.ralrobex.boost.cacheclear;

import android.view.View;

public class IndexedView {

    public int index;
    public View view;

    public IndexedView(int index, View view) {
        this.index = index;
        this.view = view;
    }
}
