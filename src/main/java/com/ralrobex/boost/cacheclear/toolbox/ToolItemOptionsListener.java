/*
 * Maps a choice in the two-option tool dialog to an action: index 0 creates the shortcut through
 * launchTool, and index 1 starts uninstalling the tool's package.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.view.View;

import base.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

class ToolItemOptionsListener implements MaterialDialog.ListCallback {

    final ToolItemActions owner;

    ToolItemOptionsListener(ToolItemActions toolItemActions) {
        owner = toolItemActions;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0:
                owner.launchTool();
                break;
            case 1:
                // Uses the context and item that were captured when ToolItemActions was
                // constructed.
                AppUtils.uninstallApp(owner.context, owner.item.getPackageName());
                break;
        }

    }
}
