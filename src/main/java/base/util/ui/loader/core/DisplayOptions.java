package base.util.ui.loader.core;

import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

/**
 * How images are shown in a list: the drawable shown until an image is ready (null for none),
 * and whether the loader holds back images while the list is dragged or flung. Set as (or
 * forwarded to from) a list's scroll listener, it pauses the ImageLoader then and resumes it
 * once the list comes to rest.
 */
public class DisplayOptions implements AbsListView.OnScrollListener {

    private final Drawable emptyDrawable;

    private final boolean pauseOnScroll;

    private final boolean pauseOnFling;

    public DisplayOptions(Drawable emptyDrawable, boolean pauseOnScroll, boolean pauseOnFling) {
        this.emptyDrawable = emptyDrawable;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ImageLoader loader = ImageLoader.getInstance(view.getContext());
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                loader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    loader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    loader.pause();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
