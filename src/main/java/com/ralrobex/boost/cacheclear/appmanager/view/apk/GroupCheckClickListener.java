/*
 * Handles taps on a group check box. When the fragment is not busy, it reads the group position
 * from the box's tag, toggles the group and sets each child's checked flag to match. It then
 * refreshes the list and tells the fragment the selection changed, and logs any exception.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.view.View;

import base.util.DebugLog;
import base.util.ui.fragment.ViewFinder;

class GroupCheckClickListener implements View.OnClickListener
{

  /*===============================================================================
   *                                   CONSTRUCTOR
   *==============================================================================*/
    final ApkListAdapter adapter;
    GroupCheckClickListener(ApkListAdapter adapter) {this.adapter = adapter;}

  /*===============================================================================
   *                                   OVERRIDE METHODS
   *==============================================================================*/
    @Override
    public void onClick(View v)
    {
        try
        {
            if (!adapter.fragment.isBusy())
            {
                Integer position = (Integer) v.getTag();
                if (position != null)
                {
                    ApkGroup group = (ApkGroup) adapter.getGroupAt(position);
                    // The children follow the progress that toggleAll leaves behind: progress 1
                    // checks all of them, and any other value unchecks all of them.
                    group.toggleAll();
                    for (int i = 0; i < group.getChildCount(); i++)
                    {
                        ApkItem item = (ApkItem) group.getChild(i);
                        item.checked = (group.getProgress() == 1);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.fragment.onSelectionChanged();
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.logException(ViewFinder.TAG, e);
        }
    }
}
