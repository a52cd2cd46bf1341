/*
 * Orders the children of the fragment.allGroups groups for sortChildren, by size or by label
 * depending on the sort key fixed at construction. It yields the same order as
 * VisibleChildComparator, so mirrors and visible groups list children alike.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ExpandableChild;

import java.text.Collator;
import java.util.Comparator;

class SelectedChildComparator implements Comparator
{
    /**
     * 0 selects size order; any other value selects label order.
     */
    final int sortKey;
    final ApkListAdapter adapter;

   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    SelectedChildComparator(ApkListAdapter adapter, int sortKey)
    {
        this.adapter= adapter;
        this.sortKey = sortKey;
    }

   /*===============================================================================
    *                                OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareChildren((ExpandableChild) lhs, (ExpandableChild) rhs);
    }

   /*===============================================================================
    *                                HELPER METHODS
    *==============================================================================*/
    public int compareChildren(ExpandableChild l, ExpandableChild r)
    {
        if (sortKey == 0)
        {
            // Right compared with left means descending: sizes 3000 and 5000 put 5000 first.
            return Long.compare(((ApkItem) r).size, ((ApkItem) l).size);
        }
        else
        {
            // The arguments are swapped here too, so labels come out in reverse Collator order:
            // "Zoo" before "Apple".
            return Collator.getInstance().compare(((ApkItem) r).label, ((ApkItem) l).label);
        }
    }
}
