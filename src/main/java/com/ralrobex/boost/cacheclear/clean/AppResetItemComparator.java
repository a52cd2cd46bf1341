/*
 * Orders AppResetItem values for AppResetAdapter.sortItems. For example, sizes 10 and 20 give 1
 * when the 10 comes first, so the larger moves ahead.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.util.Comparator;

class AppResetItemComparator implements Comparator {

    final AppResetAdapter adapter;

    AppResetItemComparator(AppResetAdapter adapter) {
        this.adapter = adapter;
    }

    // Larger size first; equal sizes ordered by name.
    public int compareItems(AppResetItem item1, AppResetItem item2) {

        if(item1.size < item2.size) return 1;
        else if(item1.size == item2.size) return item1.name.compareTo(item2.name);
        else return -1;
    }

    /**
     * Casts both arguments, so the list must hold only AppResetItem.
     */
    public int compare(Object obj1, Object obj2) {
        return compareItems((AppResetItem) obj1, (AppResetItem) obj2);
    }
}
