package com.ralrobex.boost.cacheclear.boost;

import com.a.a.a;

/**
 * Only b acts; it marks the animation finished and applies the color filter.
 */
class BatteryWindowColorListener implements com.a.a.b {

	final BatteryPlusWindow host;

	BatteryWindowColorListener(BatteryPlusWindow batteryPlusWindow) {
		this.host = batteryPlusWindow;
	}
	
	@Override
	public void a(a animator) {
	}

	@Override
	public void b(a animator) {
		host.animRunning = false;
		host.animIcon.setColorFilter(host.colorFilter());
	}

	@Override
	public void c(a animator) {
	}

	@Override
	public void d(a animator) {
	}
}
