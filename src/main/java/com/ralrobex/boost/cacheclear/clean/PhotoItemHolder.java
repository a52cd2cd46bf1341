/*
 * View holder for one PhotoRestoreAdapter row: getView looks up these subviews once when it
 * inflates a row, stores the holder as the row's tag and reuses it when the row is recycled.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PhotoItemHolder {

   final PhotoRestoreActivity activity;

   public ImageView image;
   public TextView title;
   public TextView size;
   public CheckBox checkBox;
   public LinearLayout layoutBottom;
   public RelativeLayout layoutRoot;

   PhotoItemHolder(PhotoRestoreActivity activity) {
      this.activity = activity;
   }
}
