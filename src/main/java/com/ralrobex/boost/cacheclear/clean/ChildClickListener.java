/*
 * Opens the activity's item dialog for one sub-row built by CleanListAdapter.buildChildRows. It
 * passes the node, the enclosing group and child positions, and the sub-row's index within that
 * child.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
   final CacheNode item;
   final int groupPosition,childPosition,index;
   final CleanListAdapter owner;

   ChildClickListener(final CleanListAdapter adapter, final CacheNode node, final int groupPosition, final int childPosition, final int index) {
      this.owner = adapter;
      this.item = node;
      this.groupPosition = groupPosition;
      this.childPosition = childPosition;
      this.index = index;
   }

   @Override
   public void onClick(final View view) {
      this.owner.activity.showItemDialog(this.item, this.groupPosition, this.childPosition, this.index);
   }
}
