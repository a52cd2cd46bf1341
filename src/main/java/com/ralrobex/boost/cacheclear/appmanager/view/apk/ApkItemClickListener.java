/*
 * On a visit, looks up the child's ApkItem and acts only if it is checked. If its file is gone, a
 * short not-found toast is shown; otherwise the item menu opens. Unchecked items get no response.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.boost.cacheclear.R;

import base.util.ui.listview.ChildVisitor;

import java.io.File;

/**
 * The menu uses the view and position captured at construction, not the child position passed to
 * visit.
 */
class ApkItemClickListener implements ChildVisitor {
    final ApkManagerFragment fragment;

    final View view;

    final int position;

    ApkItemClickListener(ApkManagerFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void visit(int groupPosition,
                        int childPosition) {
        ApkItem item = (ApkItem) fragment.adapter.getChildAt(groupPosition, childPosition);
        if (item.checked) {
            File file = new File(item.path);
            // Existence is checked on disk when visited, not taken from the scan result.
            if (!file.exists()) {
                Toast.makeText(fragment.getContext(), R.string.file_does_not_exist,
                        Toast.LENGTH_SHORT).show();
            } else {
                ApkManagerFragment.showItemMenu(fragment,view, position);
            }
        }
    }
}
