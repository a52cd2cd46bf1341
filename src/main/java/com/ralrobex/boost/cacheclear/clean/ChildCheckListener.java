/*
 * Flips the checked state of one node and keeps the selection ratios above it in step. The node's
 * ratio becomes 1 or 0, then the child at the stored group and child position and its group
 * recompute their ratios from their contents. Finally the adapter is redrawn and the activity's
 * selected size recalculated.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

class ChildCheckListener implements View.OnClickListener {
   final int groupPosition, child_position;
   final CacheNode item;
   final CleanListAdapter owner;

   ChildCheckListener(final CleanListAdapter adapter, final CacheNode node, final int groupPosition, final int childPosition) {
      this.owner = adapter;
      this.item = node;
      this.groupPosition = groupPosition;
      this.child_position = childPosition;
   }

   @Override
   public void onClick(final View view) {
      final CacheNode item = this.item;
      boolean flag = false;
      if (!this.item.checked) {
         flag = true;
      }
      // The ratio mirrors the check: checked gives 1.0 and unchecked 0.0, which getChildView turns
      // into the checkbox state.
      item.checked = flag;
      this.item.ratio = this.item.checked ? 1.0F : 0.0F;
      ((CacheNode) this.owner.activity.cleanAdapter.getGroupAt(this.groupPosition).getChild(this.child_position)).computeRatio();
      ((CacheGroup) this.owner.activity.cleanAdapter.getGroupAt(this.groupPosition)).computeRatio();
      this.owner.activity.cleanAdapter.notifyDataSetChanged();
      this.owner.activity.selectedSize = this.owner.activity.calculateJunk();
   }
}
