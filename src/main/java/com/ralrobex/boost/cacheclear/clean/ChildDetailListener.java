/*
 * Handles a click on the top part of a child row. The tag carries the group and child position,
 * and for any group except the process cleaner group the listener opens an ItemOptionsDialog for
 * that child. A missing tag or group does nothing, and exceptions are printed and dropped.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.ui.listview.ChildPosition;

import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

class ChildDetailListener implements View.OnClickListener {
   final CleanListAdapter owner;

   ChildDetailListener(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(final View view) {
      try {
         final ChildPosition position = (ChildPosition) view.getTag();

         if ((position == null)) {
            return;
         }

         final CacheGroup cacheGroup = (CacheGroup) this.owner.getGroupAt(position.groupPosition);

         if ((cacheGroup != null) && (!ProcessCleaner.TAG.equals(cacheGroup.getKey()))) {
            new ItemOptionsDialog(this.owner.activity, position.groupPosition, position.childPosition).showOptions();
         }

      } catch (Throwable t) {
         t.printStackTrace();
      }
   }
}
