/*
 * Orders the children of each visible group for sortChildren: with sort key 0 by size, largest
 * first, otherwise by label in reverse Collator order. It matches SelectedChildComparator, which
 * sorts the allGroups children.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ExpandableChild;

import java.text.Collator;
import java.util.Comparator;

class VisibleChildComparator implements Comparator
{
    /**
     * Fixed at construction; sortChildren passes the value it loads through loadCleanInterval.
     */
    final int sortKey;
    final ApkListAdapter adapter;

   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    VisibleChildComparator(ApkListAdapter adapter, int sortKey)
    {
        this.adapter = adapter;
        this.sortKey = sortKey;
    }

   /*===============================================================================
    *                                OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareChildren((ExpandableChild) lhs, (ExpandableChild) rhs);
    }

   /*===============================================================================
    *                                HELPER METHODS
    *==============================================================================*/
    public int compareChildren(ExpandableChild l, ExpandableChild r)
    {
        if (sortKey == 0)
        {
            // Comparing right with left puts larger sizes first: l=5000, r=3000 gives -1, so
            // l comes first.
            return Long.compare(((ApkItem) r).size, ((ApkItem) l).size);

        } else
        {
           // The label order is reversed the same way, so "Zoo" sorts before "Apple".
           return Collator.getInstance().compare(((ApkItem) r).label, ((ApkItem) l).label);

        }
    }
}
