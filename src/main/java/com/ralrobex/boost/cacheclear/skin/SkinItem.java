/*
 * One row of the skin list: its title, swatch color, skin name and whether it is the skin in use.
 * updateSelected leaves selected unchanged when name is null or empty.
 */
package com.ralrobex.boost.cacheclear.skin;

import android.text.TextUtils;

class SkinItem 
{
	final SkinManagerActivity activity;

	String title;
	int color;
	boolean selected;
	String name;

	SkinItem(SkinManagerActivity a)
	{
		activity = a;
		selected = false;
	}

	public void updateSelected(String current)
	{
		if (!TextUtils.isEmpty(name))
		{
			selected = name.equals(current);
		}
	}
}
