/*
 * A plain View that paints a list of other views stacked top to bottom, with an optional divider
 * under each one. The views are kept in a list and laid out by hand in addChildView and onLayout.
 * dispatchDraw paints them, moving the canvas down by each view's measured height.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ChildContainerView extends View {
    /**
     * This class extends View rather than ViewGroup, so these are not real children, and only
     * dispatchDraw ever paints them.
     */
    private List<View> childViews = new ArrayList<View>();
    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;

    public ChildContainerView(Context context) {
        super(context);
    }

    public void clearChildren() {
        childViews.clear();
    }

    /**
     * A null divider is ignored, so any divider set earlier stays in use.
     */
    public void setDivider(Drawable divider, int width, int height) {
        if (divider != null) {
            this.divider = divider;
            dividerWidth = width;
            dividerHeight = height;
            divider.setBounds(0, 0, width, height);
        }

    }

    /**
     * Each child gets this view's current width and its own measured height. onLayout lays them out
     * again later.
     */
    public void addChildView(View view) {
        view.layout(0, 0, getWidth(), view.getMeasuredHeight());
        childViews.add(view);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (divider != null) {
            // The divider drawable is the list view's own, so its bounds are set again before
            // every draw.
            divider.setBounds(0, 0, dividerWidth, dividerHeight);
        }
        int viewCount = childViews.size();
        for (int i = 0; i < viewCount; i++) {
            View child = childViews.get(i);
            child.draw(canvas);
            // Example: children 40 and 60 pixels tall with a 2-pixel divider are painted at y 0
            // and y 42; restore then undoes every shift.
            canvas.translate(0, child.getMeasuredHeight());
            if (divider != null) {
                divider.draw(canvas);
                canvas.translate(0, dividerHeight);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int viewCount = childViews.size();
        for (int i = 0; i < viewCount; i++) {
            View child = childViews.get(i);
            // Every child gets this view's width and its own measured height.
            child.layout(left, top, right, top + child.getMeasuredHeight());
        }
    }

}
