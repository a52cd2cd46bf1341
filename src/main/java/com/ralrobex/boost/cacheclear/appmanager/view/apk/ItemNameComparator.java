/*
 * Orders the visible groups by key with the default-locale Collator for sortAndIndex, the same
 * order GroupNameComparator gives allGroups, so visible groups and their mirrors line up.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ExpandableGroup;

import java.text.Collator;
import java.util.Comparator;

class ItemNameComparator implements Comparator
{
   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    final ApkListAdapter adapter;
    ItemNameComparator(ApkListAdapter adapter) {this.adapter = adapter;}

   /*===============================================================================
    *                                OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((ExpandableGroup) lhs, (ExpandableGroup) rhs);
    }

   /*===============================================================================
    *                                HELPER METHODS
    *==============================================================================*/
    public int compareByName(ExpandableGroup l, ExpandableGroup r)
    {
        // Keys are compared by locale rules, not char codes: "apple" comes before "Banana" in
        // English, the reverse of String.compareTo.
        return Collator.getInstance().compare(l.getKey(), r.getKey());
    }
}
