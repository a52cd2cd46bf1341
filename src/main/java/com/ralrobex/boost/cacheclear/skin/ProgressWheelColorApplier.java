package com.ralrobex.boost.cacheclear.skin;

import android.view.View;

import com.manager.loader.ThemeLoader;
import com.manager.model.SkinAttr;
import com.pnikosis.materialishprogress.ProgressWheel;

import swift.android.log.Logger;

/**
 * Sets a ProgressWheel's bar color to the color ThemeLoader resolves for attrValueRefId. It acts
 * only for color attributes, and other views are ignored.
 */
public class ProgressWheelColorApplier extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof ProgressWheel) {
			ProgressWheel progressWheel = (ProgressWheel) view;
			if ("color".equals(attrValueTypeName)) {
				Logger.log("attr1", "ProgressWheelBarColorAttr apply");
				progressWheel.setBarColor(ThemeLoader.getInstance()
						.getColor(attrValueRefId));
			}
		}
	}
}
