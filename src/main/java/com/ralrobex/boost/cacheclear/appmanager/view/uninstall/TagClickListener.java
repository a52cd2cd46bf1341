package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.view.View;

import base.util.ui.listview.ChildPosition;

class TagClickListener implements View.OnClickListener  {
    final AppsFragment fragment;

    TagClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Ignored while a scan runs or when the view carries no ChildPosition tag. Otherwise it
        // builds the options listener for that child.
        if (!fragment.isLoading()) {
            ChildPosition item = (ChildPosition) view.getTag();
            if (item == null)
                return;
            new ItemOptionsDialogListener(fragment,
                    item.groupPosition, item.childPosition);
        }
    }
}
