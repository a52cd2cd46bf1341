package base.android.view;

/**
 * Follows the scrolling of an AbsHListView.
 */
public interface OnScrollListener {

    /** Not scrolling. */
    int SCROLL_STATE_IDLE = 0;
    /** Following a finger. */
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    /** Moving on its own, after a fling or towards a position. */
    int SCROLL_STATE_FLING = 2;

    void onScrollStateChanged(AbsHListView view, int scrollState);

    /**
     * After every layout and scroll step: the first visible position, how many items show and
     * how many the adapter has.
     */
    void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
