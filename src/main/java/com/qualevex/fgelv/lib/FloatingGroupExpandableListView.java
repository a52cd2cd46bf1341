/*
 * Extends ExpandableListView with a copy of the first visible group's header that is drawn over
 * the list rather than added as a child. buildFloatingGroupView creates, measures and lays out
 * that header from the adapter and hides the real header beneath it. dispatchDraw paints the copy
 * after the children, and dispatchTouchEvent routes touches inside its rectangle to it. Helper
 * runnables and listeners in the package read and write the package-private fields, which hold the
 * state the list and its helpers share.
 */
package com.qualevex.fgelv.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import swift.res.TagIds;

/**
 * An ExpandableListView whose first visible group header floats on top of the list while its
 * children scroll under it. The next group header pushes the floating one up. Touches on the
 * floating header go to that header, so it expands and collapses its group like the real one.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    // The caller's scroll listener; the list's own listener (FloatingGroupScrollListener) forwards
    // to it.
    AbsListView.OnScrollListener onScrollListener;
    // Floating of the group header is on.
    boolean floatingGroupEnabled = true;
    /**
     * Every adapter given to setAdapter is kept wrapped here, and the floating header and the
     * click action read groups through it.
     */
    WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Kept here as well as passed to the superclass, because the floating header is not a list
     * child and its click action calls this listener directly.
     */
    OnGroupClickListener onGroupClickListener;
    // The floating group header, null while the current group's own header is fully visible.
    View floatingGroupView;
    // Group position of the floating header.
    int floatingGroupPosition = -1;
    // Toggles the floating group (FloatingGroupClickAction), posted by the header's click listener
    // (FloatingGroupClickListener).
    final Runnable floatingGroupClickAction = new FloatingGroupClickAction(this);

    private final FloatingGroupDataSetObserver dataSetObserver = new FloatingGroupDataSetObserver(this);
    /**
     * Posted on a down inside the floating header and run after the tap timeout, or run early on
     * up, to show the selector there.
     */
    private final Runnable positionSelectorAction = new PositionSelectorAction(this);
    private final Runnable clearSelectorAction = new ClearSelectorAction(this);
    private GestureDetector gestureDetector;
    /**
     * Last width spec from onMeasure, reused to measure the floating header at the list's width
     * minus padding.
     */
    private int widthMeasureSpec;
    /**
     * Read once from this list and shared by every floating header built later.
     */
    private Object attachInfo;
    /**
     * True when the list supplies the header's click listener and so draws its selector over the
     * header; a header that is already clickable keeps its own listener and gets no selector.
     */
    private boolean selectorEnabled;
    private boolean shouldPositionSelector;
    private boolean selectorPositioned;
    /**
     * Whether the list's own handlers claimed the current gesture. Both flags reset on each down
     * or cancel, and while either is true the floating header gets no events.
     */
    private boolean handledByOnInterceptTouchEvent;
    private boolean handledByOnTouchEvent;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
        init();
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The internal listener goes straight to super, because the override below only stores the
        // caller's listener.
        super.setOnScrollListener(new FloatingGroupScrollListener(this));
        // Fed only with events the floating header consumed, so it detects long presses on that
        // header.
        gestureDetector = new GestureDetector(getContext(), new FloatingGroupLongPressListener(this));
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The observer moves from the old wrapper to the new one, so that only the adapter in use
        // can clear the floating header.
        if (wrapperAdapter != null) {
            wrapperAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        // An adapter that is already wrapped is used as it is, and a null adapter stays null.
        wrapperAdapter = adapter == null || adapter instanceof WrapperExpandableListAdapter
                ? (WrapperExpandableListAdapter) adapter : new WrapperExpandableListAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // A header built from the old adapter would show stale data.
        floatingGroupView = null;
        if (wrapperAdapter != null) {
            wrapperAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Not passed to super, which would replace the internal listener set in init.
        onScrollListener = listener;
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        super.setOnGroupClickListener(listener);
        onGroupClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after super.onMeasure so that buildFloatingGroupView can measure the header
        // against the same width constraint.
        this.widthMeasureSpec = widthMeasureSpec;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Otherwise pending actions would run against a list that is no longer in a window.
        removeCallbacks(floatingGroupClickAction);
        removeCallbacks(positionSelectorAction);
        removeCallbacks(clearSelectorAction);
    }

    /**
     * Builds the floating header for the group shown at flat list position firstVisible.
     */
    void buildFloatingGroupView(int firstVisible) {
        floatingGroupView = null;
        // A flat position that maps to no group gives a negative group, which ends the build below
        // once visibility has been restored.
        floatingGroupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisible));

        // Shows again the list headers hidden under an earlier floating header.
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            Object tag = child.getTag(TagIds.fgelv_tag_changed_visibility);
            if (tag instanceof Boolean && (Boolean) tag) {
                child.setVisibility(View.VISIBLE);
                child.setTag(TagIds.fgelv_tag_changed_visibility, null);
            }
        }

        if (!floatingGroupEnabled || floatingGroupPosition < 0) {
            return;
        }

        // Index of the group's own header among the visible children; it is out of range when that
        // header has scrolled off, and then the copy simply floats.
        int headerIndex = getFlatListPosition(getPackedPositionForGroup(floatingGroupPosition)) - firstVisible;
        if (headerIndex >= 0 && headerIndex < getChildCount()) {
            View groupView = getChildAt(headerIndex);
            if (groupView.getTop() >= getPaddingTop()) {
                // The group's own header is fully visible: nothing floats.
                return;
            }
            // The real header, partly above the top padding, is hidden so it does not show under
            // the copy; the tag makes the next build show it again.
            if (groupView.getVisibility() == View.VISIBLE) {
                groupView.setVisibility(View.INVISIBLE);
                groupView.setTag(TagIds.fgelv_tag_changed_visibility, true);
            }
        }

        // A fresh view is made on every build, with no convertView, so it reflects the group's
        // current expanded state.
        floatingGroupView = wrapperAdapter.getGroupView(floatingGroupPosition, wrapperAdapter.isGroupExpanded(floatingGroupPosition), null, this);
        // A header with its own click handling keeps it; otherwise the list installs a listener
        // that toggles the group and turns the selector on.
        if (!floatingGroupView.isClickable()) {
            selectorEnabled = true;
            floatingGroupView.setOnClickListener(new FloatingGroupClickListener(this));
        } else {
            selectorEnabled = false;
        }
        attachTo(floatingGroupView);

        ViewGroup.LayoutParams params = floatingGroupView.getLayoutParams();
        // Headers made without a parent have no layout params, so they default to full width and
        // wrapped height.
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            floatingGroupView.setLayoutParams(params);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), params.width);
        // An exact positive height is used as it is; match_parent, wrap_content or 0 measure
        // without a height limit.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatingGroupView.measure(widthSpec, heightSpec);

        // The next group's header pushes the floating one up as it reaches it.
        int scrollY = 0;
        // Example: with padding 0, a 40 px header and a 2 px divider the limit is 42, so a next
        // header at top 30 pushes the floating one up by 12 px, to top -12.
        int nextIndex = getFlatListPosition(getPackedPositionForGroup(floatingGroupPosition + 1)) - firstVisible;
        if (nextIndex >= 0 && nextIndex < getChildCount()) {
            int limit = getPaddingTop() + floatingGroupView.getMeasuredHeight() + getDividerHeight();
            int nextTop = getChildAt(nextIndex).getTop();
            if (nextTop < limit) {
                scrollY = nextTop - limit;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop() + scrollY;
        // Coordinates are in list space; dispatchDraw and dispatchTouchEvent read these left and
        // top values.
        floatingGroupView.layout(left, top, left + floatingGroupView.getMeasuredWidth(), top + floatingGroupView.getMeasuredHeight());
    }

    /**
     * Lets the detached floating header post its clicks and pressed states through this list's
     * window, as it would inside the list.
     */
    private void attachTo(View view) {
        if (attachInfo == null) {
            // Read from this list by reflection and copied onto the header and every descendant;
            // if it cannot be read, the header stays unattached.
            attachInfo = ReflectionUtils.getFieldValue(View.class, "mAttachInfo", this);
        }
        if (attachInfo == null) {
            return;
        }
        ReflectionUtils.setFieldValue(View.class, "mAttachInfo", view, attachInfo);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                attachTo(group.getChildAt(n));
            }
        }
    }

    /**
     * Moves the list selector onto the floating header, when a tap on it asked for that.
     */
    void positionSelectorOnFloatingGroup() {
        // Runs either from the posted action after the tap timeout or directly on ACTION_UP;
        // resetting the flag and removing the callback keep the second caller from repeating it.
        if (shouldPositionSelector && floatingGroupView != null) {
            selectorPositioned = true;
            invalidate();
        }
        shouldPositionSelector = false;
        removeCallbacks(positionSelectorAction);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the floating header covers them.
        super.dispatchDraw(canvas);
        if (!floatingGroupEnabled || floatingGroupView == null || floatingGroupView.getVisibility() != View.VISIBLE) {
            return;
        }
        int save = canvas.save();
        // Clipped to the padded area, so a header pushed above the top padding is cut off there.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(floatingGroupView.getLeft(), floatingGroupView.getTop());
        floatingGroupView.draw(canvas);
        canvas.restoreToCount(save);

        // The selector shows only for a header whose click the list handles, and only while the
        // list is pressed; ClearSelectorAction ends that state.
        if (selectorEnabled && selectorPositioned && isPressed()) {
            Drawable selector = getSelector();
            if (selector != null) {
                selector.setBounds(floatingGroupView.getLeft(), floatingGroupView.getTop(), floatingGroupView.getRight(), floatingGroupView.getBottom());
                selector.setState(getDrawableState());
                selector.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records whether the list took this gesture; dispatchTouchEvent checks it on the
        // following events.
        handledByOnInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        return handledByOnInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handledByOnTouchEvent = super.onTouchEvent(ev);
        return handledByOnTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A new gesture or a cancel starts from a clean state.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            handledByOnInterceptTouchEvent = false;
            handledByOnTouchEvent = false;
            shouldPositionSelector = false;
            selectorPositioned = false;
        }

        // Touches the list already took (a scroll, a fling) stay with the list.
        if (!handledByOnInterceptTouchEvent && !handledByOnTouchEvent && floatingGroupView != null) {
            RectF rect = new RectF(floatingGroupView.getLeft(), floatingGroupView.getTop(), floatingGroupView.getRight(), floatingGroupView.getBottom());
            if (rect.contains(ev.getX(), ev.getY())) {
                if (selectorEnabled) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        shouldPositionSelector = true;
                        removeCallbacks(positionSelectorAction);
                        // As with list items, the selector appears once the finger stays past the
                        // tap timeout; an earlier up positions it at once.
                        postDelayed(positionSelectorAction, ViewConfiguration.getTapTimeout());
                    } else if (action == MotionEvent.ACTION_UP) {
                        positionSelectorOnFloatingGroup();
                        // Both the list and the header are pressed so the selector draws, and the
                        // posted clear action unpresses them after the pressed-state duration.
                        setPressed(true);
                        floatingGroupView.setPressed(true);
                        removeCallbacks(clearSelectorAction);
                        postDelayed(clearSelectorAction, ViewConfiguration.getPressedStateDuration());
                    }
                }

                // A copy is shifted into the header's coordinates, and the original event is left
                // unchanged for the list.
                MotionEvent local = MotionEvent.obtain(ev);
                local.offsetLocation(-floatingGroupView.getLeft(), -floatingGroupView.getTop());
                boolean handled = floatingGroupView.dispatchTouchEvent(local);
                local.recycle();
                // When the header takes an event, the gesture detector and onInterceptTouchEvent
                // still see it. The latter updates handledByOnInterceptTouchEvent, so once the
                // list starts scrolling, later events skip the header.
                if (handled) {
                    gestureDetector.onTouchEvent(ev);
                    onInterceptTouchEvent(ev);
                    return true;
                }
            }
        }
        // Touches outside the header, or ones it did not take, go through normal list dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
