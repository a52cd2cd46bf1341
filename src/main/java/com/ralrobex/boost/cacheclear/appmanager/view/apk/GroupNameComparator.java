/*
 * Orders groups by key with the default-locale Collator; sortAndIndex uses it on
 * fragment.allGroups so those groups take the same key order as the visible ones.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ExpandableGroup;

import java.text.Collator;
import java.util.Comparator;

class GroupNameComparator implements Comparator
{
   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    final ApkListAdapter adapter;
    GroupNameComparator(ApkListAdapter adapter) {this.adapter = adapter;}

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
        // Keys are compared by locale rules rather than char codes, so in English "apple" sorts
        // before "Banana", which String.compareTo would put after it.
        return Collator.getInstance().compare(l.getKey(), r.getKey());
    }
}
