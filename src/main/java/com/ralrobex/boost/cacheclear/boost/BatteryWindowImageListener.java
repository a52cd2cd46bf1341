package com.ralrobex.boost.cacheclear.boost;

import android.view.View;

import base.util.ui.loader.core.ImageLoader;

import com.a.a.a;

/**
 * Only b and d act; a and c are empty.
 */
class BatteryWindowImageListener implements com.a.a.b {

	final BatteryPlusWindow host;

	BatteryWindowImageListener(BatteryPlusWindow batteryPlusWindow) {
		this.host = batteryPlusWindow;
	}

	@Override
	public void a(a animator) {
	}

	@Override
	public void b(a animator) {
		host.resetAnimation();
		// Loads an icon only when currentIndex lies inside iconList; otherwise the view keeps its
		// previous image.
		if (host.iconList != null && host.currentIndex < host.iconList.size()) {
			ImageLoader.getInstance(host.getContext())
					.load(host.iconList.get(host.currentIndex))
					.into(host.animIcon);
		}
	}

	@Override
	public void c(a animator) {
	}

	@Override
	public void d(a animator) {
		// Grays the icon first, then shows the status icon.
		host.animIcon.setColorFilter(host.grayscaleFilter());
		host.statusIcon.setVisibility(View.VISIBLE);
	}
}
