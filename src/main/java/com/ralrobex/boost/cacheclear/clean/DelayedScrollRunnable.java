package com.ralrobex.boost.cacheclear.clean;

/**
 * Scrolls the thumbnail strip to the current photo once the strip has been laid out.
 */
class DelayedScrollRunnable implements Runnable {
    final PhotoDetailActivity activity;

    DelayedScrollRunnable(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToPosition(activity.currentPosition);
    }
}
