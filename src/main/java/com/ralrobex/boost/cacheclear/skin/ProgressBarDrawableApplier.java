package com.ralrobex.boost.cacheclear.skin;

import android.view.View;
import android.widget.ProgressBar;

import com.manager.loader.ThemeLoader;
import com.manager.model.SkinAttr;

import swift.android.log.Logger;

/**
 * Swaps a ProgressBar's progress drawable for the one ThemeLoader resolves for attrValueRefId and
 * redraws the bar. It acts only when the value type is drawable.
 */
public class ProgressBarDrawableApplier extends SkinAttr {

	@Override
	public void apply(View view) {
		if (view instanceof ProgressBar) {
			ProgressBar progressbar = (ProgressBar) view;
			if ("drawable".equals(attrValueTypeName)) {
				Logger.log("attr1", "ProgressBarDrawableAttr");
				progressbar.setProgressDrawable(ThemeLoader.getInstance()
						.getDrawable(attrValueRefId));
				progressbar.invalidate();
			}
		}
	}
}
