package com.ralrobex.boost.cacheclear.boost;

import android.content.IntentFilter;
import android.os.Message;
import android.view.View;

import base.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.ListCallback;
import com.ralrobex.boost.cacheclear.R;

import java.util.ArrayList;
import java.util.List;

class ItemOptionsCallback implements ListCallback {
    private final int actionOpen = 0;
    private final int actionUninstall = 1;
    private final int actionInfo = 2;
    private final int actionRemove = 3;
    private int position;
    private String title;
    private String packageName;
    final BoostFragment fragment;

    /**
     * position, title and packageName are fixed at construction and reused by whichever action is
     * picked below.
     */
    ItemOptionsCallback(BoostFragment fragment, int position, String title, String packageName) {
    	this.fragment = fragment;
        this.position = position;
        this.title = title;
        this.packageName = packageName;
        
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
        // i is the tapped row's index in the items array built in the constructor, matched against
        // the action constants.
        switch (i) {
            case actionOpen: {
                fragment.handleWhitelistResult(position, title, packageName);
                break;
            }
            case actionUninstall: {
            	AppUtils.uninstallApp(fragment.getContext(), packageName);
                // Package broadcasts carry a package: data URI, so the filter needs the "package"
                // scheme or it never matches.
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
                filter.addDataScheme("package");
                fragment.getContext().registerReceiver(new PackageRemovedReceiver(fragment, position, packageName), filter);
                break;
            }
            case actionInfo: {
            	AppUtils.launchApp(fragment.getContext(), packageName);
            	break;
            }
            case actionRemove: {
                List<String> paths = new ArrayList<String>();
                paths.add(packageName);
                // The path is dropped from the command first; then the handler gets what 2 with
                // the row position and package, then a refresh.
                fragment.command.removePaths(paths);

                Message msg = fragment.handler.obtainMessage(2);
                msg.arg1 = position;
                msg.obj = packageName;
                fragment.handler.sendMessage(msg);
                fragment.sendRefreshMessage();
                break;
            }
            default:
                break;
        }
    }
}
