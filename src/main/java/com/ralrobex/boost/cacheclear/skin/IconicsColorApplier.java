package com.ralrobex.boost.cacheclear.skin;

import android.view.View;

import com.iconics.view.IconicsImageView;
import com.manager.loader.ThemeLoader;
import com.manager.model.SkinAttr;

import swift.android.log.Logger;

/**
 * Sets an IconicsImageView's icon color to the color ThemeLoader resolves for attrValueRefId. It
 * acts only for color attributes, and other views are ignored.
 */
public class IconicsColorApplier extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof IconicsImageView) {
			IconicsImageView iconView = (IconicsImageView) view;
			if ("color".equals(attrValueTypeName)) {
				Logger.log("attr1", "IconicsImageViewBgColorAttr");
				iconView.setColor(ThemeLoader.getInstance().getColor(attrValueRefId));
			}
		}
	}
}
