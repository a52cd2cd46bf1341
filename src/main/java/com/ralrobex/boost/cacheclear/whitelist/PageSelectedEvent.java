/*
 * Carries a pager page index from ClearConfirmDialog to EventBus subscribers such as
 * WhitelistUserFragment.
 */
package com.ralrobex.boost.cacheclear.whitelist;

public class PageSelectedEvent {

    /**
     * position
     */
    int position;

    /**
     * constructor
     */
    PageSelectedEvent(int position) {
        super();
        this.position = position;
    }
}
