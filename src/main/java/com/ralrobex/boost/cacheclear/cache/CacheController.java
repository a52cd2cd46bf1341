/*
 * Lets a client register one result callback and request a rescan.
 */
package com.ralrobex.boost.cacheclear.cache;

public interface CacheController {

    public void setCallback(ResultCallback<?> callback);

    public void refresh();

}
