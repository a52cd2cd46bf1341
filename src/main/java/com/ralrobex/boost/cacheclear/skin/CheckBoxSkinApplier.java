package com.ralrobex.boost.cacheclear.skin;

import android.view.View;
import android.widget.CheckBox;

import com.manager.loader.ThemeLoader;
import com.manager.model.SkinAttr;

import swift.android.log.Logger;

/**
 * Replaces a CheckBox's button drawable with the one ThemeLoader resolves for attrValueRefId, then
 * redraws it. Other views, and value types other than drawable, are left untouched.
 */
public class CheckBoxSkinApplier extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof CheckBox) {
			CheckBox checkbox = (CheckBox) view;
			if ("drawable".equals(attrValueTypeName)) {
				Logger.log("attr1", "CheckBoxButtonDrawableAttr");
				checkbox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(attrValueRefId));
				checkbox.invalidate();
			}
		}
	}
}
