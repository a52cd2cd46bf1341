/*
 * Opens the details dialog for a tapped row, using the Integer position that the adapter stores in
 * the row container's tag. Taps are ignored while a scan is running.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

    final ApkListAdapter adapter;

    ItemClickListener(ApkListAdapter apklistadapter)
    {
    	super();
        adapter = apklistadapter;
    }

    public void onClick(View view)
    {
        if(adapter.uninstall.isScanning())
            return;
        Integer integer = (Integer)view.getTag();
        if(integer != null)
        {
            ApkInfo apkinfo = adapter.uninstall.adapter.getItemAt(integer.intValue());
            new ApkInfoDialog(adapter.uninstall, apkinfo.label, apkinfo.note, apkinfo.size, apkinfo.packageName);
        }
    }
}
