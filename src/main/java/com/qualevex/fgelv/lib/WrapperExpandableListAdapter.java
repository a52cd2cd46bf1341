/*
 * Wraps another ExpandableListAdapter and forwards every data and view call to it unchanged, while
 * keeping its own map from group position to expanded state. getGroupView, onGroupExpanded and
 * onGroupCollapsed write the map and isGroupExpanded reads it, so a group counts as collapsed
 * until one of them has seen it. getGroupView also undoes a visibility change marked by a tag on a
 * recycled group view before the wrapped adapter reuses it.
 */
package com.qualevex.fgelv.lib;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import swift.res.TagIds;

/**
 * Adapter that passes everything to wrappedAdapter and records, per group position, the last
 * expanded state it saw.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    private final ExpandableListAdapter wrappedAdapter;
    /**
     * Keyed by group position, so after groups are inserted or removed the stored states stay with
     * the old positions.
     */
    private final SparseBooleanArray groupExpandedStates = new SparseBooleanArray();

    public WrapperExpandableListAdapter(ExpandableListAdapter expandableListAdapter) {
        wrappedAdapter = expandableListAdapter;
    }

    public boolean isGroupExpanded(int n) {
        // SparseBooleanArray.get returns false for a position never stored, so an unseen group
        // reads as collapsed.
        Boolean expanded = groupExpandedStates.get(n);
        return expanded != null ? expanded.booleanValue() : false;
    }

    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    public Object getChild(int n, int n2) {
        return wrappedAdapter.getChild(n, n2);
    }

    public long getChildId(int n, int n2) {
        return wrappedAdapter.getChildId(n, n2);
    }

    public View getChildView(int n, int n2, boolean bl, View view, ViewGroup viewGroup) {
        return wrappedAdapter.getChildView(n, n2, bl, view, viewGroup);
    }

    public int getChildrenCount(int n) {
        return wrappedAdapter.getChildrenCount(n);
    }

    public long getCombinedChildId(long l, long l2) {
        return wrappedAdapter.getCombinedChildId(l, l2);
    }

    public long getCombinedGroupId(long l) {
        return wrappedAdapter.getCombinedGroupId(l);
    }

    public Object getGroup(int n) {
        return wrappedAdapter.getGroup(n);
    }

    public int getGroupCount() {
        return wrappedAdapter.getGroupCount();
    }

    public long getGroupId(int n) {
        return wrappedAdapter.getGroupId(n);
    }

    public View getGroupView(int n, boolean bl, View view, ViewGroup viewGroup) {
        if (view != null) {
            // The tag marks a view whose visibility was changed elsewhere. Only a Boolean true
            // restores VISIBLE, and the tag is cleared either way so the next reuse starts
            // unmarked.
            Object object = view.getTag(TagIds.fgelv_tag_changed_visibility);
            if (object instanceof Boolean && ((Boolean)object).booleanValue()) {
                view.setVisibility(View.VISIBLE);
            }
            view.setTag(TagIds.fgelv_tag_changed_visibility, null);
        }
        // Records the state the list passes in, so isGroupExpanded follows the latest draw as well
        // as expand and collapse events.
        groupExpandedStates.put(n, bl);
        return wrappedAdapter.getGroupView(n, bl, view, viewGroup);
    }

    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    public boolean isChildSelectable(int n, int n2) {
        return wrappedAdapter.isChildSelectable(n, n2);
    }

    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    public void onGroupCollapsed(int n) {
        // The state is recorded before delegating, so isGroupExpanded already reads false while
        // the wrapped adapter handles the collapse.
        groupExpandedStates.put(n, false);
        wrappedAdapter.onGroupCollapsed(n);
    }

    public void onGroupExpanded(int n) {
        groupExpandedStates.put(n, true);
        wrappedAdapter.onGroupExpanded(n);
    }

    /**
     * Observers register on wrappedAdapter, so they receive wrappedAdapter's own change
     * notifications.
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        wrappedAdapter.registerDataSetObserver(dataSetObserver);
    }

    /**
     * Mirrors registerDataSetObserver, so an observer is removed from the same wrapped adapter it
     * was added to.
     */
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
    }
}
