/*
 * Drawable-change callback that PhotoPagerAdapter attaches to each page's ImageViewTouch;
 * onDrawableChanged ignores the new drawable, so a change triggers nothing here.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.graphics.drawable.Drawable;

import base.android.view.OnDrawableChangedListener;

class PhotoDrawableChangeListener implements OnDrawableChangedListener {
   final PhotoPagerAdapter adapter;

   PhotoDrawableChangeListener(PhotoPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onDrawableChanged(@SuppressWarnings({"UnusedParameters"}) Drawable drawable) {
   }
}
