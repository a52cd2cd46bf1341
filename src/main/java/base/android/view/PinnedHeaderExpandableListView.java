/*
 * After the list draws its rows, finds the group of the first visible row, asks the
 * PinnedHeaderAdapter for a state and, when the header shows, binds that group's view from the
 * ExpandableListAdapter, places it at headerTop and draws it over the rows. headerGroup caches
 * which group the header view holds; a data change or a new adapter resets it to -1 so the next
 * draw binds again. headerTop keeps the header's offset between draws, so the adapter hears only
 * of real moves and of the return to rest.
 */
package base.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of the group at its top pinned while that group's
 * children scroll under it. The header is the adapter's own group view, drawn over the rows; a
 * PinnedHeaderAdapter decides when it shows.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * Kept so setAdapter can unregister the observer from the previous adapter.
     */
    private ExpandableListAdapter listAdapter;
    private PinnedHeaderAdapter headerAdapter;
    private View headerView;
    /**
     * The group headerView currently shows; -1 forces a rebind on the next draw.
     */
    private int headerGroup = -1;
    /**
     * Recomputed by updateHeader on every draw; dispatchDraw draws the header only when true.
     */
    private boolean headerVisible;
    /**
     * The header's offset from the list top: 0 at rest, negative while pushed up.
     */
    private int headerTop;

    /**
     * Group data can change under the same group position, so any change forces a rebind.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            headerGroup = -1;
        }

        @Override
        public void onInvalidated() {
            headerGroup = -1;
        }
    };

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        listAdapter = adapter;
        // Only adapters that also implement PinnedHeaderAdapter get a pinned header; for others
        // updateHeader returns at once.
        headerAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        // Drops the old header so it is not passed as convertView to the new adapter.
        headerView = null;
        headerGroup = -1;
        headerVisible = false;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the header covers them.
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * Binds and places the pinned header for the row now at the top.
     */
    void updateHeader() {
        headerVisible = false;
        if (headerAdapter == null || getChildCount() == 0) {
            return;
        }
        // Maps the flat first visible position to a packed group and child position.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int type = getPackedPositionType(packed);
        if (type == PACKED_POSITION_TYPE_NULL) {
            // A header or footer view of the list is at the top.
            return;
        }
        int group = getPackedPositionGroup(packed);
        int child = type == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        switch (headerAdapter.getHeaderState(group, child)) {
            case PinnedHeaderAdapter.HEADER_VISIBLE:
                bindHeader(group);
                // Coming back from the pushed-up state: the adapter is told once, when headerTop
                // returns to 0.
                if (headerTop != 0) {
                    headerTop = 0;
                    headerAdapter.onHeaderSettled(headerView, 0);
                }
                break;
            case PinnedHeaderAdapter.HEADER_PUSHED_UP:
                bindHeader(group);
                // The top row is the last of its group, and the header must end at its bottom.
                // E.g. bottom 30 and header height 50 give y = -20, lifting the header 20 px; once
                // bottom reaches the height, y is 0.
                int bottom = getChildAt(0).getBottom();
                int height = headerView.getHeight();
                int y = bottom < height ? bottom - height : 0;
                // Reports only real moves, with the delta from the last offset; e.g. -20 after -10
                // reports delta -10.
                if (y != headerTop) {
                    headerAdapter.onHeaderMoved(headerView, y, y - headerTop);
                    headerTop = y;
                }
                break;
            default:
                return;
        }
        // Placed again at headerTop on each draw, since bindHeader lays it out at 0.
        headerView.layout(0, headerTop, headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
        headerVisible = true;
    }

    private void bindHeader(int group) {
        // Same group as last time: keeps the bound view without rebinding or measuring again.
        if (group == headerGroup && headerView != null) {
            return;
        }
        headerGroup = group;
        // Passes the old header as convertView so the adapter can reuse it.
        headerView = listAdapter.getGroupView(group, isGroupExpanded(group), headerView, this);
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // A positive fixed layout height is used exactly; otherwise the view picks its own height.
        // The width always matches the list.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }
}
