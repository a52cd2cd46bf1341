/*
 * Keeps one process-wide registry of whitelist listeners and passes a list of items to each of
 * them on request. Only creation of the instance is locked, and the listener list is created on
 * the first add.
 */
package com.ralrobex.boost.cacheclear.whitelist;

import com.ralrobex.boost.cacheclear.clean.CacheNode;

import java.util.ArrayList;
import java.util.HashMap;

public class WhitelistManager {

    private static final byte[] LOCK = new byte[0];

    private static WhitelistManager instance;

    private ArrayList<WhitelistListener> listeners;

    private HashMap<String, CacheNode> cacheMap = new HashMap<String, CacheNode>();

    private WhitelistManager() {
    }

    public static WhitelistManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new WhitelistManager();
            }
        }
        return instance;
    }

    public void addListener(WhitelistListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WhitelistListener>();
        }
        listeners.add(listener);
    }

    public void notifyListeners(ArrayList<IgnoreItem> ignoreItems) {
        if (listeners != null && listeners.size() > 0) {
            int count = listeners.size();
            // Walks from the last listener to the first, so the newest listener is called first,
            // and a listener that removes itself during its callback does not cause another to be
            // skipped.
            for (int i = count - 1; i >= 0; i--) {
                listeners.get(i).onItemsChanged(ignoreItems);
            }
        }
    }

    public void removeListener(WhitelistListener listener) {
        if (listeners != null && listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

}
