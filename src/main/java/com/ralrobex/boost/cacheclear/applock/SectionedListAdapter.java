/*
 * Flattens groups into one list for a ListView: each group takes one row for its header plus one
 * row per child, so getCount sums getChildCount + 1 over the groups. Each flat position is mapped
 * back by walking the groups from the first one, so every lookup costs time in proportion to the
 * group count. getView, getItem, getItemId, getItemViewType and isEnabled all go through that
 * mapping. Subclasses supply only the counts, the children and the two view builders.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A flat list adapter made of groups: each group is one header row (getGroupView) followed by its
 * children (getChildView). PinnedHeaderListView keeps the header of the top group pinned.
 */
public abstract class SectionedListAdapter extends BaseAdapter {
    /**
     * Header and child rows get separate view types, so ListView recycles a header view only into
     * another header row.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += getChildCount(group) + 1;
        }
        return count;
    }

    /**
     * The group whose header or child sits at the flat position. With groups of 2 and 3 children,
     * positions 0-2 are group 0 and 3-6 group 1.
     */
    public final int getGroupForPosition(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int end = start + getChildCount(group) + 1;
            if (position < end) {
                return group;
            }
            start = end;
        }
        // A position at or beyond getCount matches no group and gives -1.
        return -1;
    }

    /**
     * The child index at the flat position, or -1 where the group's header is.
     */
    public final int getChildPositionInGroup(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int end = start + getChildCount(group) + 1;
            if (position < end) {
                // The header sits at start, so it gives -1 and the first child gives 0. With
                // groups of 2 and 3 children, position 3 gives -1 as group 1's header and position
                // 4 gives its child 0.
                return position - start - 1;
            }
            start = end;
        }
        // Past the end -1 is also returned, so isGroupHeader reports true for an out-of-range
        // position.
        return -1;
    }

    public final boolean isGroupHeader(int position) {
        return getChildPositionInGroup(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int child = getChildPositionInGroup(position);
        // A header row has no item, so null is returned for it.
        return child == -1 ? null : getChild(getGroupForPosition(position), child);
    }

    @Override
    public final long getItemId(int position) {
        int child = getChildPositionInGroup(position);
        // Every header row shares the id -1.
        return child == -1 ? -1 : getChildId(getGroupForPosition(position), child);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return isGroupHeader(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, and header rows answer false
        // there, so they take no clicks.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isGroupHeader(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int group = getGroupForPosition(position);
        int child = getChildPositionInGroup(position);
        if (child == -1) {
            return getGroupView(group, convertView, parent);
        }
        return getChildView(group, child, convertView, parent);
    }
}
