/*
 * Orders expandable children by size, largest first; CleanListAdapter.sortGroups uses it on each
 * group's children. Long.compare avoids the overflow that subtracting two sizes could cause.
 */
package com.ralrobex.boost.cacheclear.clean;

import java.util.Comparator;

import base.util.ui.listview.ExpandableChild;

class SizeComparator implements Comparator {
   final CleanListAdapter owner;

   SizeComparator(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   // larger items first
   public int compareSizes(final ExpandableChild first, final ExpandableChild second) {
      // Example: sizes 5 and 9 give Long.compare(9, 5) = 1, so the size-9 child sorts first.
      return Long.compare(second.getSize(), first.getSize());
   }

   public int compare(final Object first, final Object second) {
      return this.compareSizes((ExpandableChild) first, (ExpandableChild) second);
   }
}
