package base.android.view;

import android.view.View;

/**
 * The adapter of a PinnedHeaderExpandableListView: says how the pinned group header shows for the
 * row at the top of the list, and hears where it goes.
 */
public interface PinnedHeaderAdapter {

    /** No pinned header. */
    int HEADER_GONE = 0;
    /** The header of the top row's group, pinned at the top. */
    int HEADER_VISIBLE = 1;
    /** Pinned, but pushed up by the row below, the last of its group. */
    int HEADER_PUSHED_UP = 2;

    /**
     * childPosition is -1 when the top row is the group row itself.
     */
    int getHeaderState(int groupPosition, int childPosition);

    /**
     * The pinned header was pushed to y, delta pixels from where it was.
     */
    void onHeaderMoved(View header, float y, float delta);

    /**
     * The pinned header came back to rest at top.
     */
    void onHeaderSettled(View header, int top);
}
