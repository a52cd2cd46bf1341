/*
 * Counts selected children for CleanListAdapter.countSelected, which zeroes selectedCount and then
 * visits each child. A child counts when it is checked or its ratio is nonzero, so partly selected
 * items count too.
 */
package com.ralrobex.boost.cacheclear.clean;

import base.util.ui.listview.ChildVisitor;

class ChildCountVisitor implements ChildVisitor {
   final CleanListAdapter owner;

   ChildCountVisitor(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void visit(final int groupPosition, final int childPosition) {

      final CacheNode c = (CacheNode) this.owner.getChildAt(groupPosition, childPosition);

      if ((c == null)) {
         return;
      }

      if (c.isChecked()) {
         ++this.owner.selectedCount;
      } else if (c.ratio != 0.0f) {
         ++this.owner.selectedCount;
      }
   }
}
