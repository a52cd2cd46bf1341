package com.ralrobex.boost.cacheclear.whitelist;

import java.util.ArrayList;

/**
 * Receives the whitelist items when listeners are notified.
 */
public interface WhitelistListener {

    /**
     * Called in reverse registration order with the list given to notifyListeners.
     */
    void onItemsChanged(ArrayList<IgnoreItem> items);

}
