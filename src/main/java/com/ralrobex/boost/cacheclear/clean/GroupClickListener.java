/*
 * Handles a click on a group header. The click is ignored while a clean runs, or when the tag or
 * the group is missing; otherwise it changes the whole group's selection. The resulting ratio is
 * saved as a float setting under the group's iconName, then the adapter is redrawn and the
 * activity's selected size recomputed. Exceptions are caught and ignored.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.text.TextUtils;
import android.view.View;

import base.util.AppSettings;

import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;

class GroupClickListener implements View.OnClickListener {
   final CleanListAdapter owner;

   GroupClickListener(final CleanListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(final View view) {
      try {
         if (this.owner.activity.isCleanRunning()) {
            return;
         }
         final Integer i = (Integer) view.getTag();
         if ((i == null)) {
            return;
         }
         final CacheGroup cacheGroup = (CacheGroup) this.owner.getGroupAt(i.intValue());

         if ((cacheGroup == null)) {
            return;
         }

         // selecting an unselected APK or leftover group asks for confirmation first
         if ((TextUtils.equals((CharSequence) cacheGroup.getKey(), ApkCleaner.TAG) || TextUtils.equals((CharSequence) cacheGroup.getKey(), LeftoverCommand.TAG)) && cacheGroup.getRatio() == 0.0f) {
            new ClearConfirmCallback(this.owner.activity, cacheGroup).showDialog();
         } else if (TextUtils.equals((CharSequence) cacheGroup.getKey(), BackupRestoreCommand.TAG)) {
            cacheGroup.toggleAll();
            // The ratio is saved after toggleAll, so the stored value is the new selection state.
            AppSettings.setFloatSetting(this.owner.activity.getContext(), cacheGroup.iconName, cacheGroup.ratio);
         } else {
            cacheGroup.toggleAll();
            AppSettings.setFloatSetting(this.owner.activity.getContext(), cacheGroup.iconName, cacheGroup.ratio);
         }

         this.owner.notifyDataSetChanged();
         this.owner.activity.selectedSize = this.owner.activity.calculateJunk();

         if (!this.owner.activity.groupClicked) {
            this.owner.activity.groupClicked = true;
         }

      } catch (Throwable t) {
         ;
      }
   }
}
