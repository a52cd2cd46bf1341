package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.View;

import base.util.ui.listview.ChildPosition;

/**
 * Opens the detail dialog for the row whose ChildPosition tag is on the clicked view. Nothing
 * happens while the fragment is busy or when the tag is missing.
 */
class ChildClickListener implements View.OnClickListener
{
   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    final ApkListAdapter adapter;
    ChildClickListener(ApkListAdapter adapter){this.adapter = adapter;}

   /*===============================================================================
    *                                OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public void onClick(View v)
    {
        if (!adapter.fragment.isBusy())
        {
            final ChildPosition position = (ChildPosition) v.getTag();
            if (position != null)
            {
                // The new dialog instance is not stored.
                new ApkDetailDialog(adapter.fragment, position.groupPosition, position.childPosition);
            }
        }
    }
}
