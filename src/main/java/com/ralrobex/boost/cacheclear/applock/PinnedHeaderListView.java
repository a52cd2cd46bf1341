/*
 * A ListView that paints one extra header view above its rows. On each scroll it finds the group
 * of the first visible row through the SectionedListAdapter. It has the adapter build or rebind
 * that group's header, measures it to the list width and computes a vertical offset. dispatchDraw
 * then paints the header over the children at that offset. The list registers itself as its own
 * scroll listener.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedListAdapter that draws the header of the group at the top of the
 * list pinned there; the next group's header pushes it up as it scrolls in.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private View pinnedHeader;
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calling setOnScrollListener on this view later replaces this registration, and the
        // header then stops following the scroll.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    private SectionedListAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        // Adding header or footer views makes ListView wrap the adapter, so the wrapped adapter is
        // taken out to reach the sectioned one.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedListAdapter ? (SectionedListAdapter) adapter : null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SectionedListAdapter adapter = sectionedAdapter();
        // ListView's own header rows come before the adapter's rows. While one of them is first
        // visible, position is negative and nothing is pinned.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (adapter == null || visibleItemCount == 0 || position < 0 || position >= adapter.getCount()) {
            pinnedHeader = null;
            return;
        }
        int group = adapter.getGroupForPosition(position);
        // The previous header view is passed as convertView so the adapter can reuse it.
        pinnedHeader = adapter.getGroupView(group, pinnedHeader, this);
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        headerOffset = 0;
        // The next header row pushes the pinned view up. With a 60 px header and the next header's
        // top at 40 px, headerOffset is -20. At 60 px or lower it stays 0.
        for (int i = 1; i < visibleItemCount && position + i < adapter.getCount(); i++) {
            if (adapter.isGroupHeader(position + i)) {
                int top = getChildAt(i).getTop();
                headerOffset = Math.min(0, top - pinnedHeader.getMeasuredHeight());
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int saveCount = canvas.save();
            canvas.translate(0, headerOffset);
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
