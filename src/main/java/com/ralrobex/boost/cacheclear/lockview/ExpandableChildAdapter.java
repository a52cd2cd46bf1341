/*
 * Base adapter that animates opening and closing a group by standing in one height-animated
 * container for its children. While a group's GroupState.expanded flag is set, the group reports
 * visibleChildCount + 1 rows. The rows before visibleChildCount are zero-height containers, and
 * the last row is a ChildContainerView that paints the remaining real children while
 * HeightAnimation resizes it. GroupState.animating picks the direction: true expands and false
 * collapses. The end listener attached here clears the flag and refreshes the list, so subclasses
 * supply real rows through getChildCount and getRealChildView.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public abstract class ExpandableChildAdapter extends
        BaseExpandableListAdapter {

    /**
     * Supplies the animation duration in getChildView, so setParent must be called before any
     * animated row is built.
     */
    private AnimatedExpandableListView listView;
    /**
     * Holds one GroupState per group position, created lazily by getGroupState.
     */
    private SparseArray<GroupState> groupStates = new SparseArray<GroupState>();

    void setParent(AnimatedExpandableListView listView) {
        this.listView = listView;
    }

    /**
     * Puts the group into animation mode in the expand direction. indicatorTop is stored as
     * visibleChildCount, the first child painted inside the container.
     */
    final void startExpandAnimation(int groupPos, int indicatorTop) {
        GroupState groupState = getGroupState(groupPos);
        groupState.expanded = true;
        groupState.visibleChildCount = indicatorTop;
        groupState.animating = true;
    }

    private GroupState getGroupState(int groupPos) {
        GroupState groupState = groupStates.get(groupPos);
        if (groupState == null) {
            groupState = new GroupState();
            groupStates.put(groupPos, groupState);
        }
        return groupState;
    }

    /**
     * Same as startExpandAnimation, but with animating false, so getChildView runs a collapse.
     */
    final void startCollapseAnimation(int groupPos, int indicatorTop) {
        GroupState groupState = getGroupState(groupPos);
        groupState.expanded = true;
        groupState.visibleChildCount = indicatorTop;
        groupState.animating = false;
    }

    /**
     * Leaves animation mode; both end listeners call this before they refresh the list.
     */
    final void setGroupClosed(int groupPos) {
        GroupState groupState = getGroupState(groupPos);
        groupState.expanded = false;
    }

    /**
     * Subclasses with several real row layouts override this together with getChildSubtype. The
     * subtype must stay below this count so that getChildType stays below getChildTypeCount.
     */
    public int getExtraChildTypeCount() {
        return 1;
    }

    public abstract int getChildCount(int groupPosition);

    public int getChildSubtype(int groupPosition, int childPosition) {
        return 0;
    }

    public abstract View getRealChildView(int groupPosition, int childPosition,
                                          boolean isLastChild, View convertView, ViewGroup parent);

    public void notifyGroupExpanded(int groupPos) {
        GroupState groupState = getGroupState(groupPos);
        groupState.animatedHeight = -1;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        GroupState groupState = getGroupState(groupPosition);
        // Type 0 is kept for the animated container, so real subtypes are shifted up by one; with
        // the default count of 1 there are two types.
        if (groupState.expanded) {
            return 0;
        }
        return getChildSubtype(groupPosition, childPosition) + 1;
    }

    @Override
    public final int getChildTypeCount() {
        return getExtraChildTypeCount() + 1;
    }

    @Override
    public final View getChildView(final int groupPosition, int childPos,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        GroupState groupState = getGroupState(groupPosition);
        if (groupState.expanded) {
            View childContainer = convertView;
            if (childContainer == null) {
                ChildContainerView container = new ChildContainerView(
                        parent.getContext());
                childContainer = container;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, 0);
                container.setLayoutParams(params);
            }
            // Rows before visibleChildCount are squashed to height 0, and the row at
            // visibleChildCount paints the rest of the group.
            if (childPos >= groupState.visibleChildCount) {
                ChildContainerView childContainerView = (ChildContainerView) childContainer;
                ExpandableListView expandableListView = (ExpandableListView) parent;
                childContainerView.clearChildren();
                Drawable divider = expandableListView.getDivider();
                int dividerHeight = expandableListView.getDividerHeight();
                childContainerView.setDivider(divider, parent.getMeasuredWidth(),
                        dividerHeight);

                // An exact parent width with an unspecified height makes each child report its
                // natural height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(
                        parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int totalHeight = 0;
                int parentHeight = parent.getHeight();
                int childCount = getChildCount(groupPosition);
                int i;
                // Children are fetched without a convertView, so each pass builds fresh views;
                // measuring stops once their total height reaches the list's own height.
                for (i = groupState.visibleChildCount; i < childCount; i++) {
                    View wrappedView = getRealChildView(groupPosition, i,
                            i == childCount - 1, null, parent);
                    wrappedView.measure(widthSpec, heightSpec);
                    totalHeight += wrappedView.getMeasuredHeight();
                    if (totalHeight >= parentHeight) {
                        // exceed the boundary, end the for loop
                        childContainerView.addChildView(wrappedView);
                        // The rest is estimated from the average measured height. With 10 children
                        // of 80 px, visibleChildCount 0 and a 300 px list, the loop stops at i = 3
                        // with 320, then adds 320 / 4 * 6 = 480, for 800 in total.
                        totalHeight += totalHeight / (i + 1) * (childCount - i - 1);
                        break;
                    }
                    childContainerView.addChildView(wrappedView);
                }

                // The tag holds the container's state: null or 0 for idle, 1 for expanding, 2 for
                // collapsing. This keeps repeated getChildView calls from restarting a running
                // animation.
                Integer animStatus = (Integer) childContainerView.getTag();
                if (animStatus == null) {
                    animStatus = 0;
                }
                if (groupState.animating && animStatus != 1) {
                    HeightAnimation expandAnim = new HeightAnimation(
                            childContainerView, 0, totalHeight, groupState);
                    expandAnim.setDuration(listView.getAnimationDuration());
                    expandAnim.setAnimationListener(new ExpandEndListener(this,
                            groupPosition, childContainerView));
                    childContainerView.startAnimation(expandAnim);
                    childContainerView.setTag(1);
                } else if (!groupState.animating && animStatus != 2) {
                    // -1 means no height is known yet. Otherwise HeightAnimation has recorded the
                    // height an earlier animation reached, and the collapse continues from there.
                    if (groupState.animatedHeight == -1) {
                        groupState.animatedHeight = totalHeight;
                    }
                    HeightAnimation collapseAnim = new HeightAnimation(
                            childContainerView, groupState.animatedHeight, 0,
                            groupState);
                    collapseAnim.setDuration(listView.getAnimationDuration());
                    collapseAnim.setAnimationListener(new CollapseEndListener(this,
                            groupPosition, expandableListView, groupState,
                            childContainerView));
                    childContainerView.startAnimation(collapseAnim);
                    childContainerView.setTag(2);
                }
            } else {
                childContainer.getLayoutParams().height = 0;
            }
            return childContainer;
        } else {
            return getRealChildView(groupPosition, childPos, isLastChild,
                    convertView, parent);
        }
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        GroupState groupState = getGroupState(groupPosition);
        // During the animation, only the zero-height rows and the one container row exist.
        if (groupState.expanded) {
            return groupState.visibleChildCount + 1;
        } else {
            return getChildCount(groupPosition);
        }
    }

}
