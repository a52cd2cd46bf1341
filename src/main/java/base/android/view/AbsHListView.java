/*
 * Scrolls a row of adapter item views sideways and leaves their placement to a subclass. Finger
 * drags, flings and smooth scrolls move the children through trackMotionScroll. That method shifts
 * the children, takes off and recycles those that left the content area, lets the subclass
 * fillGap, and pulls the row back with correctEnds when it overran an end. Flings and smooth
 * scrolls run on an OverScroller that scrollStep advances once per animation frame until it
 * finishes or an end stops it. The subclass shares adapter, itemCount and firstPosition with this
 * class and gets its views from obtainView, which reuses views that recycleView kept per view
 * type.
 */
package base.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * The scrolling half of a horizontal list: it moves the item views with a finger, a fling or
 * smoothScrollToPositionFromLeft, recycles the views that leave the screen and reports clicks and
 * scrolling. Subclasses lay the items out (layoutChildren) and fill the gaps a scroll opens
 * (fillGap).
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    /**
     * Set by the subclass; obtainView calls it without a null check, so item views are only built
     * while itemCount is positive, which in turn needs an adapter.
     */
    ListAdapter adapter;
    /** The adapter's count as of the last change it reported. */
    int itemCount;
    /** Adapter position of the first child view. */
    int firstPosition;

    /**
     * Recycled item views keyed by the adapter's view type; each list is used as a stack, taking
     * the most recently added view first, and views with a negative type never enter it.
     */
    private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();

    /**
     * Registered on the adapter by the subclass; every change refreshes itemCount and requests a
     * layout, which in HListView rebuilds all children from firstPosition.
     */
    final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemCount = adapter != null ? adapter.getCount() : 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled exactly like a changed one.
            onChanged();
        }
    };

    private OnScrollListener onScrollListener;
    /**
     * setScrollState compares against this, so the listener hears only real transitions between
     * idle, touch scroll and fling.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Distance in pixels the finger must travel from downX before a gesture becomes a drag.
     */
    private final int touchSlop;
    /**
     * Release speeds, in pixels per second, at or below this end a drag without a fling; faster
     * releases are capped at maxFlingVelocity.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained lazily by trackVelocity on the first touch event and recycled in endTouch at the
     * end of each gesture.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    /**
     * The x already applied to the children; it advances by the whole-pixel dx moved, not to the
     * raw event x, so fractions carry into the next move.
     */
    private float lastX;
    /**
     * True from the moment a gesture passes touchSlop, or catches a running scroll, until the
     * finger lifts or the gesture is cancelled.
     */
    private boolean dragging;

    /**
     * Runs in its own coordinates starting at 0; only the change between frames is used, so its
     * absolute x has no meaning on screen.
     */
    private final OverScroller scroller;
    private int lastScrollerX;
    /** Where a smooth scroll is heading, or -1; it is put exactly there when the scroll ends. */
    private int smoothPosition = -1;
    /**
     * Offset handed to setSelectionFromLeft together with smoothPosition when the smooth scroll
     * ends.
     */
    private int smoothOffset;

    /**
     * One animation frame of a fling or smooth scroll: it moves the children by the scroller's
     * change since the previous frame and posts itself again until the scroller finishes or an end
     * of the list stops the move.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int dx = x - lastScrollerX;
                lastScrollerX = x;
                // The dx != 0 guard is needed because trackMotionScroll reports a zero move as
                // stopped, which would end the animation on any frame where the scroller did not
                // advance a whole pixel.
                boolean stopped = dx != 0 && trackMotionScroll(dx);
                if (!stopped && !scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            // Reached when the scroller is done or an end stopped it; endScroll then also snaps
            // any smooth-scroll target exactly into place.
            endScroll();
        }
    };

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touch slop and fling velocities come from ViewConfiguration already scaled for the
        // screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * Puts the item views in place from firstPosition on.
     */
    abstract void layoutChildren();

    /**
     * Adds item views where a scroll left room at either end.
     */
    abstract void fillGap();

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        // Reports the current range to the new listener at once, so it need not wait for the next
        // scroll.
        invokeOnScroll();
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    /**
     * -1 while no item view has been laid out.
     */
    public int getLastVisiblePosition() {
        // For example, firstPosition 3 with 4 children gives 6.
        return firstPosition + getChildCount() - 1;
    }

    /**
     * Scrolls over duration ms until the item at position has its left edge offset pixels right of
     * the list's padding.
     */
    public void smoothScrollToPositionFromLeft(int position, int offset, int duration) {
        // An empty adapter has no position to reach, so nothing happens and no scroll state is
        // reported.
        if (itemCount == 0) {
            return;
        }
        // Out-of-range positions are clamped: with 10 items, 12 becomes 9 and -3 becomes 0.
        position = Math.max(0, Math.min(position, itemCount - 1));
        int count = getChildCount();
        // Before any layout there is no child to measure a distance from, so the item is placed
        // directly.
        if (count == 0) {
            setSelectionFromLeft(position, offset);
            return;
        }
        // target is the absolute x the item's left edge must reach; a positive distance moves the
        // items right.
        int target = getPaddingLeft() + offset;
        int index = position - firstPosition;
        int distance;
        // When the item is already on screen, the distance is exact.
        if (index >= 0 && index < count) {
            distance = target - getChildAt(index).getLeft();
        } else {
            // Off screen: estimated from the mean width of the items shown; the scroll's end puts
            // the item exactly in place.
            int averageWidth = (getChildAt(count - 1).getRight() - getChildAt(0).getLeft()) / count;
            // For example, children spanning 0 to 400 over 4 views give averageWidth 100. Index -2
            // is then guessed to start at -200, so with target 0 the distance is 200.
            distance = target - (getChildAt(0).getLeft() + index * averageWidth);
        }
        // Any running fling or smooth scroll and its pending frame are dropped first, so they
        // cannot keep moving the list after the new target is recorded.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        smoothPosition = position;
        smoothOffset = offset;
        // With no distance to cover, endScroll places the item and reports idle without starting
        // an animation.
        if (distance == 0) {
            endScroll();
            return;
        }
        // The scroller starts at 0 and lastScrollerX is reset with it, so the first frame's
        // difference is the distance covered in that frame.
        lastScrollerX = 0;
        scroller.startScroll(0, 0, distance, 0, duration);
        // A smooth scroll is reported to the listener as a fling.
        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
        postOnAnimation(scrollStep);
    }

    /**
     * Shows the item at position first, its left edge x pixels right of the list's padding.
     */
    public abstract void setSelectionFromLeft(int position, int x);

    /**
     * Moves every item view dx pixels (right when positive), stopping at the ends of the list.
     * Returns true when an end stopped it.
     */
    boolean trackMotionScroll(int dx) {
        int count = getChildCount();
        // No children or no movement counts as stopped; scrollStep depends on this to end at once.
        if (count == 0 || dx == 0) {
            return true;
        }
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        int firstLeft = getChildAt(0).getLeft();
        int lastRight = getChildAt(count - 1).getRight();
        // At the start means item 0 is the first child and its left edge is at or right of the
        // left padding; the end is the mirror case on the right.
        boolean atStart = firstPosition == 0 && firstLeft >= start;
        boolean atEnd = firstPosition + count >= itemCount && lastRight <= end;
        // Pulling right at the start or left at the end moves nothing and reports a stop, which
        // ends a running fling.
        if ((dx > 0 && atStart) || (dx < 0 && atEnd)) {
            return true;
        }
        // Caps one move at one pixel under the content width, but at least 1. With a content width
        // of 500, a step of 800 becomes 499 and a step of -800 becomes -499.
        int limit = Math.max(1, end - start - 1);
        dx = Math.max(-limit, Math.min(dx, limit));
        // The order matters: views are shifted first, those that left are recycled, fillGap adds
        // new views against the survivors, and correctEnds then undoes any overrun.
        offsetChildren(dx);
        recycleOffscreenChildren();
        fillGap();
        // A move that had to be pulled back counts as stopped, so a fling ends when it runs into
        // either end.
        boolean stopped = correctEnds();
        invokeOnScroll();
        invalidate();
        return stopped;
    }

    /**
     * Pulls the items back when a move left a gap before the first or after the last one. Returns
     * true when it had to.
     */
    boolean correctEnds() {
        int count = getChildCount();
        if (count == 0) {
            return false;
        }
        boolean corrected = false;
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        View last = getChildAt(count - 1);
        // The last item is in the row but its right edge falls short of the content end, so the
        // row moved too far left and is shifted right to close the gap.
        if (firstPosition + count >= itemCount && last.getRight() < end) {
            int shift = end - last.getRight();
            // When item 0 is also in the row, the shift stops once its left edge reaches the
            // padding, so a row shorter than the view stays at the start. With end 500, last right
            // 450 and first left 0, the shift is 0; with first left -30 it is 30.
            if (firstPosition == 0) {
                shift = Math.min(shift, start - getChildAt(0).getLeft());
            }
            if (shift > 0) {
                offsetChildren(shift);
                // Refills on the left, where the shift to the right opened room.
                fillGap();
                corrected = true;
            }
        }
        View first = getChildAt(0);
        // Item 0 sits right of the left padding, so the row is pulled left until it aligns; views
        // pushed past the right edge are recycled and the space opened on the right is filled.
        if (firstPosition == 0 && first.getLeft() > start) {
            offsetChildren(start - first.getLeft());
            recycleOffscreenChildren();
            fillGap();
            corrected = true;
        }
        return corrected;
    }

    void offsetChildren(int dx) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    /**
     * Takes off the views that left the screen, keeping at least one to lay the others against.
     */
    private void recycleOffscreenChildren() {
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        // A view whose right edge is exactly at the padding counts as gone. firstPosition moves up
        // with each view removed on the left, so it keeps naming child 0. The last remaining child
        // is never removed.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= start) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            recycleView(child);
            firstPosition++;
        }
        // Removing on the right leaves firstPosition unchanged.
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= end) {
            View child = getChildAt(getChildCount() - 1);
            removeViewInLayout(child);
            recycleView(child);
        }
    }

    /**
     * The adapter's view for position, built on a recycled view of its type when there is one.
     */
    View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View scrap = null;
        // A negative view type never takes a view from the scrap.
        ArrayList<View> views = type >= 0 ? scrapViews.get(type) : null;
        if (views != null && !views.isEmpty()) {
            scrap = views.remove(views.size() - 1);
        }
        // The adapter may fill in the scrap view or return a new one; a scrap view it does not use
        // is not kept.
        View child = adapter.getView(position, scrap, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        LayoutParams lp;
        // Every item ends up with this class's LayoutParams so its view type can be stored.
        // Foreign params are converted through the ViewGroup.LayoutParams copy constructor, which
        // keeps their width and height.
        if (params == null) {
            lp = generateDefaultLayoutParams();
        } else if (params instanceof LayoutParams) {
            lp = (LayoutParams) params;
        } else {
            lp = new LayoutParams(params);
        }
        // Written on every call, so a reused view takes the type of the item it now shows.
        lp.viewType = type;
        child.setLayoutParams(lp);
        return child;
    }

    void recycleView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Views without these LayoutParams, or whose type is negative, are left out of the scrap.
        int type = params instanceof LayoutParams ? ((LayoutParams) params).viewType : -1;
        if (type < 0) {
            return;
        }
        ArrayList<View> views = scrapViews.get(type);
        if (views == null) {
            views = new ArrayList<View>();
            scrapViews.put(type, views);
        }
        views.add(child);
    }

    /**
     * Used by HListView.setAdapter to drop views built by the previous adapter.
     */
    void clearRecycledViews() {
        scrapViews.clear();
    }

    void invokeOnScroll() {
        if (onScrollListener != null) {
            // Sends the first position, the number of child views and the adapter's item count.
            onScrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void endScroll() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        // The target is cleared before setSelectionFromLeft runs, so it is applied only once.
        if (smoothPosition != -1) {
            int position = smoothPosition;
            smoothPosition = -1;
            setSelectionFromLeft(position, smoothOffset);
        }
        // Idle is reported after the final placement is requested.
        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Unlike endScroll, this drops a smooth-scroll target without placing it and leaves the scroll
     * state unchanged; callers report the state themselves.
     */
    private void stopScroll() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        smoothPosition = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch while the scroller runs catches the list in motion: the scroll stops and
                // the list takes the gesture at once, so child views do not get the tap.
                dragging = !scroller.isFinished();
                if (dragging) {
                    stopScroll();
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                // Before touchSlop is passed, events still go to the children; after that the list
                // intercepts and handles the drag itself.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging(ev.getX());
                }
                return dragging;
            // Up, cancel and any other action end the interception check for this gesture.
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event, including the down, is added so the velocity at release covers the whole
        // gesture.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down that lands directly on the list while it scrolls stops the scroll and
                // starts a drag at once.
                if (!scroller.isFinished()) {
                    stopScroll();
                    startDragging(ev.getX());
                }
                // Claiming the down is what makes the rest of the gesture arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging(ev.getX());
                }
                if (dragging) {
                    // Casting truncates towards zero: with lastX 10.0 and an event at 12.7, dx is
                    // 2 and lastX becomes 12.0, so the next event at 13.4 moves by 1.
                    int dx = (int) (ev.getX() - lastX);
                    if (dx != 0) {
                        lastX += dx;
                        trackMotionScroll(dx);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped in size at maxFlingVelocity; a faster
                    // release starts a fling, and a slower one goes straight to idle.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    // A gesture that never became a drag is a tap, reported for the child under
                    // the finger.
                    clickChildAt(ev.getX());
                }
                endTouch();
                return true;
            // A cancelled gesture never clicks; it only reports idle if a drag was under way.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void startDragging(float x) {
        dragging = true;
        lastX = x;
        // Once a horizontal drag starts, ancestors may no longer intercept the rest of the
        // gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void fling(int velocity) {
        lastScrollerX = 0;
        // The bounds of half the int range leave the fling practically unlimited;
        // trackMotionScroll reports the list ends, and that report ends scrollStep.
        scroller.fling(0, 0, velocity, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
        postOnAnimation(scrollStep);
    }

    private void clickChildAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The left edge counts and the right edge does not, so a point on a shared border
            // belongs to the item on the right. A tap on padding or empty space reports nothing.
            if (x >= child.getLeft() && x < child.getRight()) {
                int position = firstPosition + i;
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTouch() {
        dragging = false;
        // Released at the end of each gesture; the next trackVelocity obtains a new tracker.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame callbacks so scrollStep does not run after detach, and reports idle to
        // the listener.
        stopScroll();
        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        super.onDetachedFromWindow();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items default to their own width and the list's full height.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Layout parameters of an item view; they remember the adapter's view type for recycling.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * -1 until obtainView sets the adapter's type, so a view that never went through
         * obtainView is not recycled.
         */
        int viewType = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
