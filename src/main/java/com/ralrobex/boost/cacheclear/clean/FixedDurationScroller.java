package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that allows the duration of the scroll animation to be set to a fixed value.
 * Used to control the paging animation speed of the photo pager.
 */
public class FixedDurationScroller extends Scroller {
   final PhotoDetailActivity activity;
   /**
    * In milliseconds; never reassigned, so every scroll lasts 350 ms.
    */
   private int duration = 350;

   public FixedDurationScroller(PhotoDetailActivity activity, Context context, Interpolator interpolator) {
      super(context, interpolator);
      this.activity = activity;
   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
      // The caller's duration is ignored and replaced by the fixed one.
      super.startScroll(startX, startY, dx, dy, duration);
   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy) {
      // The four-argument form also uses the fixed duration instead of the Scroller default.
      super.startScroll(startX, startY, dx, dy, duration);
   }

}
