package com.ralrobex.boost.cacheclear.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

	private static final String TAG = ExpandableChildAdapter.class.getSimpleName();


	private ExpandableChildAdapter animatedAdapter;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Get animation duration.
	 * 
	 * @return Animation duration
	 */
	final int getAnimationDuration() {
		// Fixed expand/collapse animation length in milliseconds.
		return 400;
	}
 
	/**
	 * Expends the specified group with animation.
	 * 
	 * @param groupPos
	 *            Group position
	 */
	public boolean animateExpandGroup(int groupPos) {
		// The flat position is -1 when the group has no row in the flattened list. In that case
		// the animated path below is used.
		long packedPosition = getPackedPositionForGroup(groupPos);
		int flatPosition = getFlatListPosition(packedPosition);

		if (flatPosition != -1) {
			int firstPos = getFirstVisiblePosition();
			// Index of the group's row among the currently attached child views.
			int diffPos = flatPosition - firstPos;

			// Expand the group
			if (diffPos >= 0 && diffPos < getChildCount() && getChildAt(diffPos).getBottom() >= getBottom()) {
				// The expanded group is out of visible area
				animatedAdapter.notifyGroupExpanded(groupPos);

				// Expand
				return expandGroup(groupPos);
			}
		}

		animatedAdapter.startExpandAnimation(groupPos, 0);
		return expandGroup(groupPos);
	}

	/**
	 * Collapse the group with animation.
	 * 
	 * @param groupPos
	 *            Group position
	 */
	public boolean animateCollapseGroup(int groupPos) {
		long packedPosition = getPackedPositionForGroup(groupPos);
		int flatPosition = getFlatListPosition(packedPosition);

		if (flatPosition != -1) {
			int first = getFirstVisiblePosition();

			int diffPos = flatPosition - first;
			if (diffPos < 0 || diffPos >= getChildCount()) {
				// If the position is not currently in visible area, just collapse (without animation)
				return collapseGroup(groupPos);
			}

			// If the collapsed group is out of visible area, just collapse (without animation)
			if (getChildAt(diffPos).getBottom() >= getBottom()) {
				return collapseGroup(groupPos);
			}
		}

		// Get the topmost item info
		long expPos = getExpandableListPosition(getFirstVisiblePosition());
		int child = getPackedPositionChild(expPos);
		int group = getPackedPositionGroup(expPos);
		// Collapse starts from the topmost visible child if it belongs to this group, otherwise
		// from 0. Example: if the top row is child 3 of group 2 and group 2 collapses, this is 3.
		int childFirst = child == -1 || group != groupPos ? 0 : child;

		animatedAdapter.startCollapseAnimation(groupPos, childFirst);
		animatedAdapter.notifyDataSetChanged();

		// Returns the expanded state right after the animation starts, not a collapseGroup result.
		return isGroupExpanded(groupPos);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		// Only ExpandableChildAdapter is accepted, checked after super.setAdapter has already run.
		// A null adapter fails on toString with a NullPointerException.
		if (adapter instanceof ExpandableChildAdapter) {
			animatedAdapter = (ExpandableChildAdapter) adapter;
		} else {
			throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
		}

		// Set self to adapter
		animatedAdapter.setParent(this);
	}

}
