/*
 * Handles a click on the lower part of a child row in the clean list. It reads the row's group and
 * child position from the view's tag, looks both up in the adapter, and hands the group and node
 * to a ConfirmDeleteDialog. Afterwards it recomputes the activity's selected size and records that
 * a child was clicked. Any exception is printed and swallowed, so a stale tag or a bad position
 * ends the click without a crash.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import base.util.ui.listview.ChildPosition;

import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;

class ChildActionListener implements View.OnClickListener {
   final CleanListAdapter owner;

   ChildActionListener(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(final View view) {
      try {
         final ChildPosition position = (ChildPosition) view.getTag();

         // The tag is set by CleanListAdapter.getChildView on each bind; a view that was never
         // bound has none.
         if ((position == null)) {
            return;
         }

         final CacheGroup cacheGroup = (CacheGroup) this.owner.getGroupAt(position.groupPosition);
         final CacheNode childAt = (CacheNode) this.owner.getChildAt(position.groupPosition, position.childPosition);

         if (cacheGroup == null || childAt == null) {
            return;
         }

         if (cacheGroup.getKey().equals(LeftoverCommand.TAG)) {

            // In the leftover group, a node that is unchecked and has a level above zero goes
            // through the confirmation dialog first. Every other case calls deleteAndRefresh
            // straight away.
            if (!childAt.checked && childAt.level > 0) {
               new ConfirmDeleteDialog(this.owner.activity, cacheGroup, childAt).showConfirm();
            } else {
               new ConfirmDeleteDialog(this.owner.activity, cacheGroup, childAt).deleteAndRefresh();
            }

         } else if (cacheGroup.getKey().equals(BackupRestoreCommand.TAG)) {
            new ConfirmDeleteDialog(this.owner.activity, cacheGroup, childAt).deleteAndRefresh();
         } else {

            new ConfirmDeleteDialog(this.owner.activity, cacheGroup, childAt).deleteAndRefresh();

         }

         // Recomputed after the dialog call, so the shown total follows any change that call made
         // to the list.
         this.owner.activity.selectedSize = this.owner.activity.calculateJunk();

         if (!this.owner.activity.childClicked) {
            this.owner.activity.childClicked = true;
         }

      } catch (Throwable t) {
         t.printStackTrace();
      }
   }
}
