/*
 * Shows a list dialog of four actions for one app row as soon as it is built, then runs the chosen
 * one. The constants map list positions to actions and must match the order of the items array: 0
 * open, 1 mark, 2 info, 3 uninstall. Uninstall also registers a PackageRemovedReceiver, which
 * reports the row position back to the fragment once that package's removal broadcast arrives.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.IntentFilter;
import android.view.View;

import base.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ListCallback;
import com.ralrobex.boost.cacheclear.R;

class ItemOptionsCallback implements ListCallback {
    private final int actionOpen = 0;
    private final int actionUninstall = 3;
    private final int actionInfo = 2;
    private final int actionMark = 1;
    private int position;
    private String title;
    private String packageName;
    final BoostFragment fragment;

    ItemOptionsCallback(BoostFragment fragment, int position, String title, String packageName) {
    	this.fragment = fragment;
        this.position = position;
        this.title = title;
        this.packageName = packageName;
        
        // Reordering these strings without changing the action constants would run a different
        // action from the label shown.
        String[] items = new String[]{
        		fragment.getString(R.string.boost_item_action_open),
        		fragment.getString(R.string.boost_item_action_mark),
        		fragment.getString(R.string.boost_item_action_info),
        		fragment.getString(R.string.boost_item_action_uninstall)};

        new Builder(fragment.getActivity())
        .title(title)
        .items(items)
        .itemsCallback(this)
        .show();
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence s) {
        switch (i) {
            case actionOpen: {
                AppUtils.launchApp(fragment.getContext(), packageName);
                break;
            }
            case actionUninstall: {
            	AppUtils.uninstallApp(fragment.getContext(), packageName);
                // The package scheme is needed because removal broadcasts carry a package: data
                // URI, and a filter without a data scheme only matches intents that have no data.
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
                filter.addDataScheme("package");
                fragment.getContext().registerReceiver(new PackageRemovedReceiver(fragment, position, packageName), filter);
                break;
            }
            case actionInfo: {
            	AppUtils.openAppDetails(fragment.getContext(), packageName);
            	break;
            }
            case actionMark: {
                fragment.handleWhitelistResult(position, title, packageName);
                break;
            }
            default:
                break;
        }
    }
}
