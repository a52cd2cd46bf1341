package com.qualevex.fgelv.lib;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import swift.res.TagIds;

/**
 * Adapter that passes everything to a and records, per group position, the last expanded state it
 * saw.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    private final ExpandableListAdapter a;
    private final SparseBooleanArray b = new SparseBooleanArray();

    public WrapperExpandableListAdapter(ExpandableListAdapter expandableListAdapter) {
        a = expandableListAdapter;
    }

    /**
     * Groups that were never drawn, expanded or collapsed report false.
     */
    public boolean a(int n) {
        Boolean expanded = b.get(n);
        return expanded != null ? expanded.booleanValue() : false;
    }

    public boolean areAllItemsEnabled() {
        return a.areAllItemsEnabled();
    }

    public Object getChild(int n, int n2) {
        return a.getChild(n, n2);
    }

    public long getChildId(int n, int n2) {
        return a.getChildId(n, n2);
    }

    public View getChildView(int n, int n2, boolean bl, View view, ViewGroup viewGroup) {
        return a.getChildView(n, n2, bl, view, viewGroup);
    }

    public int getChildrenCount(int n) {
        return a.getChildrenCount(n);
    }

    public long getCombinedChildId(long l, long l2) {
        return a.getCombinedChildId(l, l2);
    }

    public long getCombinedGroupId(long l) {
        return a.getCombinedGroupId(l);
    }

    public Object getGroup(int n) {
        return a.getGroup(n);
    }

    public int getGroupCount() {
        return a.getGroupCount();
    }

    public long getGroupId(int n) {
        return a.getGroupId(n);
    }

    public View getGroupView(int n, boolean bl, View view, ViewGroup viewGroup) {
        // A recycled view whose tag marks a changed visibility is made visible again, since 0 is
        // View.VISIBLE. The tag is then cleared either way.
        if (view != null) {
            Object object = view.getTag(TagIds.fgelv_tag_changed_visibility);
            if (object instanceof Boolean && ((Boolean)object).booleanValue()) {
                view.setVisibility(View.VISIBLE);
            }
            view.setTag(TagIds.fgelv_tag_changed_visibility, null);
        }
        // States are kept by position, not by id. They are not reset when the data changes.
        b.put(n, bl);
        return a.getGroupView(n, bl, view, viewGroup);
    }

    public boolean hasStableIds() {
        return a.hasStableIds();
    }

    public boolean isChildSelectable(int n, int n2) {
        return a.isChildSelectable(n, n2);
    }

    public boolean isEmpty() {
        return a.isEmpty();
    }

    public void onGroupCollapsed(int n) {
        b.put(n, false);
        a.onGroupCollapsed(n);
    }

    public void onGroupExpanded(int n) {
        b.put(n, true);
        a.onGroupExpanded(n);
    }

    /**
     * Observers register on a, so they receive a's own change notifications.
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        a.registerDataSetObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        a.unregisterDataSetObserver(dataSetObserver);
    }
}
