package base.android.view;

/**
 * Runs on the view's message queue and reschedules itself until the check fails.
 */
class DrawSizeUpdater implements Runnable {
    final DrawSizeTextView view;

    DrawSizeUpdater(DrawSizeTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // keeps updating until the current size reaches a positive target size
        if (view.currentSize != view.targetSize || !(view.targetSize > 0)) {
            view.updateSize();
            // The next run is whatever view.sizeUpdater holds, 100 ms later.
            view.postDelayed(view.sizeUpdater, 100);
        }
    }
}
