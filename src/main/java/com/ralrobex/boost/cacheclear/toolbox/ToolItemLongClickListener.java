/*
 * Opens the tool's option menu on a long press of a tool cell body.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleItem;

class ToolItemLongClickListener implements View.OnLongClickListener {
    final ToolAdapter adapter;

    ToolItemLongClickListener(ToolAdapter toolAdapter) {
        adapter = toolAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on the item layout is consumed, so no click follows on release.
        ModuleItem item = (ModuleItem) view.getTag();
        if (item != null) {
            if (view.getId() == R.id.toolbox_item_layout) {
                new ToolItemActions(view).showItemMenu(adapter.fragment.getActivity());
                return true;
            }
        }
        // Untagged views and views with other ids return false, which leaves the long press
        // unhandled.
        return false;
    }
}
