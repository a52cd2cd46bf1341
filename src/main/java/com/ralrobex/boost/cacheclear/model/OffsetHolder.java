/*
 * Mutable holder for an int offset, which is -1 unless one is given.
 */
package com.ralrobex.boost.cacheclear.model;

public class OffsetHolder {
    public int offset = -1;

    public OffsetHolder() {

    }

    public OffsetHolder(int offset) {
        this.offset = offset;
    }
}
