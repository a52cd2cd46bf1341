/*
 * Declares one no-argument refresh method for implementers to supply.
 */
package com.ralrobex.boost.cacheclear.boost;

public interface Refreshable {
    public void refresh();
}
