/*
 * Keeps the photo detail pager and its thumbnail list in step. A selection requested while the
 * pager is moving is held in lastSelectedIndex and applied once scrolling goes idle. Otherwise,
 * each newly selected page is shown directly.
 */
package com.ralrobex.boost.cacheclear.clean;

class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PhotoDetailActivity activity;

    PhotoPageChangeListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    // scroll state changed; 0 is the idle state
    @Override
    public void onPageScrollStateChanged(int state) {
        if (activity.isPendingSelection) {
            // -1 marks that no index is waiting, and it is restored after the pending selection is
            // applied.
            if (state == 0 && activity.lastSelectedIndex != -1) {
                activity.isPendingSelection = false;
                activity.selectPhoto(activity.lastSelectedIndex);
                activity.lastSelectedIndex = -1;
            }
        }
    
        if (activity.isThumbnailMode) {
            if (state == 0 && activity.isPagerActive && activity.thumbList != null) {
                // In thumbnail mode, the thumbnail list is scrolled only when currentPosition
                // differs from lastPosition.
                if (activity.currentPosition != activity.lastPosition) {
                    activity.scrollToPosition(activity.currentPosition);
                }
            }
        }
    }

    // page scrolled
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // page selected
    @Override
    public void onPageSelected(int position) {
        if (!activity.isPendingSelection) {
            activity.showPhoto(position);
        }       
    }
}
