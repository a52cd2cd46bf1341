/*
 * On a row click, an already selected row does nothing. Otherwise every row is cleared, this row
 * is marked, the list is redrawn, the skin is applied and MimeTypeCache is reset.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.view.View;

import base.file.MimeTypeCache;

class SkinItemClickListener implements View.OnClickListener
{
	public SkinItemClickListener(SkinManagerActivity a, SkinItem i)
	{
		activity = a;
		item = i;
	}
	
	final SkinManagerActivity activity;
	SkinItem item;

	@Override
	public void onClick(View view)
	{
		if (!item.selected)
		{
			activity.adapter.selectAll(false);
			item.selected = !item.selected;
			activity.adapter.notifyDataSetChanged();

			activity.applySkin(item);
			MimeTypeCache.reset();
		}
	}
}
