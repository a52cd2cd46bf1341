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

    // The caller's scroll listener; the list's own listener (a) forwards to it.
    AbsListView.OnScrollListener i_3;
    // Floating of the group header is on.
    boolean j = true;
    WrapperExpandableListAdapter g_3;
    OnGroupClickListener o;
    // The floating group header, null while the current group's own header is fully visible.
    View k;
    // Group position of the floating header.
    int l = -1;
    // Toggles the floating group (b), posted by the header's click listener (g).
    final Runnable t = new b(this);

    private final f dataSetObserver = new f(this);
    private final Runnable positionSelectorAction = new c(this);
    private final Runnable clearSelectorAction = new d(this);
    private GestureDetector gestureDetector;
    private int widthMeasureSpec;
    private Object attachInfo;
    private boolean selectorEnabled;
    private boolean shouldPositionSelector;
    private boolean selectorPositioned;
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
        super.setOnScrollListener(new a(this));
        gestureDetector = new GestureDetector(getContext(), new e(this));
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (g_3 != null) {
            g_3.unregisterDataSetObserver(dataSetObserver);
        }
        g_3 = adapter == null || adapter instanceof WrapperExpandableListAdapter
                ? (WrapperExpandableListAdapter) adapter : new WrapperExpandableListAdapter(adapter);
        super.setAdapter(g_3);
        k = null;
        if (g_3 != null) {
            g_3.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        i_3 = listener;
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        super.setOnGroupClickListener(listener);
        o = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(t);
        removeCallbacks(positionSelectorAction);
        removeCallbacks(clearSelectorAction);
    }

    /**
     * Builds the floating header for the group shown at flat list position firstVisible.
     */
    void a(int firstVisible) {
        k = null;
        l = getPackedPositionGroup(getExpandableListPosition(firstVisible));

        // Shows again the list headers hidden under an earlier floating header.
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            Object tag = child.getTag(TagIds.fgelv_tag_changed_visibility);
            if (tag instanceof Boolean && (Boolean) tag) {
                child.setVisibility(View.VISIBLE);
                child.setTag(TagIds.fgelv_tag_changed_visibility, null);
            }
        }

        if (!j || l < 0) {
            return;
        }

        int headerIndex = getFlatListPosition(getPackedPositionForGroup(l)) - firstVisible;
        if (headerIndex >= 0 && headerIndex < getChildCount()) {
            View groupView = getChildAt(headerIndex);
            if (groupView.getTop() >= getPaddingTop()) {
                // The group's own header is fully visible: nothing floats.
                return;
            }
            if (groupView.getVisibility() == View.VISIBLE) {
                groupView.setVisibility(View.INVISIBLE);
                groupView.setTag(TagIds.fgelv_tag_changed_visibility, true);
            }
        }

        k = g_3.getGroupView(l, g_3.a(l), null, this);
        if (!k.isClickable()) {
            selectorEnabled = true;
            k.setOnClickListener(new g(this));
        } else {
            selectorEnabled = false;
        }
        attachTo(k);

        ViewGroup.LayoutParams params = k.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            k.setLayoutParams(params);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), params.width);
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        k.measure(widthSpec, heightSpec);

        // The next group's header pushes the floating one up as it reaches it.
        int scrollY = 0;
        int nextIndex = getFlatListPosition(getPackedPositionForGroup(l + 1)) - firstVisible;
        if (nextIndex >= 0 && nextIndex < getChildCount()) {
            int limit = getPaddingTop() + k.getMeasuredHeight() + getDividerHeight();
            int nextTop = getChildAt(nextIndex).getTop();
            if (nextTop < limit) {
                scrollY = nextTop - limit;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop() + scrollY;
        k.layout(left, top, left + k.getMeasuredWidth(), top + k.getMeasuredHeight());
    }

    /**
     * Lets the detached floating header post its clicks and pressed states through this list's
     * window, as it would inside the list.
     */
    private void attachTo(View view) {
        if (attachInfo == null) {
            attachInfo = i.a(View.class, "mAttachInfo", this);
        }
        if (attachInfo == null) {
            return;
        }
        i.a(View.class, "mAttachInfo", view, attachInfo);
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
    void c() {
        if (shouldPositionSelector && k != null) {
            selectorPositioned = true;
            invalidate();
        }
        shouldPositionSelector = false;
        removeCallbacks(positionSelectorAction);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!j || k == null || k.getVisibility() != View.VISIBLE) {
            return;
        }
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(k.getLeft(), k.getTop());
        k.draw(canvas);
        canvas.restoreToCount(save);

        if (selectorEnabled && selectorPositioned && isPressed()) {
            Drawable selector = getSelector();
            if (selector != null) {
                selector.setBounds(k.getLeft(), k.getTop(), k.getRight(), k.getBottom());
                selector.setState(getDrawableState());
                selector.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            handledByOnInterceptTouchEvent = false;
            handledByOnTouchEvent = false;
            shouldPositionSelector = false;
            selectorPositioned = false;
        }

        // Touches the list already took (a scroll, a fling) stay with the list.
        if (!handledByOnInterceptTouchEvent && !handledByOnTouchEvent && k != null) {
            RectF rect = new RectF(k.getLeft(), k.getTop(), k.getRight(), k.getBottom());
            if (rect.contains(ev.getX(), ev.getY())) {
                if (selectorEnabled) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        shouldPositionSelector = true;
                        removeCallbacks(positionSelectorAction);
                        postDelayed(positionSelectorAction, ViewConfiguration.getTapTimeout());
                    } else if (action == MotionEvent.ACTION_UP) {
                        c();
                        setPressed(true);
                        k.setPressed(true);
                        removeCallbacks(clearSelectorAction);
                        postDelayed(clearSelectorAction, ViewConfiguration.getPressedStateDuration());
                    }
                }

                MotionEvent local = MotionEvent.obtain(ev);
                local.offsetLocation(-k.getLeft(), -k.getTop());
                boolean handled = k.dispatchTouchEvent(local);
                local.recycle();
                if (handled) {
                    gestureDetector.onTouchEvent(ev);
                    onInterceptTouchEvent(ev);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
