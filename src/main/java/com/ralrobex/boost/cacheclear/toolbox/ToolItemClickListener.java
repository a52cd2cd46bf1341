/*
 * Handles taps on tool cells. A tap on the cell body opens the tool, and a tap on the action view
 * offers to install it, with the ModuleItem taken from the view's tag.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleItem;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleLoader;

class ToolItemClickListener implements View.OnClickListener {

    final ToolAdapter adapter;

    ToolItemClickListener(ToolAdapter toolAdapter) {
        adapter = toolAdapter;
    }

    @Override
    public void onClick(View view) {
        ModuleItem item = (ModuleItem) view.getTag();
        if (item == null) {
            // Untagged views are ignored, as are views with any id other than the two checked
            // below.
            return;
        }
        if (view.getId() == R.id.toolbox_item_layout) {
            // An empty download URI means the tool's activity is started directly with an explicit
            // MAIN intent carrying the extra from=2. Any other URI hands launching to
            // ModuleLoader.
            if (TextUtils.isEmpty(item.getDownloadUri())) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.putExtra("from", 2);
                intent.setComponent(new ComponentName(item.getPackageName(), item.getClassName()));
                // These two tools are started for result with request code 1, the others plainly.
                if ("com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity".equals(item.getClassName()) || "com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity".equals(item.getClassName())) {
                    adapter.fragment.getActivity().startActivityForResult(intent, 1);
                    return;
                }
                adapter.fragment.getActivity().startActivity(intent);
                return;
            }
            ModuleLoader.launchActivity(adapter.fragment.getActivity(), item.getPackageName(), item.getClassName());
        } else if (view.getId() == R.id.toolbox_item_action) {
            // The action view only triggers a download, and only when the package is missing.
            new ToolItemActions(view).installIfMissing(adapter.fragment.getActivity());
        }
    }
}
