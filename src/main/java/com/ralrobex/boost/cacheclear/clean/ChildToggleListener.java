/*
 * Expands or folds the sub-rows of a system-cache or backup child. getChildView attaches this
 * listener to the top area of those rows, and flipping the node's flag makes the next bind show or
 * hide the node's children.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.ui.listview.ChildPosition;

class ChildToggleListener implements View.OnClickListener {
   final CleanListAdapter owner;

   ChildToggleListener(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(final View view) {
      final ChildPosition position = (ChildPosition) view.getTag();

      if (position != null) {
         final CacheNode cacheNode = (CacheNode) this.owner.activity.cleanAdapter.getChildAt(position.groupPosition, position.childPosition);
         cacheNode.setFlagged(!cacheNode.isFlagged());
         this.owner.activity.cleanAdapter.notifyDataSetChanged();
      }
   }
}
