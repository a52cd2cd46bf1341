/*
 * Tells the grid how many columns each adapter row spans, reading the row's view type from
 * fragment.adapter and widths from the fragment's current spanCount and includeHidden.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.support.v7.widget.GridLayoutManager;

/**
 * Sub-class of <code>GridLayoutManager.SpanSizeLookup</code>
 * <p>
 * Sets the span size of each item type in the tool grid
 */
final class ToolSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {


    final ToolFragment fragment;

    ToolSpanSizeLookup(ToolFragment toolFragment) {
        fragment = toolFragment;
    }

    @Override
    public int getSpanSize(int pos) {
        int spanSize = 1;
        // fragment.adapter must be non-null whenever the grid lays out, and setupRecyclerView
        // assigns it before attaching.
        switch (fragment.adapter.getItemViewType(pos)) {
            case 0:
            case 4:
                spanSize = fragment.spanCount;
                break;
            // Tool cells take one column, so with spanCount 3 three tools fill a row.
            case 1:
                break;
            case 6:
                spanSize = fragment.includeHidden ? fragment.spanCount : 1;
                break;
            case 7:
                spanSize = fragment.spanCount;
                break;
            // Spacer (3), footer (5) and any other type fill the whole row.
            default:
                spanSize = fragment.spanCount;
                break;
        }
        return spanSize;
    }
}
