/*
 * Double-tap callback that PhotoPagerAdapter attaches to each page's image view; onDoubleTap takes
 * no action.
 */
package com.ralrobex.boost.cacheclear.clean;

import base.android.view.OnDoubleTapListener;

class PhotoDoubleTapListener implements OnDoubleTapListener {
   final PhotoPagerAdapter adapter;

   PhotoDoubleTapListener(PhotoPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onDoubleTap() {
   }
}
