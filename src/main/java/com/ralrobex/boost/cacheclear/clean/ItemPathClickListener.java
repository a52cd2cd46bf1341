/*
 * Click handler shared by the bottom layout of every PhotoRestoreAdapter row; it reads the view's
 * tag, which getView sets to the item's path, and ignores empty tags.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

class ItemPathClickListener implements View.OnClickListener {
   final PhotoRestoreAdapter adapter;

   ItemPathClickListener(PhotoRestoreAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
      try {
         String pkgName = (String) v.getTag();
         if (!TextUtils.isEmpty(pkgName)) {
            new File(pkgName);
         }
      } catch (Exception ex) {
      }
   }
}
