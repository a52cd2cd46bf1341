/*
 * Performs the menu actions for one tool cell, reading its ModuleItem from the view's tag at
 * construction. showItemMenu opens a one-choice or two-choice dialog whose listeners call back
 * into launchTool or the uninstall call. installIfMissing opens the tool's download link when its
 * package is not installed.
 */
package com.ralrobex.boost.cacheclear.toolbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import base.util.AppUtils;
import base.util.ToastUtil;
import base.util.market.download.DownloadHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.modules.ModuleItem;
import com.iconics.view.IconicsImageView;

import util.IconUtil;
import util.ShortcutHelper;

public class ToolItemActions {


    /**
     * Package-visible so the dialog listeners can reach the context and item when a choice is
     * made.
     */
    Context context;
    ModuleItem item;
    IconicsImageView icon;
    View view;

    public ToolItemActions(View view) {
        context = view.getContext();
        // The view's tag must hold the ModuleItem set while binding. The listeners check for a
        // null tag before constructing this class.
        item = (ModuleItem) view.getTag();
        this.view = view;
        icon = (IconicsImageView) view.findViewById(R.id.toolbox_item_icon);
    }

    /**
     * Creates a shortcut for the tool and shows a confirmation toast.
     */
    final void launchTool() {
        // An exception from shortcut creation or from icon conversion is swallowed, and then no
        // toast appears.
        try {
            ShortcutHelper.installShortcutForComponent(context, item.getPackageName(), item.getClassName(), item.getTitle(),
                    IconUtil.toBitmap(item.getIcon()));
            ToastUtil.getToast(context, context.getString(2131230902), Toast.LENGTH_LONG).show();
        } catch (Exception ef) {
        }

    }

    private void showTwoOptionsDialog(Activity activity) {
        // The item order fixes the indices ToolItemOptionsListener receives: 0 runs launchTool and
        // 1 uninstalls.
        new MaterialDialog.Builder(activity)
                .title(item.getTitle())
                .items(activity.getString(R.string.cool), activity.getString(2131231583))
                .itemsCallback(new ToolItemOptionsListener(this))
                .show();
    }

    private void showOneOptionDialog(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(item.getTitle())
                .items(activity.getString(R.string.cool))
                .itemsCallback(new ToolLaunchOptionsListener(this))
                .show();
    }

    /**
     * Checks if package is installed
     *
     * @param activity - requesting activity
     */
    public void installIfMissing(final Activity activity) {
        // Does nothing when the package is already installed.
        if (!AppUtils.isPackageInstalled(context, item.getPackageName())) {
            DownloadHelper.open(activity.getApplicationContext(), item.getDownloadUri());
        }
    }

    /**
     * Shows tool option dialog
     *
     * @param activity - context
     */
    public void showItemMenu(final Activity activity) {
        boolean installed = AppUtils.isPackageInstalled(context, item.getPackageName());

        // No menu is shown for a package that is not installed or for the skin activity class.
        // Tools in this app's own package get the one-option dialog, so uninstall is offered only
        // for tools from other packages.
        if (installed && !item.getClassName().equals("com.ralrobex.boost.cacheclear.skin.SkinActivity")) {
            if (context.getPackageName().equals(item.getPackageName())) {
                this.showOneOptionDialog(activity);
            } else {
                this.showTwoOptionsDialog(activity);
            }
        }
    }
}
