package com.ralrobex.boost.cacheclear.skin;

import android.view.View;

import com.iconics.view.IconicsImageView;
import com.manager.loader.ThemeLoader;
import com.manager.model.SkinAttr;

import swift.android.log.Logger;

/**
 * Sets an IconicsImageView's background to the color ThemeLoader resolves for attrValueRefId and
 * redraws the view. It acts only when the attribute's value type is color.
 */
public class IconicsBackgroundColorApplier extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof IconicsImageView) {
			IconicsImageView iconicsImageView = (IconicsImageView) view;
			if ("color".equals(attrValueTypeName)) {
				Logger.log("attr1", "IconicsImageViewBgColorAttr");
				iconicsImageView.setBackgroundColor(ThemeLoader.getInstance().getColor(attrValueRefId));
				iconicsImageView.invalidate();
			}
		}
	}
}
