/*
 * Collects, depth first, every descendant of a view group that is an instance of the given view
 * class.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ViewFinder<T extends View> {
    private final ArrayList<T> items;
    private final Class<T> viewClass;

    public ViewFinder(Class<T> viewClass) {
        this.items = new ArrayList<>();
        this.viewClass = viewClass;
    }

    public ArrayList<T> collectViews(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i + 0);
            if (child == null) {
                continue;
            } else if (viewClass.isAssignableFrom(child.getClass())) {
                // A matching view is not searched further, so matches nested inside a match are
                // not returned.
                this.items.add((T) child);
            } else if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child);
            }
        }
        // The list is a field and is never cleared, so repeated calls on one finder add to the
        // same results, including duplicates.
        return this.items;
    }
}
