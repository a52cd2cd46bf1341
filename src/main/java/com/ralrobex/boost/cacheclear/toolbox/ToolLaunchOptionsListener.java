/*
 * Handles the one-option tool dialog, where index 0, the only item, runs launchTool.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ToolLaunchOptionsListener implements MaterialDialog.ListCallback {
    final ToolItemActions owner;

    ToolLaunchOptionsListener(ToolItemActions toolItemActions) {
        owner = toolItemActions;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Any other index does nothing.
        switch (which) {
            case 0:
                owner.launchTool();
                break;
        }

    }
}
