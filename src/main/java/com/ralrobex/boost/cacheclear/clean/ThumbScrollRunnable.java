package com.ralrobex.boost.cacheclear.clean;

/**
 * Recentres the thumbnail strip on whatever photo sits in its middle.
 */
class ThumbScrollRunnable implements Runnable {
    final PhotoDetailActivity activity;

    ThumbScrollRunnable(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToPosition(-1);
    }
}
