/*
 * Mutable holder for a single int index.
 */
package com.ralrobex.boost.cacheclear.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
