/*
 * A single tap on any pager page calls toggleBars on the PhotoDetailActivity, reached through the
 * adapter.
 */
package com.ralrobex.boost.cacheclear.clean;

import base.android.view.OnSingleTapListener;

class PhotoSingleTapListener implements OnSingleTapListener {
   final PhotoPagerAdapter adapter;

   PhotoSingleTapListener(PhotoPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onSingleTap() {
      adapter.activity.toggleBars();
   }
}
