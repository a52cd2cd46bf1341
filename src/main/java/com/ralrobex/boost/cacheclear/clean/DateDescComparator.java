/*
 * Orders RecycleItems by lastModified, newest first, and is what PhotoRestoreAdapter.sortByDate
 * sorts with.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.recycle.RecycleItem;

import java.util.Comparator;

class DateDescComparator implements Comparator<RecycleItem> {
   final PhotoRestoreAdapter adapter;

   DateDescComparator(PhotoRestoreAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Example: lastModified 200 against 100 returns -1, so the 200 item sorts first; equal times
    * return 0, and Collections.sort, being stable, keeps their previous order.
    */
   public int compareDates(RecycleItem item1, RecycleItem item2) {
      // newest first; compared without subtraction so large differences cannot overflow
      if (item2.lastModified > item1.lastModified) {
         return 1;
      }
      if (item2.lastModified < item1.lastModified) {
         return -1;
      }
      return 0;
   }

   @Override
   public int compare(RecycleItem object1, RecycleItem object2) {
      return compareDates((RecycleItem) object1, (RecycleItem) object2);
   }
}
