/*
 * Lays its adapter's items out in one row from firstPosition, each item measured against the
 * content width and the list's height, and supplies the layout half of AbsHListView. Every layout
 * pass recycles all children and rebuilds the row. It starts from a pending position set by
 * setSelectionFromLeft, or else from the current first child's left edge, then fills both sides
 * and corrects the ends. fillRight and fillLeft, through addItemView, serve both that rebuild and
 * the scrolling in the base class via fillGap. When the parent does not fix the height or width,
 * the list measures itself from its first item.
 */
package base.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list that shows its adapter's items in one row, left to right, and scrolls sideways.
 */
public class HListView extends AbsHListView {

    /** Set by setSelectionFromLeft for the next layout; -1 when there is none. */
    private int pendingPosition = -1;
    /**
     * An absolute x in the list, with the left padding already added.
     */
    private int pendingLeft;

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered so its changes no longer reach this list.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = listAdapter;
        // Children and scrap views all came from the old adapter, so both are dropped, the row
        // starts again at position 0 and any pending selection is cancelled.
        removeAllViewsInLayout();
        clearRecycledViews();
        firstPosition = 0;
        pendingPosition = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            itemCount = adapter.getCount();
        } else {
            itemCount = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setSelectionFromLeft(int position, int x) {
        // Without an adapter the call is ignored.
        if (adapter == null) {
            return;
        }
        // Nothing moves now; the next layout pass applies it. The position is not clamped here,
        // because layoutChildren does that.
        pendingPosition = position;
        pendingLeft = getPaddingLeft() + x;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Measures item 0 once to size the list, then returns it to the scrap so the first layout
        // can reuse it.
        if ((widthMode == MeasureSpec.UNSPECIFIED || heightMode != MeasureSpec.EXACTLY) && itemCount > 0) {
            // Sized after the first item when the parent leaves it open.
            View child = obtainView(0);
            measureItem(child, width - getPaddingLeft() - getPaddingRight(), heightMeasureSpec);
            int childHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            int childWidth = child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            recycleView(child);
            // An unspecified height takes the item's height plus padding, while AT_MOST caps it.
            // For example, a limit of 300 with an item 120 high and padding 10 and 10 gives 140.
            // An exact height is kept.
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = childHeight;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(childHeight, height);
            }
            // Only an unspecified width is replaced; an AT_MOST width keeps the full size it was
            // offered.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = childWidth;
            }
        } else if (itemCount == 0 && heightMode != MeasureSpec.EXACTLY) {
            // An empty list without an exact height is only as high as its vertical padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every pass rebuilds the row, whether or not the bounds changed.
        layoutChildren();
    }

    @Override
    void layoutChildren() {
        int left;
        // A pending selection wins and is consumed here. Otherwise the current first child's left
        // edge keeps the scroll position across relayouts, and a list without children starts at
        // the padding.
        if (pendingPosition != -1) {
            firstPosition = pendingPosition;
            left = pendingLeft;
            pendingPosition = -1;
        } else if (getChildCount() > 0) {
            left = getChildAt(0).getLeft();
        } else {
            left = getPaddingLeft();
        }
        // All children are recycled before removal, so the rebuild below gets them back through
        // obtainView.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycleView(getChildAt(i));
        }
        removeAllViewsInLayout();
        // An empty list still reports to the scroll listener, with zero children.
        if (adapter == null || itemCount == 0) {
            firstPosition = 0;
            invokeOnScroll();
            return;
        }
        // Clamped in case the adapter shrank or the pending position was out of range: with 5
        // items, 8 becomes 4.
        firstPosition = Math.max(0, Math.min(firstPosition, itemCount - 1));
        // The row is filled rightwards first; fillGap then adds earlier items when the first one
        // starts right of the padding, and correctEnds closes any gap at the ends.
        fillRight(firstPosition, left);
        fillGap();
        correctEnds();
        invokeOnScroll();
        invalidate();
    }

    @Override
    void fillGap() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The right end is filled first, then the left; fillLeft lowers firstPosition for each
        // item it adds.
        fillRight(firstPosition + count, getChildAt(count - 1).getRight());
        fillLeft(firstPosition - 1, getChildAt(0).getLeft());
    }

    /**
     * Adds the items from position on, the first with its left edge at left, until the row is
     * full or the adapter has no more.
     */
    private void fillRight(int position, int left) {
        int end = getWidth() - getPaddingRight();
        // The last item added may reach past the end and be only partly shown.
        while (left < end && position < itemCount) {
            left = addItemView(position, left, true).getRight();
            position++;
        }
    }

    /**
     * Adds the items from position back, the first with its right edge at right, until the row is
     * full or the first item is in.
     */
    private void fillLeft(int position, int right) {
        int start = getPaddingLeft();
        while (right > start && position >= 0) {
            right = addItemView(position, right, false).getLeft();
            // Updated item by item so firstPosition always names child 0.
            firstPosition = position;
            position--;
        }
    }

    private View addItemView(int position, int edge, boolean toRight) {
        View child = obtainView(position);
        // Index -1 appends and index 0 prepends, so child order matches adapter order. Adding in
        // layout does not request another layout.
        addViewInLayout(child, toRight ? -1 : 0, child.getLayoutParams(), true);
        // The height given is the list's full height as an exact spec; measureItem takes the
        // vertical padding off it.
        measureItem(child, getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        int width = child.getMeasuredWidth();
        // edge is the new item's left edge when filling rightwards, and its right edge when
        // filling leftwards.
        int left = toRight ? edge : edge - width;
        // Items are aligned to the top padding, not centred vertically.
        int top = getPaddingTop();
        child.layout(left, top, left + width, top + child.getMeasuredHeight());
        return child;
    }

    private void measureItem(View child, int contentWidth, int parentHeightSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec;
        // A fixed width is used exactly.
        if (lp.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT takes the content width exactly, never less than 0.
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.EXACTLY);
        } else {
            // Any other width, such as WRAP_CONTENT, is left open, so the item takes its own
            // width.
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // The height follows the standard child spec rules, with the vertical padding taken off.
        int heightSpec = getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }
}
