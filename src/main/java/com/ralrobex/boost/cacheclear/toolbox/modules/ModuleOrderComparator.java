/*
 * Sorts modules by ascending position within a category.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import java.util.Comparator;

final class ModuleOrderComparator implements Comparator<ModuleItem> {
    public int compareByPosition(ModuleItem moduleItem, ModuleItem moduleItem2) {
        // The difference is negative, zero or positive as the first position is lower, equal or
        // higher; positions 3 and 5 give -2.
        return moduleItem.getPosition() - moduleItem2.getPosition();
    }

    @Override
    public int compare(ModuleItem moduleItem, ModuleItem moduleItem2) {
        return compareByPosition(moduleItem, moduleItem2);
    }
}
