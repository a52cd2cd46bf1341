/*
 * Handles a click for one cache node by calling CleanActivity.ignoreItem with the node, its group,
 * child and extra positions and a last argument of 0, and then dismisses the dialog if one was
 * given.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ItemClickListener implements View.OnClickListener {

	ItemClickListener(CleanActivity activity,CacheNode item,int groupPosition, 
			int childPosition, int extra,MaterialDialog dialog)
	{
		this.activity=activity;
		this.item=item;
		this.groupPosition=groupPosition;
		this.childPosition = childPosition;
		this.extra=extra;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		activity.ignoreItem(item,
        		groupPosition, 
        		childPosition,
        		extra, 0); //确认执行删除
        if (dialog != null) {
            dialog.dismiss();
        }
	}
	
	final CleanActivity activity;
	final CacheNode item;
	final int groupPosition;
	final int childPosition;
	final int extra;
    final MaterialDialog dialog;

}
